/*
 * Shows an intro pager of three images, with one WelcomeFragment per image, built by an inner
 * FragmentPagerAdapter. On each page change, the dot in the indicator row that matches the page is
 * highlighted. On the last page, an animated enter button appears that opens LoginActivity and
 * closes this screen. The imgs list is shared by the adapter and the page listener, and its size
 * sets both the page count and which page counts as last.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.fragment.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_enter;
    private ViewPager welcome_pager;
    private LinearLayout director;

    /**
     * Drawable ids for the pages, in display order. Adding an entry adds a page and moves where
     * the enter button appears.
     */
    List<Integer> imgs = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);    //注册布局文件
        initView();
    }

    private void initView(){
        btn_enter = findViewById(R.id.btn_enter);
        welcome_pager = findViewById(R.id.welcome_pager);
        director = findViewById(R.id.director);

        imgs = new ArrayList<Integer>();
        imgs.add(R.mipmap.guide1);
        imgs.add(R.mipmap.guide2);
        imgs.add(R.mipmap.guide3);

        welcome_pager.setAdapter(new pagerAdapter(getSupportFragmentManager()));
        welcome_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every child of director is cast to ImageView below, so the indicator row must
                // contain only ImageViews.
                int count = director.getChildCount();

                // With three images, position 2 shows the button; swiping back to 0 or 1 hides it
                // again.
                if (position == imgs.size()-1){
                    btn_enter.setAnimation(AnimationUtils.loadAnimation(GuideActivity.this, R.anim.dd_mask_in));
                    btn_enter.setVisibility(View.VISIBLE);
                    // The listener is attached again each time the last page is selected,
                    // replacing the previous one.
                    btn_enter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                }else{
                    btn_enter.setVisibility(View.INVISIBLE);
                }

                for (int i = 0; i < count; i++) {
                    ImageView iv = (ImageView) director.getChildAt(i);
                    // Only the dot at the selected position gets the "on" background; all the
                    // others are reset to "off".
                    if (i == position) {
                        iv.setBackgroundResource(R.drawable.pageindicator_on);
                    } else {
                        iv.setBackgroundResource(R.drawable.pageindicator_off);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    class pagerAdapter extends FragmentPagerAdapter {

        public pagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page is built with click set to false.
            boolean click = false;
            WelcomeFragment fragment = new WelcomeFragment();
            fragment.setImg(imgs.get(position), click);
            return fragment;
        }
        @Override
        public int getCount() {
            // Sizing from imgs keeps the page count in step with the images used by getItem.
            return imgs.size();
        }
    }

}
