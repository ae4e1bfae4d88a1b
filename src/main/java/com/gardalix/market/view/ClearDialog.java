package com.gardalix.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.SettingActivity;
import com.gardalix.market.util.DataCleanManager;
import com.gardalix.market.util.ToastUtils;

/**
 * 清除缓存: dialog_sure empties the cache and has the settings screen show the new size;
 * dialog_cancel only closes.
 */
public class ClearDialog extends Dialog implements View.OnClickListener {
    private int layoutResID; //布局文件
    private int[] listenedItems; //监听的控件id
    private Context context;

    public ClearDialog(Context context, int layoutResID, int[] listenedItems) {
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
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.setting_clear_tip);
        for (int id : listenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_sure) {
            DataCleanManager.clearAllCache(context);
            ((SettingActivity) context).refresh();
            ToastUtils.show(context, context.getString(R.string.setting_clear_done));
        }
    }
}
