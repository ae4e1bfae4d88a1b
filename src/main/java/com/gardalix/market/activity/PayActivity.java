/*
 * Recharge screen: onCreate shows the amount from the intent and asks MyCardsPresenter for the
 * stored user's cards. The presenter's onSuccess sets hasCard and the card label, and hasCard then
 * decides both clicks: the card row opens the add-card screen only while it is false, and the pay
 * button opens password entry only while it is true. onActivityResult either reloads the cards
 * after an add or passes a final result up and closes.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.GetClearBindStateBean;
import com.gardalix.market.bean.MyCardsBean;
import com.gardalix.market.bean.MyCardsDataBean;
import com.gardalix.market.presenter.MyCardsPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.MyCardsView;

/**
 * 充值：显示充值金额 "money" 和绑定的银行卡，确认后输入支付密码（CodeActivity type 0）。
 * Results 10 (recharged) and 20 (go shopping) are passed up to WalletActivity. Without a usable
 * card the user adds one first (request 1; its result 10 only reloads the card here).
 */
public class PayActivity extends BaseActivity implements MyCardsView {

    private MyCardsPresenter presenter;
    private TextView tv_money, tv_card;
    private String money;
    /**
     * Stays false until a card reply arrives, so a pay tap before that only shows the bind-card
     * toast.
     */
    private boolean hasCard = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initTopView("充值", 1);
        money = getIntent().getStringExtra("money");
        tv_money = findViewById(R.id.tv_money);
        tv_card = findViewById(R.id.tv_card);
        // money is shown exactly as passed, with no formatting; a missing extra shows as "null"
        // through string concatenation.
        tv_money.setText("¥  " + money + "元");
        presenter = new MyCardsPresenter(this);
        presenter.getData(SharePreferencesUtil.getInstance().readUid());

        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasCard) {
                    startActivityForResult(new Intent(PayActivity.this, AddCardActivity.class).putExtra("type", 0), 1);
                }
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCard) {
                    CodeActivity.inputPassword(PayActivity.this, 6, money);
                } else {
                    ToastUtils.show(PayActivity.this, "请先绑定银行卡");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the add-card screen; only its result 10 triggers a reload, and any other
        // result from it is ignored.
        if (requestCode == 1) {
            if (resultCode == 10) {
                presenter.getData(SharePreferencesUtil.getInstance().readUid());
            }
        } else if (resultCode == 10 || resultCode == 20) {
            setResult(resultCode);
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
    public void onSuccess(MyCardsBean body) {
        // The server lists the usable card first; a card being unbound cannot pay.
        hasCard = body.getData().size() > 0 && body.getData().get(0).getIsHad().equals("0");
        if (hasCard) {
            MyCardsDataBean card = body.getData().get(0);
            // Shows the bank name and the last four characters of the card number, e.g.
            // "6222021234567890" gives "（尾号7890）".
            tv_card.setText(card.getBackName() + "（尾号" + card.getCardNo().substring(card.getCardNo().length() - 4) + "）");
        } else {
            tv_card.setText("暂无可用银行卡，点击添加");
        }
    }

    @Override
    public void onClearSuccess(GetClearBindStateBean body) {
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }
}
