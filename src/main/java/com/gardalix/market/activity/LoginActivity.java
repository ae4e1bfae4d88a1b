/*
 * Signs a user in with a phone number and an SMS code. Typing an 11-digit number arms the code
 * label, and a click on it asks the presenter to send a code. On success a Timer counts down once
 * per second on a background thread and posts each tick to the main-thread handler, which relabels
 * the countdown and stops the timer when it runs out. The login button submits phone and code only
 * when the agreement box is checked, and onLoginSuccess stores the account and address in shared
 * preferences before opening the next screen and closing this one.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.base.Const;
import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.presenter.LoginPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.LoginView;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements LoginView {

    private LoginPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    private TextView tv_login,tv_get_message,tv_procool;
    private Button btn_regist_login;
    private EditText ed_phone,ed_msg;
    /**
     * Seconds left in the resend countdown; the timer task decrements it and stopTimer resets it
     * to 60.
     */
    private int time = 60;
    /**
     * timer and task are non-null only while a countdown runs, which is what the send click checks
     * to refuse a second code.
     */
    private Timer timer = null;
    private TimerTask task = null;
    private CheckBox cb_col;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views, which the timer thread must not do.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_get_message.setText(time + "s");
                    // time is decremented before each post, so the first tick, which runs at once,
                    // shows 59s. About 60 seconds later the tick that brings time to -1 restores
                    // the label and resets the countdown in the same call.
                    if (time < 0) {
                        tv_get_message.setText("获取验证码");
                        tv_get_message.setClickable(true);
                        stopTimer();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_login);
        initView();
    }

    /**
     * Builds a fresh Timer and TimerTask when none exist, because a cancelled Timer or an already
     * scheduled TimerTask cannot be scheduled again. The first run has delay 0, and later runs
     * follow every 1000 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    time--;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null && task != null)
            timer.schedule(task, 0, 1000);
    }

    /**
     * Cancels and drops both objects so the next startTimer creates new ones, and restores 60 for
     * the next countdown.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        time = 60;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it no longer posts ticks for views that are being destroyed.
        stopTimer();
    }

    private void initView() {
        presenter = new LoginPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        tv_login = findViewById(R.id.tv_login);
        tv_get_message = findViewById(R.id.tv_get_message);
        btn_regist_login = findViewById(R.id.btn_regist_login);
        ed_phone = findViewById(R.id.ed_phone);
        ed_msg = findViewById(R.id.ed_msg);
        tv_procool = findViewById(R.id.tv_procool);
        cb_col = findViewById(R.id.cb_col);
        tv_procool.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, WebViewActivity.class));
            }
        });
        btn_regist_login.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Phone and code go to the presenter as typed; only the agreement checkbox gates
                // the request.
                if (cb_col.isChecked()) {
                    presenter.login(ed_phone.getText().toString(),ed_msg.getText().toString());
                }else {
                    ToastUtils.show(LoginActivity.this,"请先同意掌购用户服务协议");
                }
            }
        });
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an 11-character number turns the label orange and installs a sending
                // listener. Any other length swaps in a listener that does nothing, so a number
                // edited away from 11 characters can no longer trigger a send.
                if (ed_phone.getText().toString().length()==11) {
                    tv_get_message.setTextColor(getResources().getColor(R.color.market_orange));
                    tv_get_message.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // setOnClickListener makes the label clickable again, so a countdown
                            // still running (task set) must block a second send here.
                            if (task == null) {
                                presenter.send(ed_phone.getText().toString());
                            }
                        }
                    });
                }else {
                    tv_get_message.setTextColor(getResources().getColor(R.color.market_orange1));
                    tv_get_message.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {

                        }
                    });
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
    public void onLoginSuccess(LoginBean body) {
        // Stores the user id, the code that is used below to pick the next screen, and the phone
        // number as typed.
        sharePreferencesUtil.saveUid(body.getUserid());
        sharePreferencesUtil.saveBind(body.getData().getCode());
        sharePreferencesUtil.saveMobile(ed_phone.getText().toString());
        // Held in a static field of Const, so it outlives this activity.
        Const.tipsCouponData = body.getData().getTipsCouponData();
        // With isHad equal to 1, the default address is the province, city, district, block and
        // detail strings joined with no separator. The contact is the consignee in brackets, then
        // spaces, then the phone.
        if (body.getData().getIsHad() == 1){
            sharePreferencesUtil.saveDefaultAddress(body.getData().getAddressData().getProvinceName() + body.getData().getAddressData().getCityName() + body.getData().getAddressData().getDistrictName() + body.getData().getAddressData().getBlockName() + body.getData().getAddressData().getDetail());
            sharePreferencesUtil.saveDefaultContact("[" + body.getData().getAddressData().getConsignee() + "]     " + body.getData().getAddressData().getPhone());
            sharePreferencesUtil.saveAddressId(body.getData().getAddressData().getId()+"");
        }else {
            // Otherwise the three values are blanked, so no earlier stored address remains.
            sharePreferencesUtil.saveDefaultAddress("");
            sharePreferencesUtil.saveDefaultContact("");
            sharePreferencesUtil.saveAddressId("");
        }
        // A code of "0" opens UnbindAccountActivity and any other code opens MainActivity. In
        // either case finish removes the login screen from the back stack.
        if (body.getData().getCode().equals("0")){
            startActivity(new Intent(this, UnbindAccountActivity.class).putExtra("index",0));
        }else {
            startActivity(new Intent(this, MainActivity.class).putExtra("index",0));
        }
        finish();
    }

    @Override
    public void onLoginFailed(String message) {
        ToastUtils.show(LoginActivity.this, message);
    }

    @Override
    public void onChargeFailed(String message) {
        ToastUtils.show(LoginActivity.this, message);
    }

    @Override
    public void onMessageSuccess(LoginMessageBean body) {
        ToastUtils.show(LoginActivity.this, "验证码发送成功");
        // Blocks repeat taps while the countdown runs; the handler makes the label clickable again
        // when it ends.
        tv_get_message.setClickable(false);
        // Moves input to the code field so the user can type the received code at once.
        ed_msg.setFocusable(true);
        ed_msg.setFocusableInTouchMode(true);
        ed_msg.requestFocus();
        startTimer();
    }

    @Override
    public void onMessageFailed(String message) {
        ToastUtils.show(LoginActivity.this, message);
    }
}
