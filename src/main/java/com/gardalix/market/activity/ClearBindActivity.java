/*
 * Shows the bank card chosen for unbinding and, after a confirm dialog, opens
 * CodeClearBindActivity with the card, showType 2 and length 6. When that screen returns result
 * code 10, this screen passes 10 back to its own caller and closes. Presenter failures appear as
 * toasts and onSuccess changes nothing.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.alertdialog.MyDialogInterface;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.MyCardsDataBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.ClearBindPresenter;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.ViewUtil;
import com.gardalix.market.viewinterface.ClearBindView;

public class ClearBindActivity extends BaseActivity implements ClearBindView{

    private ClearBindPresenter presenter;
    private TextView tv_name;
    private TextView tv_clear;
    private MyCardsDataBean bean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_bind);
        initTopView("解绑银行卡", 1);
        initView();

    }

    private void initView(){
        presenter = new ClearBindPresenter(this);
        tv_name = findViewById(R.id.tv_name);
        tv_clear = findViewById(R.id.tv_clear);
        // The "card" extra must be present and its card number at least four characters long, or
        // the next line fails.
        bean = (MyCardsDataBean)getIntent().getSerializableExtra("card");

        // Label shows the bank name and the last four digits, e.g. card number "1234567890" gives
        // "（尾号7890）".
        tv_name.setText(bean.getBackName()+"（尾号"+bean.getCardNo().substring(bean.getCardNo().length()-4)+"）");

        tv_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtil.showAlertDialog(ClearBindActivity.this,0,"提示","确定解除银行卡绑定？","取消","确定",new MyDialogInterface() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent mIntent = new Intent(ClearBindActivity.this,CodeClearBindActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("card", bean);
                        mIntent.putExtras(mBundle);
                        mIntent.putExtra("showType",2);
                        mIntent.putExtra("length",6);
                        // The outcome comes back through onActivityResult; the request code is not
                        // checked there.
                        startActivityForResult(mIntent,0);
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                });


            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 is forwarded to the caller and finishes this screen; any other
        // result leaves it open.
        if(resultCode == 10){
            setResult(10);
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
    public void onSuccess(ZanBean body) {

    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this,message);
    }
}
