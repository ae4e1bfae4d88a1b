/*
 * Shows a finished top-up from the PaySuccessInfoBean in the "card" extra and reports how the user
 * left through the activity result. The result is 10 by default or via btn_go_person, and 20 via
 * btn_go_shopping.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.PaySuccessInfoBean;

public class PayResultActivity extends BaseActivity {
    private TextView tv_pay_type;//支付方式
    private TextView tv_pay_price;//支付金额
    private TextView tv_pay_time;//支付时间
    private Button btn_go_person;//查看个人
    private Button btn_go_shopping;//返回购物
    private PaySuccessInfoBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initTopView("充值详情", 1);
        // The extra must be present, because initView reads its fields straight away.
        data = (PaySuccessInfoBean) getIntent().getSerializableExtra("card");
        initView();
    }

    private void initView() {
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_pay_price= findViewById(R.id.tv_pay_price);
        tv_pay_time= findViewById(R.id.tv_pay_time);
        btn_go_person= findViewById(R.id.btn_go_person);
        btn_go_shopping= findViewById(R.id.btn_go_shopping);
        tv_pay_time.setText(data.getRechargeTime());
        tv_pay_price.setText(data.getMoney());
        String type;
        // Type "1" and type "2" pick the first two labels. Any other non-null value, including an
        // empty string, falls through to the last label.
        if (data.getType().equals("1")){
            type="银行卡";
        }else if(data.getType().equals("2")){
            type="微信";
        }else {
            type="支付宝";
        }
        tv_pay_type.setText(type);
        // Set before any button is pressed, so leaving with the back key also returns 10.
        setResult(10);
        btn_go_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_go_shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(20);
                finish();
            }
        });
    }
}
