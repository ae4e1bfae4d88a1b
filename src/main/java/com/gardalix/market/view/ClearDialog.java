/*
 * The dialog passes a null listener, so TipDialog sends each listened id to this class's onClick.
 * The context must be a SettingActivity, because a confirmed clear casts it to call refresh.
 */
package com.gardalix.market.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.SettingActivity;
import com.gardalix.market.util.DataCleanManager;
import com.gardalix.market.util.ToastUtils;

/**
 * 清除缓存: dialog_sure empties the cache and has the settings screen show the new size;
 * dialog_cancel only closes.
 */
public class ClearDialog extends TipDialog {

    public ClearDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.setting_clear_tip);
    }

    @Override
    public void onClick(View v) {
        // Every listened id closes the dialog before any work is done.
        dismiss();
        if (v.getId() == R.id.dialog_sure) {
            // The cache is cleared before refresh so the settings screen reads the size after the
            // deletion.
            DataCleanManager.clearAllCache(context);
            ((SettingActivity) context).refresh();
            ToastUtils.show(context, context.getString(R.string.setting_clear_done));
        }
    }
}
