/*
 * Wires the custom keypad to the code view and hands the finished password, the user id and the
 * card's id to ClearBindPresenter. The presenter's answer ends the screen whether it succeeds or
 * fails.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.MyCardsDataBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.ClearBindPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.ClearBindView;

/**
 * 解绑银行卡：输入支付密码，输完即申请解绑 "card"，成功返回 10。
 * Extras: "card" (MyCardsDataBean), "showType" and "length" for the code view.
 */
public class CodeClearBindActivity extends BaseActivity implements ClearBindView {

    private ClearBindPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        presenter = new ClearBindPresenter(this);
        final MyCardsDataBean card = (MyCardsDataBean) getIntent().getSerializableExtra("card");
        final KeyboardView keyboardView = findViewById(R.id.password_input);
        final CodeView codeView = findViewById(R.id.password_view);
        // Without extras the view uses show type 2 and six digits.
        codeView.setShowType(getIntent().getIntExtra("showType", 2));
        codeView.setLength(getIntent().getIntExtra("length", 6));
        // The keypad types into the code view, whose listener fires onComplete once all digits are
        // in.
        keyboardView.setCodeView(codeView);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardView.show();
            }
        });
        // Tapping outside the keypad area closes the screen without setting a result.
        findViewById(R.id.v_empty).setOnClickListener(new View.OnClickListener() {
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
                // Called once the last digit is entered, with the whole password.
                presenter.clearBind(SharePreferencesUtil.getInstance().readUid(), value, card.getId());
            }
        });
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
    public void onSuccess(ZanBean body) {
        ToastUtils.show(this, body.getMsg());
        // Result 10 tells the caller the card was unbound.
        setResult(10);
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
        // A failure also closes the screen with no result, so another attempt starts again from
        // the caller.
        finish();
    }
}
