/*
 * Flies a copy of an icon, in container coordinates, to a target view, shrinking it to half size
 * over 500 ms before removing it.
 */
package com.gardalix.market.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The "fly to cart" animation of the add buttons.
 */
public class AnimatorUtils {

    /**
     * Draws a copy of the tapped icon inside container and moves it from the icon to the cart
     * button, then removes it. The listener, when given, hears the end of the flight.
     */
    public static void doCartAnimator(Activity activity, ImageView from, View to, final ViewGroup container,
                                      final Animator.AnimatorListener listener) {
        // A missing view or an icon with no drawable ends the call without animating or calling
        // the listener.
        if (activity == null || from == null || to == null || container == null || from.getDrawable() == null) {
            return;
        }
        int[] base = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // All three positions are window coordinates; subtracting the container's gives offsets
        // within it, e.g. container at (0,100) and icon at (40,300) give a start of (40,200).
        container.getLocationInWindow(base);
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);

        final ImageView flying = new ImageView(activity);
        Drawable.ConstantState state = from.getDrawable().getConstantState();
        // A new drawable from the constant state keeps the copy's state apart from the original;
        // without one, the same drawable object is shared.
        flying.setImageDrawable(state != null ? state.newDrawable() : from.getDrawable());
        container.addView(flying, new ViewGroup.LayoutParams(from.getWidth(), from.getHeight()));

        float x0 = start[0] - base[0], y0 = start[1] - base[1];
        // Adds half the size difference so the copy's center lands on the target's: a 100-wide
        // target and 40-wide icon shift x by 30.
        float x1 = end[0] - base[0] + (to.getWidth() - from.getWidth()) / 2f;
        float y1 = end[1] - base[1] + (to.getHeight() - from.getHeight()) / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(flying, "translationX", x0, x1),
                ObjectAnimator.ofFloat(flying, "translationY", y0, y1),
                ObjectAnimator.ofFloat(flying, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(flying, "scaleY", 1f, 0.5f));
        set.setDuration(500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.removeView(flying);
            }
        });
        if (listener != null) {
            // Added after the removing listener, so by the time it hears the end the copy is
            // already gone from the container.
            set.addListener(listener);
        }
        set.start();
    }
}
