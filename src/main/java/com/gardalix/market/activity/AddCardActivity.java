/*
 * Collects a cardholder's name, licence number, card number, phone and SMS code and passes them to
 * AddCardPresenter. The presenter either adds a new card or exchanges an existing one, in which
 * case it also gets the old card number. The mode comes from the launching intent's "type" extra
 * and decides the title, whether the old-number row is shown and which presenter call Next makes.
 * The presenter reports back through the AddCardView callbacks, which show the loading state or a
 * toast. A successful submit hands result code 10 to the caller before the screen closes.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.AddCardPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.AddCardView;

public class AddCardActivity extends BaseActivity implements AddCardView {

    private AddCardPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    private EditText ed_name, ed_licens_nbr, ed_card_nbr, ed_phone, ed_yzm, ed_old_card_nbr;
    /**
     * 0 selects adding a card; any other value makes Next call exchangeCard.
     */
    private int type = 0;
    private LinearLayout ll_old_number;
    private TextView tv_message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cards_info);
        // A missing extra falls back to 0, so the screen opens in add mode.
        type = getIntent().getIntExtra("type", 0);
        String title;
        if (type == 0) {
            title = "添加银行卡";
        } else {
            title = "更换银行卡";
        }
        initTopView(title, 1);
        initView();
    }

    private void initView() {
        presenter = new AddCardPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        ed_name = findViewById(R.id.ed_name);
        ed_licens_nbr = findViewById(R.id.ed_licens_nbr);
        ed_card_nbr = findViewById(R.id.ed_card_nbr);
        ed_phone = findViewById(R.id.ed_phone);
        ed_yzm = findViewById(R.id.ed_yzm);
        ed_old_card_nbr = findViewById(R.id.ed_old_card_nbr);
        tv_message = findViewById(R.id.tv_message);
        ll_old_number = findViewById(R.id.ll_old_number);
        // The old-card-number row is made visible only in mode 1, the only mode that reads
        // ed_old_card_nbr.
        if (type == 1) {
            ll_old_number.setVisibility(View.VISIBLE);
        }
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the phone text as typed, even when empty; the outcome comes back through
                // onMessageSuccess or onMessageFailed.
                presenter.send(ed_phone.getText().toString());
            }
        });
    }

    /**
     * Reads every field at click time and adds the uid stored in preferences. It makes no checks
     * of its own before calling the presenter.
     */
    public void Next(View v) {
        if (type == 0) {
            presenter.addCard(ed_name.getText().toString(), ed_licens_nbr.getText().toString(), ed_card_nbr.getText().toString(), ed_phone.getText().toString(), ed_yzm.getText().toString(), sharePreferencesUtil.readUid());
        } else {
            presenter.exchangeCard(ed_name.getText().toString(), ed_licens_nbr.getText().toString(), ed_card_nbr.getText().toString(), ed_phone.getText().toString(), ed_yzm.getText().toString(), sharePreferencesUtil.readUid(), ed_old_card_nbr.getText().toString());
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
    public void onSuccess(ZanBean body) {
        ToastUtils.show(this, "添加成功");
        // The caller receives result code 10 whichever mode succeeded.
        setResult(10);
        if (type == 0) {
            // In add mode the pay-password screen is started with type 1 just before finish(), so
            // its result for request 0 never reaches this activity.
            startActivityForResult(new Intent(this, ConfigPayPswActivity.class).putExtra("type", 1), 0);
        }
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onChargeFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onMessageSuccess(LoginMessageBean body) {
        ToastUtils.show(this, "验证码发送成功");
    }

    @Override
    public void onMessageFailed(String message) {
        ToastUtils.show(this, message);
    }
}
