/*
 * Shows the outcome of a scan payment. onCreate reads the launching Intent: a serializable "card"
 * extra means success, and its absence means failure with a "message" extra. initView then fills
 * the views from that state. On success it shows the store name, the amount after a minus sign and
 * the order number from the bean. On failure it hides the detail block and appends the message to
 * the failure label.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.ZxingPayDataBean;

public class ZxingPayResultActivity extends BaseActivity {

    private ImageView iv_icon;
    private TextView tv_states;
    private boolean isSuccess = true;
    private TextView tv_pay_store;
    private TextView tv_pay_price;
    private TextView tv_order_id;
    private LinearLayout ll_main;
    private String msg;
    private ZxingPayDataBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_pay_result);
        initTopView("", 10);
        if (getIntent().getSerializableExtra("card") != null) {
            data = (ZxingPayDataBean) getIntent().getSerializableExtra("card");
            isSuccess = true;
        } else {
            isSuccess = false;
            msg = getIntent().getStringExtra("message");
        }
        // Result code 30 is set before any view work, so the caller receives it however this
        // screen is closed.
        setResult(30);
        initView();
    }

    private void initView() {
        iv_icon = findViewById(R.id.iv_icon);
        tv_states = findViewById(R.id.tv_states);
        tv_pay_store = findViewById(R.id.tv_pay_store);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_order_id = findViewById(R.id.tv_order_id);
        ll_main = findViewById(R.id.ll_main);
        if (isSuccess) {
            tv_pay_store.setText(getIntent().getStringExtra("name"));
            tv_pay_price.setText("-" + getIntent().getStringExtra("money"));
            // data is set here because isSuccess is true only after the "card" extra was read in
            // onCreate, which runs before initView.
            tv_order_id.setText(data.getOrderNum());
            iv_icon.setImageResource(R.mipmap.success);
        } else {
            ll_main.setVisibility(View.GONE);
            iv_icon.setImageResource(R.mipmap.fail);
            tv_states.setText("支付失败," + msg);
        }
    }
}
