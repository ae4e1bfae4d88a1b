/*
 * Collects a numeric code or payment password from an on-screen keypad and sends it to the payment
 * presenter chosen by the launch extras. The static input helpers pack the extras, and onCreate
 * reads them back. When all digits are entered, the "type" extra selects a top-up payment (0), an
 * order payment (1 or 2) or a scanned-code payment (3). Presenter callbacks report the outcome to
 * the calling screen through the result codes 10, 30 and 40, or through a result relayed from
 * PayResultActivity. The presenter is created in onCreate before any callback can fire.
 */
package com.gardalix.market.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.PaySuccessBean;
import com.gardalix.market.bean.ZxingPayBean;
import com.gardalix.market.presenter.PayCodePresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.PayCodeView;

public class CodeActivity extends BaseActivity implements PayCodeView {

    private PayCodePresenter presenter;

    private String name;

    /**
     * Uses showType 1 with no money, order or store extras, so "type" keeps its default of 0.
     */
    public static void inputSmsCode(Activity activity, int length) {
        input(activity, 1, length);
    }

    public static void inputPassword(Activity activity, int length, String money) {
        inputPassword(activity, length, money, 0, null);
    }

    /**
     * Uses showType 2; "type" selects which presenter call onComplete makes, and "id" is sent as
     * the order id.
     */
    public static void inputPassword(Activity activity, int length, String money, int type, String id) {
        input(activity, 2, length, money, type, id, null);
    }

    public static void inputPassword(Activity activity, int length, String money, int type, String id, String name) {
        input(activity, 2, length, money, type, id, name);
    }

    /**
     * Every launch uses request code 0, so the caller tells outcomes apart by result code, not by
     * request code.
     */
    public static void input(Activity activity, int showType, int length, String money, int type, String id, String name) {
        Intent intent = new Intent(activity, CodeActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("length", length);
        intent.putExtra("money", money);
        intent.putExtra("type", type);
        intent.putExtra("orderId", id);
        intent.putExtra("storeName", name);
        activity.startActivityForResult(intent, 0);
    }

    public static void input(Activity activity, int showType, int length) {
        input(activity, showType, length, null, 0, null, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        presenter = new PayCodePresenter(this);
        final KeyboardView keyboardView = findViewById(R.id.password_input);
        View v_empty = findViewById(R.id.v_empty);

        final CodeView codeView = findViewById(R.id.password_view);
        // Falls back to showType 1 and six digits when the extras are absent, which matches the
        // inputSmsCode launch.
        codeView.setShowType(getIntent().getIntExtra("showType", 1));
        codeView.setLength(getIntent().getIntExtra("length", 6));
        keyboardView.setCodeView(codeView);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.show();
            }
        });

        // Tapping the empty area finishes the screen without setting a result.
        v_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        codeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {
            }

            @Override
            public void onComplete(String value) {
                // The branch sets the payment call: 0 tops up using money and the stored uid; 1
                // and 2 both pay an order and differ only in the second argument ("1" or "2"); 3
                // makes a scanned-code payment. Any other value sends nothing and only logs.
                if (getIntent().getIntExtra("type", 0) == 0) {
                    presenter.pay(getIntent().getStringExtra("money"), SharePreferencesUtil.getInstance().readUid(), "1", value);
                } else if (getIntent().getIntExtra("type", 0) == 1) {
                    presenter.orderPay(getIntent().getStringExtra("orderId"), "1", value);
                } else if (getIntent().getIntExtra("type", 0) == 2) {
                    presenter.orderPay(getIntent().getStringExtra("orderId"), "2", value);
                } else if (getIntent().getIntExtra("type", 0) == 3) {
                    presenter.zxingPay(SharePreferencesUtil.getInstance().readUid(), getIntent().getStringExtra("orderId"), value);
                }
                Log.i("TAG", "money=" + getIntent().getStringExtra("money"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 10, 20 and 30 coming back from PayResultActivity are passed on to this screen's
        // caller. Any other code leaves this screen open.
        if (resultCode == 10) {
            setResult(10);
            finish();
        } else if (resultCode == 20) {
            setResult(20);
            finish();
        } else if (resultCode == 30) {
            setResult(30);
            finish();
        }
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
    public void onPaySuccess(PaySuccessBean body) {
        ToastUtils.show(this, "充值成功");
        // A top-up does not finish here; PayResultActivity is started for a result, and its result
        // code later reaches onActivityResult.
        Intent mIntent = new Intent(this, PayResultActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("card", body.getData());
        mIntent.putExtras(mBundle);
        startActivityForResult(mIntent, 0);
    }

    @Override
    public void onOrderPaySuccess(PaySuccessBean body) {
        ToastUtils.show(this, "支付成功");
        // Result 10 tells the caller that an order payment (type 1 or 2) succeeded.
        setResult(10);
        finish();
    }

    @Override
    public void onZxingPaySuccess(ZxingPayBean body) {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("card", body.getData());
        // The store name and money come from the launch extras, so they are only present when the
        // launcher supplied them.
        mBundle.putString("name", getIntent().getStringExtra("storeName"));
        mBundle.putString("money", getIntent().getStringExtra("money"));
        mIntent.putExtras(mBundle);
        setResult(30, mIntent);
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
        finish();
    }

    /**
     * Scanned-code failures return result 40 with the message as an extra, so the caller can show
     * it itself.
     */
    @Override
    public void onZxingFailed(String message) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        setResult(40, intent);
        finish();
    }
}
