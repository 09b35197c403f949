package com.melrorex.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView whose groups can open and close with their children sliding in and out.
 * Its adapter must extend AnimatedExpandableListAdapter. While a group animates, the adapter shows
 * one stand-in row in place of the group's children; the row draws the real child rows and its
 * height grows (or shrinks) over the animation, after which the real rows come back. Plain
 * expandGroup and collapseGroup still work without animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setParent(this);
        } else {
            this.adapter = null;
        }
    }

    /**
     * Expands the group, sliding its children in when its header is on screen; otherwise it just
     * expands. Returns what expandGroup returns.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter == null) {
            return expandGroup(groupPos);
        }
        adapter.finishAnimation(groupPos);
        if (isGroupExpanded(groupPos)) {
            return false;
        }
        View header = visibleGroupHeader(groupPos);
        if (header == null || header.getBottom() >= getHeight() || adapter.getRealChildrenCount(groupPos) == 0) {
            return expandGroup(groupPos);
        }
        adapter.startAnimation(groupPos, 0, true);
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group, sliding its children out when some of them are on screen; otherwise it
     * just collapses. The group stays expanded until the animation ends. Returns whether the
     * group is still expanded.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        if (adapter == null) {
            return collapseGroup(groupPos);
        }
        adapter.finishAnimation(groupPos);
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        int firstChildPosition = 0;
        View header = visibleGroupHeader(groupPos);
        if (header == null) {
            if (getChildCount() == 0 || groupFlatPos == -1 || groupFlatPos > getLastVisiblePosition()) {
                // Nothing of the group is on screen.
                collapseGroup(groupPos);
                return false;
            }
            // The header has scrolled off the top: the children above the screen stay as they
            // are and the animation starts at the first child showing.
            firstChildPosition = getFirstVisiblePosition() - groupFlatPos - 1;
            if (firstChildPosition >= adapter.getRealChildrenCount(groupPos)) {
                collapseGroup(groupPos);
                return false;
            }
        } else if (header.getBottom() >= getHeight()) {
            collapseGroup(groupPos);
            return false;
        }
        adapter.startAnimation(groupPos, firstChildPosition, false);
        adapter.notifyDataSetChanged();
        return isGroupExpanded(groupPos);
    }

    /** The header row of the group when it is on screen, else null. */
    private View visibleGroupHeader(int groupPos) {
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos == -1) {
            return null;
        }
        int index = groupFlatPos - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount()) {
            return null;
        }
        return getChildAt(index);
    }

    /**
     * Base of the adapters this list animates. Subclasses give their children through
     * getRealChildView and getRealChildrenCount in place of getChildView and getChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final SparseArray<GroupAnimation> animations = new SparseArray<>();
        private AnimatedExpandableListView parent;

        private void setParent(AnimatedExpandableListView parent) {
            this.parent = parent;
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        /** Type 0 is the stand-in row, so it is never handed a real row to reuse. */
        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            GroupAnimation animation = animations.get(groupPosition);
            if (animation != null && childPosition == animation.firstChildPosition) {
                return 0;
            }
            return getRealChildType(groupPosition, childPosition) + 1;
        }

        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount() + 1;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupAnimation animation = animations.get(groupPosition);
            if (animation != null) {
                return animation.firstChildPosition + 1;
            }
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupAnimation animation = animations.get(groupPosition);
            if (animation != null) {
                if (childPosition == animation.firstChildPosition) {
                    return animation.rowView;
                }
                return getRealChildView(groupPosition, childPosition, false, convertView, parent);
            }
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        /**
         * Builds the stand-in row from the real child rows from firstChildPosition on (as many as
         * fill the list) and starts its height animation.
         */
        private void startAnimation(final int groupPosition, int firstChildPosition, final boolean expanding) {
            final AnimatedExpandableListView list = parent;
            final RowsView rowView = new RowsView(list.getContext());
            int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int totalHeight = 0;
            int count = getRealChildrenCount(groupPosition);
            for (int i = firstChildPosition; i < count && totalHeight < list.getHeight(); i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, list);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int heightSpec = lp != null && lp.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                child.layout(0, totalHeight, child.getMeasuredWidth(), totalHeight + child.getMeasuredHeight());
                rowView.rows.add(child);
                totalHeight += child.getMeasuredHeight() + (i < count - 1 ? list.getDividerHeight() : 0);
            }
            int fullHeight = Math.min(totalHeight, list.getHeight());
            final int from = expanding ? 0 : fullHeight;
            int to = expanding ? fullHeight : 0;
            rowView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, from));

            final GroupAnimation animation = new GroupAnimation(firstChildPosition, rowView);
            animations.put(groupPosition, animation);

            animation.animator = ValueAnimator.ofInt(from, to);
            animation.animator.setDuration(ANIMATION_DURATION);
            animation.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    rowView.setRowHeight((Integer) valueAnimator.getAnimatedValue());
                }
            });
            animation.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (animations.get(groupPosition) != animation) {
                        return;
                    }
                    animations.remove(groupPosition);
                    if (expanding) {
                        notifyDataSetChanged();
                    } else {
                        // collapseGroup refreshes the list itself.
                        list.collapseGroup(groupPosition);
                        notifyDataSetChanged();
                    }
                }
            });
            animation.animator.start();
        }

        /** Ends a running animation of the group at once, leaving the group in its final state. */
        private void finishAnimation(int groupPosition) {
            GroupAnimation animation = animations.get(groupPosition);
            if (animation != null) {
                animation.animator.end();
            }
        }
    }

    private static class GroupAnimation {
        final int firstChildPosition;
        final RowsView rowView;
        ValueAnimator animator;

        GroupAnimation(int firstChildPosition, RowsView rowView) {
            this.firstChildPosition = firstChildPosition;
            this.rowView = rowView;
        }
    }

    /**
     * The stand-in row: draws the real child rows stacked from its top, cut off at its current
     * height.
     */
    private static class RowsView extends View {

        final List<View> rows = new ArrayList<>();

        RowsView(Context context) {
            super(context);
        }

        void setRowHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            int height = lp != null && lp.height >= 0 ? lp.height : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            for (View row : rows) {
                if (row.getTop() >= getHeight()) {
                    break;
                }
                canvas.save();
                canvas.translate(row.getLeft(), row.getTop());
                row.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
    }
}
