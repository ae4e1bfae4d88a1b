package com.gardalix.market.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gardalix.market.R;

/**
 * The head-photo menu: camera (拍照) and album (相册) go to the caller's listener, cancel only
 * dismisses. Full-screen with a dimmed backdrop, like SelectCardPopupWindow.
 */
public class SelectPicPopupWindow extends PopupWindow {
    private Button item_popupwindows_camera, item_popupwindows_Photo, item_popupwindows_cancel;
    private View menuview;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnclick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(R.layout.layout_popupwindows_pic, null);
        item_popupwindows_camera = (Button) menuview.findViewById(R.id.item_popupwindows_camera);
        item_popupwindows_Photo = (Button) menuview.findViewById(R.id.item_popupwindows_Photo);
        item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        item_popupwindows_camera.setOnClickListener(itemsOnclick);
        item_popupwindows_Photo.setOnClickListener(itemsOnclick);

        this.setContentView(menuview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        View popup = menuview.findViewById(R.id.ll_popup);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popshow_anim);
        popup.setAnimation(animation);
        // 点击弹出区域以外时关闭窗口
        menuview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && (int) event.getY() < height) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
