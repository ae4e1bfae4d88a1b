/*
 * Launch screen that chains two presenter calls: onCreate sends the app's version name to
 * checkVersion, and both version replies (onCheckCheck and onCheckSuccess) go on to next(). next()
 * either logs in with the saved phone or opens GuideActivity. A login reply then picks the screen:
 * success saves the user data and opens MainActivity, failure opens LoginActivity, and each path
 * finishes this activity.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.base.Const;
import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.VersionBean;
import com.gardalix.market.presenter.WelcomePresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.WelcomeView;

/**
 * 启动页：检查版本，已登录过的手机号自动登录进入首页，否则进入引导页
 */
public class WelcomeActivity extends BaseActivity implements WelcomeView {
    private WelcomePresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new WelcomePresenter(this);
        presenter.checkVersion(getVerName());
    }

    // 获取版本号
    private String getVerName() {
        String verName = "";
        try {
            verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 版本检查结束后：有保存的手机号就自动登录，否则去引导页
     */
    private void next() {
        String phone = sharePreferencesUtil.readMobile();
        // An empty saved phone means there was no earlier login, so no auto-login is tried.
        if (!phone.equals("")) {
            presenter.login(phone);
        } else {
            startActivity(new Intent(this, GuideActivity.class));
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
    public void onLoginFailed(String msg) {
        ToastUtils.show(this, msg);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onCheckCheck(String msg) {
        next();
    }

    @Override
    public void onCheckSuccess(VersionBean versionBean) {
        // 有新版本：提示后继续
        ToastUtils.show(this, versionBean.getMsg());
        next();
    }

    @Override
    public void onChargeFailed(String msg) {
        // Only shows a toast: no screen is opened, so the launch screen stays until another
        // callback moves it on.
        ToastUtils.show(this, msg);
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        sharePreferencesUtil.saveUid(loginBean.getUserid());
        sharePreferencesUtil.saveBind(loginBean.getData().getCode());
        // Set before MainActivity starts so that screen can read the offered coupons from Const.
        Const.tipsCouponData = loginBean.getData().getTipsCouponData();
        startActivity(new Intent(this, MainActivity.class).putExtra("index", 0));
        finish();
    }
}
