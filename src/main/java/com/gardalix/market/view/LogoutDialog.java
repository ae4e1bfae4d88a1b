package com.gardalix.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.LoginActivity;
import com.gardalix.market.util.SharePreferencesUtil;

/**
 * 退出登录: dialog_sure forgets the session (the phone too, or the splash would log straight back
 * in) and opens the login screen in a task of its own, so no screen of the old session stays
 * behind it; dialog_cancel only closes.
 */
public class LogoutDialog extends TipDialog {

    public LogoutDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.setting_logout_tip);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_sure) {
            SharePreferencesUtil sharePreferencesUtil = SharePreferencesUtil.getInstance();
            sharePreferencesUtil.clearCache();
            sharePreferencesUtil.clearBuyCar();
            sharePreferencesUtil.saveMobile("");
            sharePreferencesUtil.saveBind("");
            sharePreferencesUtil.savePsw("");
            sharePreferencesUtil.saveIsCard("");
            sharePreferencesUtil.saveBirthday("");
            sharePreferencesUtil.saveMessageRead("");
            sharePreferencesUtil.saveDefaultAddress("");
            sharePreferencesUtil.saveDefaultContact("");
            sharePreferencesUtil.saveAddressId("");
            context.startActivity(new Intent(context, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            ((Activity) context).finish();
        }
    }
}
