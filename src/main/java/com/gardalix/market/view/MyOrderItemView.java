/*
 * Builds one order-line view per call from an order item bean, filling in its name, its quantity
 * prefixed with "x" and its total prefixed with "¥".
 */
package com.gardalix.market.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.bean.MyOrderDataItemBean;

public class MyOrderItemView {


    private Context context;

    public MyOrderItemView(Context context) {
        this.context = context;
    }


    public View getView(MyOrderDataItemBean myOrderDataItemBean) {
        // Inflated with no parent, so each call returns a new, unattached row for the caller to
        // add.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_order_item, null, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(myOrderDataItemBean.getProductName());
        ((TextView) view.findViewById(R.id.tv_number)).setText("x" + myOrderDataItemBean.getAmount());
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + myOrderDataItemBean.getSum());
        return view;
    }
}
