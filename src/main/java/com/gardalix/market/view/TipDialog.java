package com.gardalix.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.gardalix.market.R;

/**
 * The centred dialog the app's tips share, in LoginCouponDialog's pattern: the layout at 80% of
 * the screen width, and each id in listenedItems sent to the given listener, or, with none, to
 * this dialog's onClick, which closes it.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    private int layoutResID; //布局文件
    private int[] listenedItems; //监听的控件id
    private View.OnClickListener clicklistener;

    public TipDialog(Context context, int layoutResID, int[] listenedItems, View.OnClickListener listener) {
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
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 4 / 5; //宽度设置为屏幕80%
        getWindow().setAttributes(p);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(clicklistener == null ? this : clicklistener);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
