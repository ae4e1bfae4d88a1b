// Stand-in for the coverflow library's pager container (me.crosswall.lib.coverflow, not served by
// Maven Central): a FrameLayout around the ViewPager declared inside it, which lets the side pages
// show beyond the pager and turns a tap on a side page into that page.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
    private ViewPager pager;
    private PageItemClickListener listener;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        this.listener = listener;
    }

    /** Taps beside the pager land here: the page on that side becomes the current one. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pager.getAdapter() != null) {
            int position = pager.getCurrentItem() + (event.getX() < pager.getLeft() ? -1 : event.getX() > pager.getRight() ? 1 : 0);
            if (position >= 0 && position < pager.getAdapter().getCount()) {
                pager.setCurrentItem(position);
                if (listener != null) {
                    listener.onItemClick(pager, position);
                }
            }
        }
        return true;
    }
}
