/*
 * Shows one welcome image, using the drawable resource passed to setImg.
 */
package com.gardalix.market.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardalix.market.R;

public class WelcomeFragment extends Fragment {
    View view = null;
    private ImageView welcomeImg;
    int imgId;
    private boolean canClick = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.welcome_fragment, null);
        welcomeImg = (ImageView) view.findViewById(R.id.welcome_Img);
        welcomeImg.setBackgroundResource(imgId);
        if (canClick) {

        }
        return view;
    }

    /**
     * Only stores the values. Call it before the view is created, because onCreateView is where
     * imgId is applied to the image.
     */
    public void setImg(int imgID, boolean click) {
        canClick = click;
        imgId = imgID;
    }
}
