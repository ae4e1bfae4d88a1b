/*
 * Lets the user type an order note, which input filters restrict to letters, digits, CJK
 * characters and underscores, up to 50 characters. The note is prefilled from SharePreferencesUtil
 * and saved back there. The screen then closes with result 100 so the caller can read the stored
 * note. The AddAddressView callbacks only show the loading view or toasts.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.AddressDetailsBean;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.presenter.AddAddressPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.AddAddressView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderAddTipActivity extends BaseActivity implements AddAddressView {
    private Button btn_submit;
    private EditText ed_tip;
    private AddAddressPresenter presenter;
    private AddressDetailsBean data;
    private SharePreferencesUtil sharePreferencesUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tip);
        initTopView("输入备注", 1);
        data= (AddressDetailsBean) getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        // Created here because setText below reads the stored tip through it.
        sharePreferencesUtil=new SharePreferencesUtil();
        presenter = new AddAddressPresenter(this);
        btn_submit = findViewById(R.id.btn_submit);
        ed_tip = findViewById(R.id.ed_tip);

        InputFilter inputFilter = new InputFilter() {
            //拒绝含有汉字、字母、数字、下划线以外字符的输入
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // find() looks for any single disallowed character in the inserted text. So
                // pasting "ab-c" rejects all four characters, not just the dash.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    // Returning null keeps the inserted text as typed. The empty string below
                    // drops the whole insertion, and the toast says why.
                    return null;
                } else {
                    ToastUtils.show(OrderAddTipActivity.this,"只能输入汉字,英文，数字");
                    return "";
                }
            }

        };
        // The character filter runs first. LengthFilter then caps the whole text at 50 characters
        // and trims any insertion that would go past that.
        ed_tip.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(50)});
        // Set after the filters, so a stored tip also passes through them when it is shown.
        ed_tip.setText(sharePreferencesUtil.readOrderTip());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is refused. Any non-empty text overwrites the previously saved tip,
                // and result 100 tells the caller.
                if (ed_tip.getText().toString()!=null&&!ed_tip.getText().toString().equals("")) {
                    sharePreferencesUtil.saveOrderTip(ed_tip.getText().toString());
                    setResult(100);
                    finish();
                } else {
                    ToastUtils.show(OrderAddTipActivity.this,"不能为空");
                }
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
    public void onSuccess(BaseBean body) {
        ToastUtils.show(this,"添加成功");
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this,message);
    }

    @Override
    public void onChargeFailed(String message) {
        ToastUtils.show(this,message);
    }
}
