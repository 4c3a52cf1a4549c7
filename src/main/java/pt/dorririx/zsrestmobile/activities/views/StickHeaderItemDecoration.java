package pt.dorririx.zsrestmobile.activities.views;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the section at the top of a RecyclerView drawn over the list, and pushes it
 * up when the next section's header reaches it. The adapter says which rows are headers and binds
 * the drawn copy through StickyHeaderInterface.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

  private final StickyHeaderInterface mListener;

  /**
   * The header view is inflated once per layout and reused while the same layout is shown; only
   * its data is bound again for each draw.
   */
  private View mHeader;
  private int mHeaderLayout;

  public StickHeaderItemDecoration(@NonNull StickyHeaderInterface listener) {
    mListener = listener;
  }

  @Override
  public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.onDrawOver(c, parent, state);

    // The first child is taken as the top row. An empty list draws no header.
    View topChild = parent.getChildAt(0);
    if (topChild == null) {
      return;
    }
    int topChildPosition = parent.getChildAdapterPosition(topChild);
    // A row being removed has no adapter position, so nothing is drawn for that frame.
    if (topChildPosition == RecyclerView.NO_POSITION) {
      return;
    }

    int headerPosition = mListener.getHeaderPositionForItem(topChildPosition);
    View currentHeader = getHeaderViewForItem(headerPosition, parent);
    // Measured on every draw, so a change in the list's width or padding applies at once.
    fixLayoutSize(parent, currentHeader);
    // The header is laid out at 0,0, so its bottom equals its height.
    int contactPoint = currentHeader.getBottom();
    View childInContact = getChildInContact(parent, contactPoint);

    // A header touching the bottom of the drawn one pushes it up by the overlap.
    if (childInContact != null) {
      int contactPosition = parent.getChildAdapterPosition(childInContact);
      if (contactPosition != RecyclerView.NO_POSITION && mListener.isHeader(contactPosition)) {
        moveHeader(c, currentHeader, childInContact);
        return;
      }
    }

    drawHeader(c, currentHeader);
  }

  private View getHeaderViewForItem(int headerPosition, RecyclerView parent) {
    int layoutResId = mListener.getHeaderLayout(headerPosition);
    // A new view is inflated only when the header layout changes.
    if (mHeader == null || mHeaderLayout != layoutResId) {
      mHeader = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
      mHeaderLayout = layoutResId;
    }
    mListener.bindHeaderData(mHeader, headerPosition);
    return mHeader;
  }

  private void drawHeader(Canvas c, View header) {
    header.draw(c);
  }

  private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
    c.save();
    // For example, a next header whose top is at 30 and a header 50 tall puts the header at -20,
    // with 20 px hidden above the list.
    c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
    currentHeader.draw(c);
    c.restore();
  }

  /**
   * The first visible row that spans the given y, skipping the one at the very top.
   */
  private View getChildInContact(RecyclerView parent, int contactPoint) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
        return child;
      }
    }
    return null;
  }

  /**
   * The header is not attached to the RecyclerView, so it is measured and laid out here against
   * the list's width (minus padding), with its own height.
   */
  private void fixLayoutSize(ViewGroup parent, View view) {
    int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // With no params, the header matches the list's width minus padding: 1080 wide with 16 each
    // side gives 1048.
    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
        parent.getPaddingLeft() + parent.getPaddingRight(), lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
        parent.getPaddingTop() + parent.getPaddingBottom(), lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);

    view.measure(childWidthSpec, childHeightSpec);
    // Placed at the canvas origin, the list's top-left corner, not offset by the list's padding.
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
  }

  public interface StickyHeaderInterface {

    /**
     * The adapter position of the header of the section holding the given item (the item itself
     * when it is a header).
     */
    int getHeaderPositionForItem(int itemPosition);

    /**
     * The layout resource inflated to draw the header at the given position.
     */
    int getHeaderLayout(int headerPosition);

    /**
     * Fills the drawn header view with the data of the header at the given position.
     */
    void bindHeaderData(View header, int headerPosition);

    /**
     * True for rows that push the drawn header up when they reach it.
     */
    boolean isHeader(int itemPosition);
  }
}
