/*
 * Drives the guide screen under Robolectric. It checks that the enter button starts invisible and
 * that moving the pager to its third page lights only that page's dot and shows the button. It
 * then checks that tapping the button starts LoginActivity.
 */
package com.gardalix.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.gardalix.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theDotsFollowThePageAndTheLastPageLeadsToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.btn_enter);
        assertEquals(View.INVISIBLE, enter.getVisibility());

        ((ViewPager) guide.findViewById(R.id.welcome_pager)).setCurrentItem(2);
        // Runs the tasks queued on the main looper, so the page change has reached the dots and
        // the enter button before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout director = guide.findViewById(R.id.director);
        int on = guide.getResources().getColor(R.color.guide_dot_on);
        for (int i = 0; i < 3; i++) {
            int color = ((GradientDrawable) director.getChildAt(i).getBackground()).getColor().getDefaultColor();
            // Each of the three dots must have the "on" colour exactly when its index is 2, so
            // dots 0 and 1 must differ from it.
            assertEquals(i == 2, color == on);
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
