// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (a carousel widget library
// that no registry serves), written from its callers in this app: DigitalMenuHome's language
// picker (setAdapter, setItemTransitionTimeMillis, setSlideOnFling, setItemTransformer,
// addOnItemChangedListener, addScrollStateChangeListener, scrollToPosition,
// smoothScrollToPosition, getCurrentItem) and activity_digital_menu_home.xml.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that always comes to rest with one item centred: the current item. Scrolling
 * snaps to the nearest item; listeners hear when scrolling starts, moves and ends and when the
 * current item changes; an optional transformer restyles items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Told which item became the current (centred) one. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /** Told when a scroll starts, while it moves and when it ends. */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        /**
         * @param scrollPosition how far the scroll has moved from the current item towards the
         *                       new one, from -1 to 1 (negative towards the start)
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private static final int DEFAULT_TRANSITION_TIME_MS = 150;

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners =
            new ArrayList<>();
    private final List<ScrollStateChangeListener<ViewHolder>> scrollStateListeners =
            new ArrayList<>();

    private int currentItem = NO_POSITION;
    private int transitionTimeMillis = DEFAULT_TRANSITION_TIME_MS;
    private boolean slideOnFling;
    @Nullable
    private DiscreteScrollItemTransformer itemTransformer;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new ScrollTracker());
    }

    /** Time in ms a programmatic scroll takes to move by one item. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    /** Whether a fling may move past several items (otherwise it moves by at most one). */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setItemTransformer(@Nullable DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    /** Adapter position of the centred item, or NO_POSITION before there is one. */
    public int getCurrentItem() {
        return currentItem;
    }

    /** Jumps to {@code position}, centring it, and makes it the current item. */
    @Override
    public void scrollToPosition(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
        setCurrentItem(position);
    }

    /** Scrolls smoothly until {@code position} is centred; it becomes current when it stops. */
    @Override
    public void smoothScrollToPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                    int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                int itemWidth = currentItemWidth();
                if (itemWidth <= 0) {
                    return super.calculateTimeForScrolling(dx);
                }
                return Math.max(1, (int) ((long) transitionTimeMillis * Math.abs(dx) / itemWidth));
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling || currentItem == NO_POSITION || velocityX == 0) {
            return super.fling(velocityX, velocityY);
        }
        // One item at most, in the fling's direction.
        smoothScrollToPosition(velocityX > 0 ? currentItem + 1 : currentItem - 1);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding of half the free space lets the first and last items reach the centre.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
            if (side != getPaddingLeft() || side != getPaddingRight()) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                if (currentItem != NO_POSITION) {
                    layoutManager.scrollToPositionWithOffset(currentItem, 0);
                }
                return;
            }
        }
        if (currentItem == NO_POSITION && child != null) {
            View centre = snapHelper.findSnapView(layoutManager);
            if (centre != null) {
                setCurrentItem(getChildAdapterPosition(centre));
            }
        }
        applyItemTransformer();
    }

    private void setCurrentItem(int position) {
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private int currentItemWidth() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : child.getWidth();
    }

    /** Offset of {@code child}'s centre from the list's centre, in item widths. */
    private float positionFromCentre(View child) {
        float centre = getWidth() / 2f;
        float childCentre = (child.getLeft() + child.getRight()) / 2f + child.getTranslationX();
        int width = child.getWidth();
        return width == 0 ? 0f : (childCentre - centre) / width;
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, positionFromCentre(child));
        }
    }

    /** Turns RecyclerView scroll events into the listeners' start, scroll and end calls. */
    private final class ScrollTracker extends OnScrollListener {
        private int lastState = SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            int previousState = lastState;
            lastState = newState;
            if (newState != SCROLL_STATE_IDLE) {
                if (previousState != SCROLL_STATE_IDLE) {
                    // Settling after a drag continues the same scroll.
                    return;
                }
                ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
                if (holder != null) {
                    for (ScrollStateChangeListener<ViewHolder> listener : scrollStateListeners) {
                        listener.onScrollStart(holder, currentItem);
                    }
                }
            } else if (newState == SCROLL_STATE_IDLE) {
                View centre = snapHelper.findSnapView(layoutManager);
                if (centre == null) {
                    return;
                }
                setCurrentItem(getChildAdapterPosition(centre));
                ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
                if (holder != null) {
                    for (ScrollStateChangeListener<ViewHolder> listener : scrollStateListeners) {
                        listener.onScrollEnd(holder, currentItem);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            applyItemTransformer();
            if (scrollStateListeners.isEmpty() || currentItem == NO_POSITION) {
                return;
            }
            ViewHolder currentHolder = findViewHolderForAdapterPosition(currentItem);
            float offset = currentHolder == null ? 0f
                    : -positionFromCentre(currentHolder.itemView);
            int newPosition = offset > 0 ? currentItem + 1
                    : (offset < 0 ? currentItem - 1 : currentItem);
            Adapter<?> adapter = getAdapter();
            if (adapter == null || newPosition < 0 || newPosition >= adapter.getItemCount()) {
                newPosition = currentItem;
            }
            float scrollPosition = Math.max(-1f, Math.min(1f, offset));
            ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
            for (ScrollStateChangeListener<ViewHolder> listener : scrollStateListeners) {
                listener.onScroll(scrollPosition, currentItem, newPosition, currentHolder,
                        newHolder);
            }
        }
    }
}
