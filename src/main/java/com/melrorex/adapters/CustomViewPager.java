/*
 * A ViewPager whose paging can be switched off. While disableScroll(true) is in effect, both touch
 * interception and touch handling return false, so swipes do not move pages. Passing false
 * restores normal ViewPager behavior.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private Boolean disable = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (disable) ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (disable) ? false : super.onTouchEvent(event);
    }

    public void disableScroll(Boolean disable) {
        this.disable = disable;
    }
}
