/*
 * Horizontal scroll view that keeps a centred child centred only while it fits. After the normal
 * measure pass, the first child is checked: it must be a ViewGroup with CENTER or
 * CENTER_HORIZONTAL gravity. If it is also wider than this view, its layout params are replaced
 * with ones that have no gravity, so its left edge can be reached by scrolling.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class CenteredHorizontalScrollView extends HorizontalScrollView {

  public CenteredHorizontalScrollView(Context context){
    super(context);
  }
  public CenteredHorizontalScrollView(Context context, AttributeSet attrs){
    super(context, attrs);
  }
  public CenteredHorizontalScrollView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
    if (getChildCount() <= 0) return;
    View content = getChildAt(0);
    if (!(content instanceof ViewGroup)) return;

    // HorizontalScrollView is a FrameLayout, so its child carries FrameLayout.LayoutParams, whose
    // gravity is read here.
    final int gravity = ((FrameLayout.LayoutParams) ((ViewGroup) content).getLayoutParams()).gravity; // assuming the parent is FrameLayout
    if (!(gravity == Gravity.CENTER || gravity == Gravity.CENTER_HORIZONTAL)) return;
    if (content.getMeasuredWidth() > getMeasuredWidth()) {
      final ViewGroup grandChild = (ViewGroup) content;
      final FrameLayout.LayoutParams oldparams = (FrameLayout.LayoutParams) grandChild.getLayoutParams();
      // Keeps width and height and drops only the gravity. Later passes then return at the gravity
      // check, so the child is not re-centred if it later fits.
      final FrameLayout.LayoutParams newparams = new FrameLayout.LayoutParams(oldparams.width, oldparams.height, Gravity.NO_GRAVITY);
      grandChild.setLayoutParams(newparams);
    }
  }
}
