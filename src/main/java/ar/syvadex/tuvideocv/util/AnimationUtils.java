/*
 * Starts a repeating pulse on a view by running one alpha animation from 0 to 1 and another from 1
 * to 0 inside a single AnimationSet.
 */
package ar.syvadex.tuvideocv.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public class AnimationUtils {

    public static void fadeInFadeOut(View viewToAnimate) {

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);

        // A view runs one animation at a time, so both go in one set.
        AnimationSet fadeInFadeOutAnimation = new AnimationSet(false);
        fadeInFadeOutAnimation.addAnimation(fadeInAnimation);
        fadeInFadeOutAnimation.addAnimation(fadeOutAnimation);
        viewToAnimate.startAnimation(fadeInFadeOutAnimation);

        // Durations are in milliseconds.
        fadeInAnimation.setDuration(1200);
        fadeOutAnimation.setDuration(900);
        // The fade-out starts 1800 ms into the set, which is 600 ms after the 1200 ms fade-in
        // ends.
        fadeOutAnimation.setStartOffset(fadeInAnimation.getStartOffset() + 900 + 900);

        fadeInAnimation.setRepeatCount(Animation.INFINITE);
        fadeOutAnimation.setRepeatCount(Animation.INFINITE);
    }
}
