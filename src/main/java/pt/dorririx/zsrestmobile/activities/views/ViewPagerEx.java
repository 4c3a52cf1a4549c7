package pt.dorririx.zsrestmobile.activities.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe follows setEnabled: while disabled, touches are neither intercepted nor
 * handled, so horizontal drags reach the page content and the page only changes through
 * setCurrentItem.
 */
public class ViewPagerEx extends ViewPager {

  public ViewPagerEx(Context context) {
    super(context);
  }

  public ViewPagerEx(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While disabled, super is never called, so the pager does not follow the gesture.
    return isEnabled() && super.onInterceptTouchEvent(ev);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Returning false while disabled leaves the touch unhandled here.
    return isEnabled() && super.onTouchEvent(ev);
  }
}
