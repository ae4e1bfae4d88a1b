package com.gardalix.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.MyYouhuiActivity;

/**
 * A coupon-gift message opened: the coupons are in the account. dialog_sure shows them in my
 * coupons, opened for a result so that a coupon's "去使用" (700) passes back through the message
 * centre.
 */
public class MessageToYouhuiDialog extends TipDialog {

    public MessageToYouhuiDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.message_youhui_tip);
        ((TextView) findViewById(R.id.dialog_sure)).setText(R.string.message_youhui_look);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_sure) {
            ((Activity) context).startActivityForResult(new Intent(context, MyYouhuiActivity.class), 0);
        }
    }
}
