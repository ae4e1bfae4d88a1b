/*
 * ViewPager transformer for a gallery look: scale and alpha fall linearly from 1 at the centre to
 * 0.5 one page away, and only pages within 0.25 of the centre get elevation, so they draw on top.
 */
package com.gardalix.market.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        // 离中间越远缩放越小、越透明，中间页置于上层
        float v = 1 - Math.abs(position) * 0.5f;
        view.setScaleX(v);
        view.setScaleY(v);
        view.setAlpha(v);
        view.setPivotX((1 - position - 0.75f * (position > 0 ? 1 : -1)) * view.getWidth() * 0.5f);
        view.setElevation(position > -0.25 && position < 0.25 ? 1f : 0f);
    }
}
