/*
 * When the dialog is created it puts one of three fixed texts, chosen by the status string, into
 * dialog_name. The null listener leaves each listened id to TipDialog's onClick, which closes the
 * dialog.
 */
package com.gardalix.market.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gardalix.market.R;

/**
 * 银行卡解绑进度：按服务器返回的状态显示说明（"1" 审核中，"2" 已解绑，其他 暂无解绑申请），
 * the listened ids dismiss it.
 */
public class MyCardCenterDialog extends TipDialog {
    private String status;

    public MyCardCenterDialog(Context context, int layoutResID, int[] listenedItems, String status) {
        super(context, layoutResID, listenedItems, null);
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg;
        // Comparing from the literal lets a null status fall through to the last message.
        if ("1".equals(status)) {
            msg = "您的解绑申请正在审核中，请耐心等待";
        } else if ("2".equals(status)) {
            msg = "银行卡已解绑";
        } else {
            msg = "暂无解绑申请";
        }
        ((TextView) findViewById(R.id.dialog_name)).setText(msg);
    }
}
