package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A single row of adapter items that scrolls sideways (the family, subfamily and menu level
 * strips). Every item of the adapter is a child, laid out left to right at its own width; the row
 * is dragged or flung, and a tap on an item goes to the OnItemClickListener. setSelection scrolls
 * the given item into the middle of the row.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Starts true so the first measure builds the children.
     */
    private boolean mDataChanged = true;

    /** How far the content is scrolled to the left, between 0 and mMaxScroll. */
    private int mScrollX;
    private int mMaxScroll;
    private int mSelectedPosition = INVALID_POSITION;
    /** A selection asked for before the items were laid out, applied by the next layout. */
    private boolean mPendingSelection;
    private boolean mScrolling;

    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // The old views no longer match the data, so none of them is reused.
            removeAllViewsInLayout();
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling where it is.
                mScroller.forceFinished(true);
                // Each new gesture starts unscrolled, so onInterceptTouchEvent lets the items have
                // the touch again.
                mScrolling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrolling = true;
                // distanceX is positive when the finger moves left, which scrolls the content
                // further left. scrollContentTo keeps the result in 0..mMaxScroll.
                scrollContentTo(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a fling to the left (negative velocityX) must
                // raise mScrollX. The bounds are 0..mMaxScroll. requestLayout starts the per-frame
                // layouts that read the scroller.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScroll, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index equals adapter position, because populate adds every item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Dropping the old adapter's views keeps them from being handed to the new adapter as
        // convertView.
        removeAllViewsInLayout();
        mScroller.forceFinished(true);
        mScrollX = 0;
        mSelectedPosition = INVALID_POSITION;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Child index equals adapter position, so the selection indexes the children directly.
        if (mSelectedPosition < 0 || mSelectedPosition >= getChildCount()) {
            return null;
        }
        return getChildAt(mSelectedPosition);
    }

    /**
     * Scrolls so the item at the given position shows in the middle of the row (or as near as the
     * ends allow). A position outside the adapter is ignored.
     */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mSelectedPosition = position;
        // Before the children exist or match the data, their positions are unknown, so the next
        // layout applies the selection.
        if (mDataChanged || position >= getChildCount()) {
            mPendingSelection = true;
            requestLayout();
        } else {
            scrollToSelection(true);
        }
    }

    private void scrollToSelection(boolean animate) {
        View child = getChildAt(mSelectedPosition);
        if (child == null) {
            return;
        }
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The child's left edge inside the content, whatever the current scroll.
        int childLeft = child.getLeft() - getPaddingLeft() + mScrollX;
        // For example, with visibleWidth 300, a child 100 wide and childLeft 500, target is 500 -
        // 100 = 400. It is then clamped to 0..mMaxScroll.
        int target = Math.max(0, Math.min(mMaxScroll, childLeft - (visibleWidth - child.getWidth()) / 2));
        mScroller.forceFinished(true);
        if (animate) {
            // onLayout reads the scroller each frame until it finishes.
            mScroller.startScroll(mScrollX, 0, target - mScrollX, 0);
            requestLayout();
        } else {
            scrollContentTo(target);
        }
    }

    private void scrollContentTo(int x) {
        mScrollX = Math.max(0, Math.min(mMaxScroll, x));
        requestLayout();
    }

    /**
     * Builds one child for each adapter item, handing each adapter the view it returned before
     * for the same position.
     */
    private void populate() {
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        // The old children are kept by index so each position gets its own former view back as
        // convertView.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // With no params of its own, a child takes its own width and the row's full
                // height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // true keeps adding during measure or layout from requesting another layout.
            addViewInLayout(child, -1, lp, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            populate();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int vertical = getPaddingTop() + getPaddingBottom();

        // Width is unspecified so each child takes its own width. An exact row height, minus
        // padding, is forced on every child.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - vertical), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = tallest + vertical;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The data can change between measure and layout. Children built here are measured at the
        // current size before they are placed.
        if (mDataChanged) {
            populate();
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }

        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, 900 of content in 300 visible gives 600. Content narrower than the row
        // gives 0.
        mMaxScroll = Math.max(0, contentWidth - visibleWidth);

        // Advances a running fling or smooth scroll to the current time.
        if (mScroller.computeScrollOffset()) {
            mScrollX = mScroller.getCurrX();
        }
        // A data change can shrink mMaxScroll below the current scroll.
        mScrollX = Math.max(0, Math.min(mMaxScroll, mScrollX));

        int x = getPaddingLeft() - mScrollX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w;
        }

        // Applied only after the children are placed, since scrollToSelection reads their left
        // edges. The scroller was stopped, so nothing is left to animate.
        if (mPendingSelection) {
            mPendingSelection = false;
            scrollToSelection(false);
            return;
        }

        // A fling or smooth scroll still running lays the row out again on the next frame.
        if (!mScroller.isFinished()) {
            // A requestLayout made during layout would be lost, so it is posted to the next frame.
            postOnAnimation(this::requestLayout);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch feeds the gesture detector, including the ones the items handle, so a drag
        // that starts on an item still scrolls the row.
        mGesture.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Always true, so the row keeps getting the rest of every gesture, even when no item
        // handles it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the finger has moved far enough to scroll, the items stop getting the touch.
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the events it gets, including those intercepted during a drag.
        return true;
    }
}
