/*
 * Gives empty default bodies to all three Animation.AnimationListener callbacks, so implementers
 * override only the ones they need.
 */
package pt.dorririx.zsrestmobile.adapters;

import android.view.animation.Animation;

public interface AnimationListenerAdapter extends Animation.AnimationListener {
    @Override
    default void onAnimationStart(Animation animation) {

    }

    @Override
    default void onAnimationEnd(Animation animation) {

    }

    @Override
    default void onAnimationRepeat(Animation animation) {

    }
}
