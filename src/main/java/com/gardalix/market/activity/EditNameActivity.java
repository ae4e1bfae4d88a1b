/*
 * Edits the user's nickname. The field is filled from the locally stored nickname, and the save
 * action in the top bar sends it through EditSexPresenter with field code "2". Only after the
 * server confirms is the new nickname written to preferences and result 2 returned to the caller.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.presenter.EditSexPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.EditNameView;

public class EditNameActivity extends BaseActivity implements View.OnClickListener, EditNameView {

    private TextView tv_save;
    private EditText ed_nickname;

    private SharePreferencesUtil sharePreferencesUtil;

    private EditSexPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        initTopView(getString(R.string.app_zt_edit_name), 6, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "2" argument marks the nickname field; EditSexActivity sends "1" for sex
                // through the same pullData call.
                presenter.pullData(sharePreferencesUtil.readUid(),"2",ed_nickname.getText().toString());
            }
        });
        initView();
        // initView must run first, because refreshAndShow reads both the preferences helper and
        // the EditText it creates.
        refreshAndShow();
    }

    public void refreshAndShow() {
        ed_nickname.setText( sharePreferencesUtil.readNickName());

    }

    private void initView() {
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new EditSexPresenter(this);
        ed_nickname = findViewById(R.id.ed_nickname);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
    public void onSuccess(BaseBean body) {
        ToastUtils.show(EditNameActivity.this, getString(R.string.app_zt_save_success));
        // Stores the text still in the field, so local storage matches what was sent if the field
        // was left unchanged.
        sharePreferencesUtil.saveNickName(ed_nickname.getText().toString());
        setResult(2);
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(EditNameActivity.this, message);
    }

    @Override
    public void onCharge(String message) {
        ToastUtils.show(EditNameActivity.this, message);
    }
}
