/*
 * Shows a full-screen popup whose panel, ll_popup, holds camera, photo and cancel buttons. Cancel
 * and a tap above the panel close the popup. The camera and photo buttons go to the caller's
 * single listener. Subclasses can supply another layout as long as it has the same four ids.
 */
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

public class SelectCardPopupWindow extends PopupWindow {
    private Button item_popupwindows_camera, item_popupwindows_Photo, item_popupwindows_cancel;
    private View menuview;

    public SelectCardPopupWindow(Activity context, View.OnClickListener itemsOnclick) {
        // Default layout for the card popup.
        this(context, itemsOnclick, R.layout.layout_popupwindows_card);
    }

    /** The same popup on another layout with the same three buttons and ll_popup. */
    protected SelectCardPopupWindow(Activity context, View.OnClickListener itemsOnclick, int layout) {
        // The given layout must contain ll_popup and the three button ids, or the lookups below
        // return null.
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        menuview = inflater.inflate(layout, null);

        item_popupwindows_camera = (Button) menuview.findViewById(R.id.item_popupwindows_camera);

        item_popupwindows_cancel = (Button) menuview.findViewById(R.id.item_popupwindows_cancel);
        item_popupwindows_Photo = (Button) menuview.findViewById(R.id.item_popupwindows_Photo);


        // Cancel only closes the popup and is never passed to the caller's listener.
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        item_popupwindows_camera.setOnClickListener(itemsOnclick);
        // Both buttons share one listener, so the caller must tell them apart by the clicked
        // view's id.
        item_popupwindows_Photo.setOnClickListener(itemsOnclick);

        // 设置弹出窗体的View
        this.setContentView(menuview);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Backdrop drawn behind the inflated layout across the whole screen.
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        View mPopViewpp = menuview.findViewById(R.id.ll_popup);
        Animation animaa = AnimationUtils.loadAnimation(context, R.anim.popshow_anim);
        // Attached to the panel so the show animation plays when the popup first lays out.
        mPopViewpp.setAnimation(animaa);
        // 点击弹出区域以外时关闭窗口
        menuview.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge is the cutoff: with the top at 1200 pixels, releasing at y
                // = 300 closes the popup, and releasing at y = 1500 does not.
                int height = menuview.findViewById(R.id.ll_popup).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root view consumes all touches it receives.
                return true;
            }
        });

    }
}
