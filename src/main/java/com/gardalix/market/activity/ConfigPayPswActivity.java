/*
 * Sets a payment password when launched with type 1, or changes it otherwise, in which case a
 * phone number and an SMS code are also needed. The phone field is filled from stored preferences
 * and locked. Requesting a code disables the send label and starts a countdown: a background
 * TimerTask decrements the shared time field and posts message 1 to a Handler, which updates the
 * label on the UI thread and resets everything when the count drops below zero. On success, the
 * new password is saved locally and the screen closes.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.PayPswPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.PayPswView;

import java.util.Timer;
import java.util.TimerTask;

public class ConfigPayPswActivity extends BaseActivity implements PayPswView {

    private PayPswPresenter presenter;

    private EditText ed_pay_psw, ed_pay_psw_confirm, ed_yzm, ed_phone;
    private TextView tv_message;
    private Button tv_save;
    private LinearLayout ll_phone;
    private RelativeLayout rl_code;

    private SharePreferencesUtil sharePreferencesUtil;

    /**
     * Set from the "type" extra: 1 means a first-time set, any other value means a change.
     */
    private int type = 0;
    /**
     * Seconds left in the resend countdown. The timer thread decrements it, and the handler reads
     * it.
     */
    private int time = 60;
    private Timer timer = null;
    private TimerTask task = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_psw);
        type = getIntent().getIntExtra("type", 0);
        ed_phone = findViewById(R.id.ed_phone);
        ed_yzm = findViewById(R.id.ed_yzm);
        ed_pay_psw = findViewById(R.id.ed_pay_psw);
        ed_pay_psw_confirm = findViewById(R.id.ed_pay_psw_confirm);
        tv_message = findViewById(R.id.tv_message);
        presenter = new PayPswPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        // Result 100 is set up front, so every way of closing this screen reports 100 to the
        // caller.
        setResult(100);
        ed_phone.setText(sharePreferencesUtil.readMobile());
        ed_phone.setEnabled(false);
        ed_phone.setFocusable(false);
        ed_phone.setKeyListener(null);
        if (type == 1) {
            initTopView("设置密码", 1);
            // Setting a password first-time needs no phone or SMS code, so both rows are hidden.
            findViewById(R.id.ll_phone).setVisibility(View.GONE);
            findViewById(R.id.rl_code).setVisibility(View.GONE);
        } else {
            initTopView("修改密码", 1);
        }
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.send(ed_phone.getText().toString());
            }
        });
    }

    public void save(View view) {
        if (type == 1) {
            // Both entered passwords go to the presenter, which is left to compare them. The
            // change path also sends the phone number and the SMS code.
            presenter.setPsw(ed_pay_psw.getText().toString(), ed_pay_psw_confirm.getText().toString(), sharePreferencesUtil.readUid());
        } else {
            presenter.changePsw(ed_pay_psw.getText().toString(), ed_pay_psw_confirm.getText().toString(), sharePreferencesUtil.readUid(),
                    ed_phone.getText().toString(), ed_yzm.getText().toString());
        }
    }

    private void startTimer() {
        // Both objects are reused only while non-null. stopTimer nulls them, so a fresh Timer and
        // task are built for the next countdown, because a cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {// 计时器没有到时间时执行的程序，这里是每秒执行一次
                @Override
                public void run() {
                    time--;
                    Message message = new Message();
                    message.what = 1;//发送一个消息，传递一个int型，便于在handler中处理消息
                    handler.sendMessage(message);
                }
            };
        }
        if (timer != null && task != null) {
            // With zero delay, the first tick runs at once, so the label shows 59 right after the
            // SMS is sent.
            timer.schedule(task, 0, 1000);//一秒执行一次
        }

    }

    /**
     * 停止倒计时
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
        time = 60;//计时时间重新设置，以便于下次获取验证码时的计时
    }

    /**
     * Created on the UI thread, so handleMessage runs there and can touch tv_message, which the
     * timer thread must not.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_message.setText("" + time);
                    // Trace: ticks show 59 down to 0. On the tick that makes time -1, the label
                    // reverts to its request text and becomes clickable again, and stopTimer sets
                    // time back to 60.
                    if (time < 0) {
                        tv_message.setText("获取验证码");
                        tv_message.setClickable(true);
                        stopTimer();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer, so no more ticks post to the handler after the activity is gone.
        stopTimer();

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
        ToastUtils.show(ConfigPayPswActivity.this, "设置成功");
        // Stores the text still in the password field, which is the value the presenter accepted.
        SharePreferencesUtil.getInstance().savePsw(ed_pay_psw.getText().toString());
        finish();
    }

    @Override
    public void onChangeSuccess(ZanBean body) {
        ToastUtils.show(ConfigPayPswActivity.this, "修改成功");
        SharePreferencesUtil.getInstance().savePsw(ed_pay_psw.getText().toString());
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(ConfigPayPswActivity.this, message);
    }

    @Override
    public void onChargeFailed(String message) {
        ToastUtils.show(ConfigPayPswActivity.this, message);
    }

    @Override
    public void onMessageSuccess(LoginMessageBean body) {
        ToastUtils.show(ConfigPayPswActivity.this, "短信发送成功");
        // Blocks another request until the countdown ends and the handler makes the label
        // clickable again.
        tv_message.setClickable(false);
        startTimer();
    }

    @Override
    public void onMessageFailed(String message) {
        ToastUtils.show(ConfigPayPswActivity.this, message);
    }
}
