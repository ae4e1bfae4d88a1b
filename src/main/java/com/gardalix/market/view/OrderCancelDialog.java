/*
 * Shows a notice whose text may arrive before or after the dialog is created: setMessage stores
 * the text and writes it to the view once the view exists, and onCreate writes whatever was
 * stored. Touching outside does not close it, so only the listened ids do, and the sure button
 * needs the context to be an Activity.
 */
package com.gardalix.market.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;

/**
 * 订单详情：未付款订单超过付款时间时的提示。dialog_sure 关闭订单详情，dialog_cancel 只关闭提示
 * （还可以取消订单，退回优惠券）。
 */
public class OrderCancelDialog extends TipDialog {
    private String message;
    /**
     * Stays null until onCreate, which tells setMessage whether the view exists yet.
     */
    private TextView dialog_name;

    public OrderCancelDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, null);
    }

    /**
     * The views exist only once the dialog is first shown, so the text is kept until then.
     */
    public void setMessage(String message) {
        this.message = message;
        if (dialog_name != null) {
            dialog_name.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        dialog_name = (TextView) findViewById(R.id.dialog_name);
        dialog_name.setText(message);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before its activity is finished.
        dismiss();
        if (v.getId() == R.id.dialog_sure) {
            ((Activity) context).finish();
        }
    }
}
