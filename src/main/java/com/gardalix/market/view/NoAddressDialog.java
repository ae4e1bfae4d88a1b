package com.gardalix.market.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.AddAdressActivity;

/**
 * Shown by the cart when no default address is saved. dialog_sure opens AddAdressActivity for a
 * result and leaves the dialog up; the cart dismisses it on result 10 once an address exists.
 * dialog_cancel closes the dialog and the cart, since nothing can be ordered without an address.
 */
public class NoAddressDialog extends TipDialog {

    public NoAddressDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.no_address_tip);
        ((TextView) findViewById(R.id.dialog_sure)).setText(R.string.no_address_add);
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
