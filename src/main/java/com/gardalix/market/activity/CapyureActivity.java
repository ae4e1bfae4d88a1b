/*
 * Runs one scan-then-pay flow. The camera passes the decoded code to the handler; handleDecode
 * stores it and asks the presenter for the store and amount; onSuccess fills the screen and shows
 * the pay button. Paying hands off to CodeActivity, and its result or onPaySuccess passes the
 * details to ZxingPayResultActivity, started with request code 1. Once code is set, onResume stops
 * asking the camera for more decodes.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.ZxingPayBean;
import com.gardalix.market.bean.ZxingPayDetailBean;
import com.gardalix.market.presenter.ZxingPayDetailsPresenter;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.ZxingPayDetailView;
import com.gardalix.market.zxing.camera.CameraManager;

/**
 * 扫码支付: scans a store's payment code, shows the store and the amount, and pays it with the pay
 * password (CodeActivity type 3). Its results 30 and 40 open ZxingPayResultActivity, whose own
 * result 30 closes this screen.
 */
public class CapyureActivity extends BaseActivity implements ZxingPayDetailView {
    /**
     * Message what used both to request a decode and to recognise its result.
     */
    private static final int DECODE = 1;

    private TextView tv_store_name;
    private TextView tv_money;
    private Button btn_pay;
    private CameraManager cameraManager;
    private ZxingPayDetailsPresenter presenter;
    private String code;
    private String money;
    private String storeName;

    /**
     * Receives the decode result from CameraManager; the message's obj is taken as the decoded
     * text.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DECODE) {
                handleDecode((String) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capyure);
        initTopView(getString(R.string.scan_title), 1);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_money = findViewById(R.id.tv_money);
        btn_pay = findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes length 6, the loaded amount, pay type 3, the scanned code and the store
                // name.
                CodeActivity.inputPassword(CapyureActivity.this, 6, money, 3, code, storeName);
            }
        });
        presenter = new ZxingPayDetailsPresenter(this);
        cameraManager = new CameraManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The driver is opened on each resume and closed in onPause, so the camera is held only
        // while the screen is in front.
        cameraManager.openDriver();
        // Scanning stops once a code has been read.
        if (code == null) {
            cameraManager.requestDecode(handler, DECODE);
        }
    }

    @Override
    protected void onPause() {
        // Drops any decode result still queued, so none reaches handleDecode after the camera is
        // closed.
        handler.removeMessages(DECODE);
        cameraManager.closeDriver();
        super.onPause();
    }

    private void handleDecode(String text) {
        code = text;
        // Setting code first keeps onResume from starting another scan when the password screen
        // returns.
        presenter.getData(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && (resultCode == 30 || resultCode == 40)) {
            // CodeActivity's extras ("card", "name", "money" or "message") are what the result screen reads.
            showResult(data.getExtras());
        } else if (requestCode == 1 && resultCode == 30) {
            finish();
        }
    }

    private void showResult(Bundle extras) {
        // Request code 1 lets onActivityResult tell the result screen's answer apart from the
        // password screen's.
        startActivityForResult(new Intent(this, ZxingPayResultActivity.class).putExtras(extras), 1);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onFailed(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onSuccess(ZxingPayDetailBean zxingPayDetailBean) {
        money = zxingPayDetailBean.getData().getMoney();
        storeName = zxingPayDetailBean.getData().getStoreName();
        tv_store_name.setText(storeName);
        tv_money.setText(money);
        // The pay button is shown only once the amount and store are known, since both are sent
        // with the payment.
        btn_pay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPaySuccess(BaseBean zxingPayBean) {
        Bundle extras = new Bundle();
        extras.putSerializable("card", ((ZxingPayBean) zxingPayBean).getData());
        extras.putString("name", storeName);
        extras.putString("money", money);
        showResult(extras);
    }
}
