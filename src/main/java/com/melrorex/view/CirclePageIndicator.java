/*
 * Draws one outlined dot per ViewPager page in a centred horizontal row, plus a filled dot that
 * slides between them as the pager scrolls. setViewPager registers the view as the pager's
 * page-change listener, and it must be called before setCurrentItem. The three pager callbacks
 * update currentPage and pageOffset, which onDraw turns into the filled dot's x position, and each
 * callback is then passed on to the optional listener. Colours, stroke width and radius come from
 * styled attributes, and onMeasure sizes the view from the same radius and spacing that onDraw
 * uses.
 */
package com.melrorex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorex.R;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot filled. The filled
 * dot follows the pager while it is dragged. Page changes are passed on to the listener set with
 * setOnPageChangeListener.
 *
 * Attributes: app:fillColor, app:pageColor, app:strokeColor, app:strokeWidth, app:radius.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * fillPaint draws the current-page dot; pagePaint fills the inside of every page dot and
     * strokePaint outlines it.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels. It also sets the dot spacing (3 * radius), so neighbouring dots are separated by
     * a gap of one radius.
     */
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Together with pageOffset this places the filled dot: currentPage 1 with pageOffset 0.5 puts
     * it halfway between dots 1 and 2.
     */
    private int currentPage;
    private float pageOffset;
    /**
     * Last state reported by the pager; onPageSelected reads it to decide whether to move the dot
     * itself.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the dp defaults to pixels: the stroke defaults to 1dp and the radius to 3dp.
        float density = context.getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        int defaultFill = Color.WHITE;
        // The accent is used only when the theme attribute resolves to a plain colour int; any
        // other kind of value leaves the fill white.
        if (context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            defaultFill = accent.data;
        }
        // Passing defStyleAttr lets a theme style supply values. The TypedArray is recycled in the
        // finally block even if reading an attribute throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyleAttr, 0);
        try {
            fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFill));
            pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, Color.TRANSPARENT));
            strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, Color.LTGRAY));
            strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
            radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
        } finally {
            a.recycle();
        }
        fillPaint.setStyle(Paint.Style.FILL);
        pagePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Follows the pager, which must already have its adapter, starting at initialPosition. Calling
     * it again (for a new adapter or another pager) moves the indicator over.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        // Checked before anything changes, so a failed call leaves any earlier binding in place.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have an adapter.");
        }
        // Unregisters from the previous pager so that pager no longer moves this dot.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        setCurrentItem(initialPosition);
        // A new pager or adapter can have a different page count, which changes the width
        // onMeasure asks for.
        requestLayout();
    }

    /**
     * Throws until setViewPager has run. It moves the pager and snaps the dot to the item at once,
     * with no offset.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        pageOffset = 0;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when no pager is bound or the pager has no adapter; onMeasure then asks only for
     * padding, and onDraw draws nothing.
     */
    private int getCount() {
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the scroll, and positionOffset is the fraction (0 to
        // 1) toward the next page.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is still moving, onPageScrolled keeps the dot in step instead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored before anything else, so a later onPageSelected sees whether the pager is still
        // moving.
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            // When the pager settles, the dot is snapped to the pager's own current item, so it
            // lands on a whole page even if the last scroll offset was not exactly 0.
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Distance between the centres of neighbouring dots. */
    private float spacing() {
        return 3 * radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        // For 4 pages, radius 6, stroke 2 and no padding: 2*6 + 3*18 + 2 = 68 pixels.
        int wanted = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + (count > 0 ? 2 * radius + (count - 1) * spacing() + stroke : 0));
        // Radius 6 and stroke 2 give 14 pixels plus the vertical padding.
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        // resolveSize keeps the wanted size unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The row width leaves out the stroke. If the view is narrower than the row, firstX falls
        // left of the padding.
        float rowWidth = 2 * radius + (count - 1) * spacing();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centred in the view.
        float firstX = getPaddingLeft() + (availableWidth - rowWidth) / 2 + radius;
        float centreY = getPaddingTop() + availableHeight / 2;
        // A stroke is drawn centred on the circle's edge, so shrinking by half its width keeps the
        // outline's outer edge on radius, matching the filled dot.
        float ringRadius = radius - strokePaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            float x = firstX + i * spacing();
            // pageColor defaults to transparent, and in that case the fill pass is skipped.
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(x, centreY, ringRadius, pagePaint);
            }
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(x, centreY, ringRadius, strokePaint);
            }
        }
        // With currentPage 1, pageOffset 0.25 and spacing 18, the dot sits at firstX + 22.5. It is
        // drawn last and at full radius, so it covers the ring under it.
        float fillX = firstX + (currentPage + pageOffset) * spacing();
        canvas.drawCircle(fillX, centreY, radius, fillPaint);
    }
}
