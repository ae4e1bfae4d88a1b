package com.gardalix.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.gardalix.market.R;

/**
 * Delivery-way choice. Every id in listenedItems goes to the caller's listener, which dismisses the
 * dialog and acts on the id.
 */
public class BuyWayDialog extends Dialog {
    private int layoutResID; //布局文件
    private int[] listenedItems; //监听的控件id
    private Context context;
    private View.OnClickListener clicklistener;

    public BuyWayDialog(Context context, int layoutResID, int[] listenedItems, View.OnClickListener listener) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.clicklistener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 4 / 5);    //宽度设置为屏幕80%
        getWindow().setAttributes(p);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(clicklistener);
        }
    }
}
