// Stand-in for the in.myinnos androidscratchcard library (not served): only the members this app
// calls.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melrorex.R;

/**
 * A cover the user scratches off with a finger: each stroke clears the cover along its path and
 * shows what lies under the view. The listener hears the uncovered share of the card, from 0 to 1,
 * after every stroke segment.
 *
 * The cover is app:scratchDrawable (grey when unset), the stroke is app:scratchWidth wide.
 */
public class ScratchCard extends View {

    /** Side of the square grid used to measure how much is uncovered. */
    private static final int GRID = 24;

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visibility);
    }

    private Drawable scratchDrawable;
    private float scratchWidth;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    private Bitmap coverBitmap;
    private Canvas coverCanvas;
    private boolean[] cleared = new boolean[GRID * GRID];
    private int clearedCount;
    private float lastX, lastY;
    private OnScratchListener onScratchListener;

    public ScratchCard(Context context) {
        this(context, null);
    }

    public ScratchCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScratchCard, defStyleAttr, 0);
        try {
            scratchDrawable = a.getDrawable(R.styleable.ScratchCard_scratchDrawable);
            scratchWidth = a.getDimension(R.styleable.ScratchCard_scratchWidth, defaultWidth);
        } finally {
            a.recycle();
        }
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeWidth(scratchWidth);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(coverBitmap);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, w, h);
            scratchDrawable.draw(coverCanvas);
        } else {
            coverCanvas.drawColor(Color.LTGRAY);
        }
        cleared = new boolean[GRID * GRID];
        clearedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0, 0, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                scratch(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return super.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Clears the cover along the segment from (x0, y0) to (x1, y1), marks the grid cells it passes
     * within half a stroke of, and tells the listener the uncovered share.
     */
    private void scratch(float x0, float y0, float x1, float y1) {
        if (coverCanvas == null) {
            return;
        }
        coverCanvas.drawLine(x0, y0, x1, y1, clearPaint);
        markCleared(x0, y0, x1, y1);
        invalidate();
        if (onScratchListener != null) {
            onScratchListener.onScratch(this, clearedCount / (float) (GRID * GRID));
        }
    }

    private void markCleared(float x0, float y0, float x1, float y1) {
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float reach = scratchWidth / 2;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int index = row * GRID + col;
                if (cleared[index]) {
                    continue;
                }
                float cx = (col + 0.5f) * cellW;
                float cy = (row + 0.5f) * cellH;
                if (distanceToSegment(cx, cy, x0, y0, x1, y1) <= reach) {
                    cleared[index] = true;
                    clearedCount++;
                }
            }
        }
    }

    private static float distanceToSegment(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        float t = 0;
        if (lengthSquared > 0) {
            t = Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / lengthSquared));
        }
        float nearX = x0 + t * dx;
        float nearY = y0 + t * dy;
        return (float) Math.hypot(px - nearX, py - nearY);
    }
}
