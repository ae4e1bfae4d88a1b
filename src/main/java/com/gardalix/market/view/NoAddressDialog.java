package com.gardalix.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.AddAdressActivity;

/**
 * Shown by the cart when no default address is saved. dialog_sure opens AddAdressActivity for a
 * result and leaves the dialog up; the cart dismisses it on result 10 once an address exists.
 * dialog_cancel closes the dialog and the cart, since nothing can be ordered without an address.
 */
public class NoAddressDialog extends Dialog implements View.OnClickListener {
    private int layoutResID; //布局文件
    private int[] listenedItems; //监听的控件id
    private Context context;

    public NoAddressDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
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
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.no_address_tip);
        ((TextView) findViewById(R.id.dialog_sure)).setText(R.string.no_address_add);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure) {
            ((Activity) context).startActivityForResult(new Intent(context, AddAdressActivity.class), 0);
        } else {
            dismiss();
            ((Activity) context).finish();
        }
    }
}
