// Stand-in for the de.blox GraphView library (not served): only the members this app calls, plus
// what laying out and drawing the graph needs.
package de.blox.graphview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Shows a graph: asks the adapter for one view per node, measures them, has the adapter's
 * algorithm place them, and draws the edges as lines under the node views. A drawing larger than
 * the view can be dragged around; a smaller one is centred.
 */
public class GraphView extends ViewGroup {

    private BaseGraphAdapter adapter;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int contentWidth;
    private int contentHeight;
    private int offsetX;
    private int offsetY;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        /** Same nodes, new layout: only place and draw them again. */
        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLineThickness(int thickness) {
        linePaint.setStrokeWidth(thickness);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * Makes the node views of the adapter's graph, and places them again whenever the adapter gets
     * a new algorithm.
     */
    public void setAdapter(BaseGraphAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        scrollTo(0, 0);
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
                adapter.onBindViewHolder(holder, adapter.getNode(position).getData(), position);
                addView(holder.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, lp.width),
                    getChildMeasureSpec(unspecified, 0, lp.height));
            if (adapter != null && i < adapter.getCount()) {
                adapter.getNode(i).setSize(child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
        contentWidth = 0;
        contentHeight = 0;
        if (adapter != null && adapter.getAlgorithm() != null && getChildCount() > 0) {
            Size size = adapter.getAlgorithm().run(adapter.getGraph());
            contentWidth = size.getWidth();
            contentHeight = size.getHeight();
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
                Math.max(height, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int availableWidth = (r - l) - getPaddingLeft() - getPaddingRight();
        int availableHeight = (b - t) - getPaddingTop() - getPaddingBottom();
        offsetX = getPaddingLeft() + Math.max(0, (availableWidth - contentWidth) / 2);
        offsetY = getPaddingTop() + Math.max(0, (availableHeight - contentHeight) / 2);
        boolean placed = adapter != null && adapter.getAlgorithm() != null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!placed || i >= adapter.getCount()) {
                // Nothing places the views until the adapter has an algorithm.
                child.layout(0, 0, 0, 0);
                continue;
            }
            Node node = adapter.getNode(i);
            int left = offsetX + node.getX();
            int top = offsetY + node.getY();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        clampScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (adapter != null && adapter.getAlgorithm() != null && getChildCount() > 0) {
            canvas.save();
            canvas.translate(offsetX, offsetY);
            adapter.getAlgorithm().drawEdges(canvas, adapter.getGraph(), linePaint);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    private int maxScrollX() {
        return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    private void clampScroll() {
        scrollTo(Math.max(0, Math.min(getScrollX(), maxScrollX())),
                Math.max(0, Math.min(getScrollY(), maxScrollY())));
    }

    /**
     * Takes the gesture from the node views once the finger has moved further than a tap allows,
     * so nodes stay clickable and the drawing can still be dragged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((maxScrollX() > 0 || maxScrollY() > 0) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scrollBy(Math.round(lastX - event.getX()), Math.round(lastY - event.getY()));
                clampScroll();
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
