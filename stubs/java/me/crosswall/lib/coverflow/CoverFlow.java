// Stand-in for the coverflow library's builder (me.crosswall.lib.coverflow, not served by Maven
// Central): gives a ViewPager a page margin and a transform that shrinks the pages beside the
// current one and moves them by spaceSize.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {
    public static class Builder {
        private ViewPager pager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            final float scale = this.scale;
            final float spaceSize = this.spaceSize;
            pager.setPageMargin((int) pagerMargin);
            pager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // position is 0 for the current page and -1 / 1 for its neighbours.
                    float size = Math.max(0f, 1 - Math.abs(position) * scale);
                    page.setScaleX(size);
                    page.setScaleY(size);
                    page.setTranslationX(-position * spaceSize);
                }
            });
            return new CoverFlow();
        }
    }
}
