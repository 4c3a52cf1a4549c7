/*
 * Floating action button for the material sheet FAB library that replaces the stock show and hide
 * animations with a scale animation around its own centre, which may be translated. show(x, y)
 * first animates the button to the given translation, then, if it was not visible, scales it from
 * 0 to 1. hide scales it to 0 at its current position. The translation and both scales share the
 * 200 ms duration and the library interpolator.
 */
package pt.dorririx.zsrestmobile.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;
import com.gordonwong.materialsheetfab.R;

public class Fab extends FloatingActionButton implements AnimatedFab {
  private static final int FAB_ANIM_DURATION = 200;


  public Fab(Context context) {
    super(context);
  }

  public Fab(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public void show() {
    // Shows the button in place, with no translation offset.
    show(0, 0);
  }

  @Override public void show(float translationX, float translationY) {
    setTranslation(translationX, translationY);


    if (getVisibility() != View.VISIBLE) {
      // Use new scale animation instead of the one from FAB
      float centerX = getPivotX() + translationX;
      float centerY = getPivotY() + translationY;

      ScaleAnimation anim;
      // A zero coordinate, as when the pivot is still 0 and no offset is given, falls back to a
      // relative pivot at the middle of the button.
      if (centerX == 0 || centerY == 0) {
        // Default pivot point is the middle of the FAB
        anim = new ScaleAnimation(0, 1, 0, 1,
          Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      } else {
        // Scale around the translated pivot point
        anim = new ScaleAnimation(0, 1, 0, 1, centerX, centerY);
      }
      anim.setDuration(FAB_ANIM_DURATION);
      anim.setInterpolator(getInterpolator());
      startAnimation(anim);
    }
    // Runs even when already visible, after the custom scale animation has been started.
    super.show();
  }

  @Override public void hide() {
    if (getVisibility() == View.VISIBLE) {
      // Uses the current translation, since hide takes no offset.
      float centerX = getPivotX() + getTranslationX();
      float centerY = getPivotY() + getTranslationY();

      ScaleAnimation anim =
        new ScaleAnimation(1, 0, 1, 0, centerX, centerY);
      anim.setDuration(FAB_ANIM_DURATION);
      anim.setInterpolator(getInterpolator());
      startAnimation(anim);
    }
    super.hide();
  }

  private void setTranslation(float translationX, float translationY) {
    // The ViewPropertyAnimator starts on its own at the next frame, so no explicit start call is
    // needed.
    animate()
      .setInterpolator(getInterpolator())
      .setDuration(FAB_ANIM_DURATION)
      .translationX(translationX)
      .translationY(translationY);
  }

  private Interpolator getInterpolator() {
    // Loaded again on each call; the translation and both scale animations use it.
    return AnimationUtils.loadInterpolator(getContext(),
      R.interpolator.msf_interpolator);
  }
}
