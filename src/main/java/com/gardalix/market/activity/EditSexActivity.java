/*
 * Edits the user's sex with two radio buttons. The current choice is preselected from stored
 * preferences, and every change of selection immediately sends a request through EditSexPresenter
 * with field code "1". On confirmation, the chosen value is saved locally, result 2 is returned
 * and the screen closes. Failures only show a toast and keep the screen open.
 */
package com.gardalix.market.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.presenter.EditSexPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.EditNameView;

public class EditSexActivity extends BaseActivity implements View.OnClickListener, EditNameView {

    private RadioGroup sex;
    private RadioButton male, female;

    /**
     * Holds the last selected value, so onSuccess can save exactly what was sent.
     */
    private String sexStr = "";

    private SharePreferencesUtil sharePreferencesUtil;

    private EditSexPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sex);
        initTopView(getString(R.string.app_zt_edit_sex), 1);
        initView();

    }

    public void refreshAndShow() {
        // If the stored value matches neither option, no button is checked.
        if (sharePreferencesUtil.readSexCode().equals("男")) {
            male.setChecked(true);
        } else if (sharePreferencesUtil.readSexCode().equals("女")) {
            female.setChecked(true);
        }

    }

    private void initView() {
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new EditSexPresenter(this);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        sex = findViewById(R.id.sex);
        Drawable[] drawables = male.getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right-hand drawable. Both buttons get the same
        // bounds, so their right icons are the same size.
        drawables[2].setBounds(0, 10, 50, 50);//依次为左、上、右、下边界
        Drawable[] drawablesf = female.getCompoundDrawables();
        drawablesf[2].setBounds(0, 10, 50, 50);//依次为左、上、右、下边界
        // Preselects before the listener is attached, so restoring the stored value does not send
        // an update request.
        refreshAndShow();
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == male.getId()) {
                    sexStr = "男";
                } else if (i == female.getId()) {
                    sexStr = "女";
                }

                //网络请求，更改性别
                presenter.pullData(sharePreferencesUtil.readUid(),"1",sexStr);
            }
        });
    }

    @Override
    public void onClick(View view) {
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
        ToastUtils.show(EditSexActivity.this, getString(R.string.app_zt_save_success));
        sharePreferencesUtil.saveSex(sexStr);
        setResult(2);
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(EditSexActivity.this, message);
    }

    @Override
    public void onCharge(String message) {
        ToastUtils.show(EditSexActivity.this, message);
    }
}
