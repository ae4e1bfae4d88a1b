package com.gardalix.market.view;

import android.app.Activity;
import android.view.View;

import com.gardalix.market.R;

/**
 * The head-photo menu: camera (拍照) and album (相册) go to the caller's listener, cancel only
 * dismisses. SelectCardPopupWindow on the photo layout.
 */
public class SelectPicPopupWindow extends SelectCardPopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnclick) {
        super(context, itemsOnclick, R.layout.layout_popupwindows_pic);
    }
}
