/*
 * Drives a phone-number login screen, with send() requesting a message for a number and login()
 * submitting a number with its code, each outcome pushed back to the LoginView. Both calls check
 * the input locally first and, on a failed check, report through onChargeFailed without showing
 * progress or touching the network. Otherwise they show progress, build a parameter map, sign it
 * with AppUtils.makeApiSign, add the upper-cased sign under app_sign and hand the map to
 * RetrofitManager. The two shared callback fields hide progress, then route status "1" to the
 * success method and every other outcome to the matching failure method.
 */
package com.gardalix.market.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.base.Const;
import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.LoginView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter
{
    private LoginView loginView;

    /**
     * Both callbacks call through this field when a reply arrives, long after login or send has
     * returned.
     */
    public LoginPresenter(LoginView loginView)
    {
        this.loginView = loginView;
    }

    public void login(String account, String pwd)
    {
        // Validation runs before showProgress, so a rejected input never leaves a spinner that no
        // callback would hide.
        String acountError = chargeAccount(account, pwd);
        if (acountError != null)
        {
            loginView.onChargeFailed(acountError);
            return;
        }
        loginView.showProgress();

        // The sign covers only the entries put before makeApiSign, so storeId and channelId have
        // to be added above that call; app_sign is added afterwards and is not among the signed
        // entries.
        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("phone", account);
        params.put("code", pwd);
        params.put("channelId", Const.ChannelId);
        String storeId = "0";
        // A stored store id equal to the string "9999999" is replaced by "0"; any other stored
        // value is sent as read.
        if (!SharePreferencesUtil.getInstance().readStoreId().equals("9999999"))
        {
            storeId = SharePreferencesUtil.getInstance().readStoreId();
        }

        params.put("storeId", storeId);
        String appSign = "";
        // A signing exception is only printed, and the request is still sent with appSign left at
        // its starting value.
        try
        {
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getLoginRequest(params, loginCallback);
    }

    /**
     * Same flow as login, but only the phone is checked and sent, with no code, channel or store
     * id, and the reply goes to sendCallback.
     */
    public void send(String account)
    {
        String acountError = chargeAccount(account);
        if (acountError != null)
        {
            loginView.onChargeFailed(acountError);
            return;
        }
        loginView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("phone", account);

        String appSign = "";
        try
        {
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMessageRequest(params, sendCallback);
    }
    /**
     * 校验手机号长度不少于11位且验证码不为空
     *
     * @param username 手机号
     * @param pwd      验证码
     * @return 校验失败返回错误提示，否则返回null
     */
    private String chargeAccount(String username, String pwd)
    {
        // Checks run in order and the first failure wins: missing phone, then a phone shorter than
        // 11 characters, then a missing code. For example "0123456789" (10 characters) returns the
        // phone error even if the code is also empty; longer numbers pass because only a minimum
        // length is checked.
        if (username != null && !TextUtils.isEmpty(username))
        {
            if (username.length() < 11)
            {
                return BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
            }
        } else
        {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        }

        if (pwd != null && !TextUtils.isEmpty(pwd))
        {
            return null;
        } else
        {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_pwd_null);
        }
    }

    /**
     * Phone-only form of the check above, used by send; returns null once the number is present
     * and at least 11 characters long.
     */
    private String chargeAccount(String username)
    {
        if (username != null && !TextUtils.isEmpty(username))
        {
            if (username.length() < 11)
            {
                return BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
            }
        } else
        {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        }

        return null;
    }

    /**
     * Field initializers run before the constructor body, so this callback exists by the time
     * login can be called, and one instance serves every login request.
     */
    private Callback<LoginBean> loginCallback = new Callback<LoginBean>()
    {
        @Override
        public void onResponse(Call<LoginBean> call, Response<LoginBean> response)
        {
            loginView.hideProgress();
            // isSuccessful reflects only the HTTP status; the body's own status string then
            // decides, with "1" meaning success and any other value passing the server's msg to
            // the view.
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    loginView.onLoginSuccess(response.body());
                } else
                {
                    loginView.onLoginFailed(response.body().getMsg());
                }
            } else
            {
                // HTTP error replies show a generic request-failed string instead of any server
                // text.
                loginView.onLoginFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<LoginBean> call, Throwable t)
        {
            // Transport failures, where no reply arrives, pass the throwable's message straight to
            // the view.
            Log.e("TAG", "***" + t.getMessage());
            loginView.hideProgress();
            loginView.onLoginFailed(t.getMessage());
        }
    };

    /**
     * Mirrors loginCallback for the message request, reporting through onMessageSuccess and
     * onMessageFailed instead.
     */
    private Callback<LoginMessageBean> sendCallback = new Callback<LoginMessageBean>()
    {
        @Override
        public void onResponse(Call<LoginMessageBean> call, Response<LoginMessageBean> response)
        {
            loginView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    loginView.onMessageSuccess(response.body());
                } else
                {
                    loginView.onMessageFailed(response.body().getMsg());
                }
            } else
            {
                loginView.onMessageFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<LoginMessageBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            loginView.hideProgress();
            loginView.onMessageFailed(t.getMessage());
        }
    };
}
