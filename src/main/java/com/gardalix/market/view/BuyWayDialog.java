package com.gardalix.market.view;

import android.content.Context;
import android.view.View;

/**
 * Delivery-way choice. Every id in listenedItems goes to the caller's listener, which dismisses the
 * dialog and acts on the id.
 */
public class BuyWayDialog extends TipDialog {

    public BuyWayDialog(Context context, int layoutResID, int[] listenedItems, View.OnClickListener listener) {
        super(context, layoutResID, listenedItems, listener);
    }
}
