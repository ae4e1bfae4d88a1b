package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;

import java.math.BigDecimal;

/**
 * Pays a submitted order. Extras: "oid" (order id), "id" (order number), "money" (amount) and
 * "handmoney" (wallet balance). Paying asks for the pay password in CodeActivity, type 1 for the
 * wallet balance and type 2 for the bank card; on its result 10 (paid) the screen shows the order
 * paid and sets result 10 for its caller.
 */
public class OrderPayActivity extends BaseActivity {
    private RadioButton rb_wallet;
    private String oid, money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initTopView("订单支付", 1);
        oid = getIntent().getStringExtra("oid");
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.tv_order_num)).setText(getIntent().getStringExtra("id"));
        ((TextView) findViewById(R.id.tv_money)).setText(money + "元");
        ((TextView) findViewById(R.id.tv_hand_money)).setText(getIntent().getStringExtra("handmoney") + "元");
        rb_wallet = findViewById(R.id.rb_wallet);
        Button btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CodeActivity.inputPassword(OrderPayActivity.this, 6, money, rb_wallet.isChecked() ? 1 : 2, oid);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paid: the screen stays and shows the order paid (and, paid from the wallet, the balance
        // less the amount); leaving it hands 10 on to a caller that waits for it.
        if (resultCode == 10) {
            setResult(10);
            findViewById(R.id.btn_pay).setVisibility(View.GONE);
            findViewById(R.id.rg_pay).setVisibility(View.GONE);
            findViewById(R.id.tv_paid).setVisibility(View.VISIBLE);
            if (rb_wallet.isChecked()) {
                ((TextView) findViewById(R.id.tv_hand_money)).setText(
                        new BigDecimal(getIntent().getStringExtra("handmoney")).subtract(new BigDecimal(money)) + "元");
            }
        }
    }
}
