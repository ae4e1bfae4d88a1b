/*
 * Handles three user actions for a payment password: setting it, changing it with a phone and
 * code, and sending a message code to a phone. Each public method first runs one of three
 * chargeAccount overloads, which return a localized error string or null; an error goes to
 * onChargeFailed, and no request is sent and no progress is shown. When validation passes, the
 * method shows progress, signs a form map and sends it through a new RetrofitManager, and the
 * matching callback field hides progress and reports. Set and change both report failures through
 * onFailed but report success through onSuccess and onChangeSuccess, while the send flow uses
 * onMessageSuccess and onMessageFailed.
 */
package com.gardalix.market.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.PayPswView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPswPresenter {
    private PayPswView payPswView;

    public PayPswPresenter(PayPswView payPswView) {
        this.payPswView = payPswView;
    }


    public void setPsw(String passWord,String passWordConfirm,String userId) {
        // Validation runs before showProgress, so rejected input never leaves a progress indicator
        // that no callback would hide.
        String error = chargeAccount(passWord, passWordConfirm);
        if (error != null) {
            payPswView.onChargeFailed(error);
        } else {
            payPswView.showProgress();
            Map<String, String> map = new HashMap<>();
            map.put("app_version", "1");
            map.put("app_platform", "0");
            // Only passWord is sent; passWordConfirm is used only for the local match check.
            map.put("passWord", passWord);
            map.put("userId", userId);
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(map, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The signature covers passWord, userId and the fixed fields, and is then stored in
            // uppercase.
            map.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);

            new RetrofitManager().getSetPswRequest(map, setPswCallback);
        }
    }

    /**
     * Status "1" goes to onSuccess; other statuses, HTTP errors and network failures all go to
     * onFailed with a message.
     */
    private Callback<ZanBean> setPswCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            payPswView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    payPswView.onSuccess(response.body());
                } else {
                    payPswView.onFailed(response.body().getMsg());
                }
            } else {
                payPswView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            payPswView.hideProgress();
            payPswView.onFailed(t.getMessage());
        }
    };


    public void changePsw(String passWord,String passWordConfirm,String userId,String phone,String code) {
        // The four-argument overload checks the passwords first and then phone and code, and
        // returns the first error it finds.
        String error = chargeAccount(passWord, passWordConfirm,phone,code);
        if (error != null) {
            payPswView.onChargeFailed(error);
        } else {
            payPswView.showProgress();
            Map<String, String> map = new HashMap<>();
            map.put("app_version", "1");
            map.put("app_platform", "0");
            map.put("passWord", passWord);
            map.put("phone", phone);
            map.put("code", code);
            // The confirmation is again left out; the server gets password, phone, code and
            // userId.
            map.put("userId", userId);
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(map, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);

            new RetrofitManager().getChangePswRequest(map, changePswCallback);
        }
    }

    /**
     * Differs from setPswCallback only in reporting success through onChangeSuccess.
     */
    private Callback<ZanBean> changePswCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            payPswView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    payPswView.onChangeSuccess(response.body());
                } else {
                    payPswView.onFailed(response.body().getMsg());
                }
            } else {
                payPswView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            payPswView.hideProgress();
            payPswView.onFailed(t.getMessage());
        }
    };

    /**
     * Checks in order and returns the first message found: empty password, then empty
     * confirmation, then mismatch. For example, "1234" with "1243" passes the first two checks and
     * returns the mismatch string, while matching non-empty values return null.
     */
    private String chargeAccount(String passWord, String passWordConfirm) {
        if (passWord == null || TextUtils.isEmpty(passWord)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_psw_null);
        } else if (passWordConfirm == null || TextUtils.isEmpty(passWordConfirm)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_psw_confirm_null);
        } else if (!passWordConfirm.equals(passWord)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_psw_confirm_no_null);
        }
        return null;
    }

    /**
     * Repeats the two-argument checks, then requires a phone of at least 11 characters and a
     * non-empty code. Once the passwords pass, a 10-character phone returns the phone-error
     * string, and an empty code returns the app_zt_login_pwd_null string.
     */
    private String chargeAccount(String passWord, String passWordConfirm,String phone,String code) {
        if (passWord == null || TextUtils.isEmpty(passWord)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_psw_null);
        } else if (passWordConfirm == null || TextUtils.isEmpty(passWordConfirm)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_psw_confirm_null);
        } else if (!passWordConfirm.equals(passWord)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_psw_confirm_no_null);
        } else if (phone == null || TextUtils.isEmpty(phone)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        } else if (phone.length()<11) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        } else if (code == null || TextUtils.isEmpty(code)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_pwd_null);
        }
        return null;
    }

    /**
     * Validates only the phone, then requests a message code; the result goes through
     * onMessageSuccess or onMessageFailed, never onFailed.
     */
    public void send(String phone) {
        String error = chargeAccount(phone);
        if (error != null) {
            payPswView.onChargeFailed(error);
        } else {
            payPswView.showProgress();
            Map<String, String> map = new HashMap<>();
            map.put("app_version", "1");
            map.put("app_platform", "0");
            map.put("phone", phone);
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(map, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);

            // The request goes through getAddCardMessageRequest, and its reply is parsed as a
            // LoginMessageBean.
            new RetrofitManager().getAddCardMessageRequest(map, sendCallback);
        }
    }

    private Callback<LoginMessageBean> sendCallback = new Callback<LoginMessageBean>() {
        @Override
        public void onResponse(Call<LoginMessageBean> call, Response<LoginMessageBean> response) {
            payPswView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    payPswView.onMessageSuccess(response.body());
                } else {
                    payPswView.onMessageFailed(response.body().getMsg());
                }
            } else {
                payPswView.onMessageFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<LoginMessageBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            payPswView.hideProgress();
            payPswView.onMessageFailed(t.getMessage());
        }
    };

    /**
     * Same phone rules as the four-argument overload: null or empty gives the account-null string,
     * fewer than 11 characters gives the phone-error string, and anything else gives null.
     */
    private String chargeAccount(String phone) {
        if (phone == null || TextUtils.isEmpty(phone)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        } else if (phone.length()<11) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        }
        return null;
    }
}
