package com.gardalix.market.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gardalix.market.R;

/**
 * Told when a message's activity (or what else it names) is over: the notice and a button that
 * closes it.
 */
public class ActOutDialog extends TipDialog {

    public ActOutDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, layoutResID, listenedItems, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.dialog_name)).setText(R.string.message_act_out);
    }
}
