/*
 * Drives a bank-card form for an AddCardView through three requests: binding a new card, replacing
 * an old card, and sending a verification message to a phone. Each public method validates its
 * inputs with a matching chargeAccount overload and stops at onChargeFailed if a message comes
 * back. Otherwise it shows progress, builds and signs a parameter map, and calls RetrofitManager.
 * Card binding and replacement answer through cardCallback, while the message request answers
 * through sendCallback, so the view can tell the message result apart from the card result.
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
import com.gardalix.market.viewinterface.AddCardView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCardPresenter {

    private AddCardView addCardView;

    public AddCardPresenter(AddCardView addCardView) {
        this.addCardView = addCardView;
    }

    /**
     * userName, idk, cardNo, phone and code must all be non-empty, and phone at least 11
     * characters, before anything is sent. userId is passed along without a check.
     */
    public void addCard(String userName, String idk, String cardNo, String phone, String code, String userId) {
        String message = chargeAccount(userName, idk, cardNo, phone, code);
        if (message != null) {
            addCardView.onChargeFailed(message);
        } else {
            addCardView.showProgress();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("app_version", "1");
            parameters.put("app_platform", "0");
            parameters.put("userName", userName);
            parameters.put("idk", idk);
            parameters.put("cardNo", cardNo);
            parameters.put("phone", phone);
            parameters.put("code", code);
            parameters.put("userId", userId);
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Signing runs on the map before app_sign is inserted, so the sign covers only the
            // other fields. A signing exception is printed and the request is sent anyway.
            parameters.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            RetrofitManager manager = new RetrofitManager();
            manager.addCardRequest(parameters, cardCallback);
        }
    }

    /**
     * Same request as addCard plus oldCardNo. The six-argument chargeAccount requires oldCardNo to
     * be non-empty once all the addCard checks pass.
     */
    public void exchangeCard(String userName, String idk, String cardNo, String phone, String code, String userId, String oldCardNo) {
        String message = chargeAccount(userName, idk, cardNo, phone, code, oldCardNo);
        if (message != null) {
            addCardView.onChargeFailed(message);
        } else {
            addCardView.showProgress();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("app_version", "1");
            parameters.put("app_platform", "0");
            parameters.put("userName", userName);
            parameters.put("idk", idk);
            parameters.put("cardNo", cardNo);
            parameters.put("phone", phone);
            parameters.put("code", code);
            parameters.put("userId", userId);
            parameters.put("oldCardNo", oldCardNo);
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            parameters.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            RetrofitManager manager = new RetrofitManager();
            // Shares cardCallback with addCard, so the view gets the same onSuccess and onFailed
            // for both operations.
            manager.exchangeCardRequest(parameters, cardCallback);
        }
    }

    /**
     * Only the phone is checked and sent. The result arrives at onMessageSuccess or
     * onMessageFailed, never at onSuccess.
     */
    public void send(String phone) {
        String message = chargeAccount(phone);
        if (message != null) {
            addCardView.onChargeFailed(message);
        } else {
            addCardView.showProgress();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("app_version", "1");
            parameters.put("app_platform", "0");
            parameters.put("phone", phone);
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            parameters.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            RetrofitManager manager = new RetrofitManager();
            manager.getAddCardMessageRequest(parameters, sendCallback);
        }
    }


    /**
     * Shared by addCard and exchangeCard. As a field initializer it is assigned while the
     * presenter is constructed, before any method can use it.
     */
    private Callback<ZanBean> cardCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            // Progress is hidden first so the indicator clears on every outcome, including HTTP
            // errors.
            addCardView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // HTTP success alone is not enough: the body's status must equal "1" for
                // onSuccess, otherwise its msg goes to onFailed.
                if (response.body().getStatus().equals("1")) {
                    addCardView.onSuccess(response.body());
                } else {
                    addCardView.onFailed(response.body().getMsg());
                }
            } else {
                // For a non-2xx response the view gets a fixed localized string from the
                // application resources rather than anything from the server.
                addCardView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            // Network and conversion errors land here. The view receives the throwable's message,
            // which can be null.
            Log.e("TAG", "***" + t.getMessage());
            addCardView.hideProgress();
            addCardView.onFailed(t.getMessage());
        }
    };

    /**
     * Same status rule as cardCallback, but routed to the onMessage callbacks so the view can
     * treat the message request on its own.
     */
    private Callback<LoginMessageBean> sendCallback = new Callback<LoginMessageBean>() {
        @Override
        public void onResponse(Call<LoginMessageBean> call, Response<LoginMessageBean> response) {
            addCardView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    addCardView.onMessageSuccess(response.body());
                } else {
                    addCardView.onMessageFailed(response.body().getMsg());
                }
            } else {
                // HTTP errors for the message request use the same fixed request-failed string,
                // but reach onMessageFailed.
                addCardView.onMessageFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<LoginMessageBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            addCardView.hideProgress();
            // Transport failures of the message request also go to onMessageFailed, so the
            // card-result handlers never see them.
            addCardView.onMessageFailed(t.getMessage());
        }
    };

    // Returns the first validation error message, or null when the input is valid.
    private String chargeAccount(String userName, String idk, String cardNo, String phone, String code) {
        // Checks run top to bottom and return on the first failure. For example, an empty idk with
        // a 10-character phone yields the idk message, because idk is checked before phone. code
        // only has to be non-empty.
        if (userName == null || TextUtils.isEmpty(userName)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_name_null);
        } else if (idk == null || TextUtils.isEmpty(idk)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_add_card_idk_null);
        } else if (cardNo == null || TextUtils.isEmpty(cardNo)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_add_card_number_null);
        } else if (phone == null || TextUtils.isEmpty(phone)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        } else if (phone.length() < 11) {
            // Length is the only phone rule: "1380013800" (10 characters) is rejected, while any
            // string of 11 or more characters passes, digits or not.
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        } else if (code == null || TextUtils.isEmpty(code)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_pwd_null);
        } else {
            return null;
        }
    }

    /**
     * Identical to the five-argument checks, with oldCardNo tested last, so a missing old card
     * number is reported only once every other field is valid.
     */
    private String chargeAccount(String userName, String idk, String cardNo, String phone, String code, String oldCardNo) {
        if (userName == null || TextUtils.isEmpty(userName)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_add_card_name_null);
        } else if (idk == null || TextUtils.isEmpty(idk)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_add_card_idk_null);
        } else if (cardNo == null || TextUtils.isEmpty(cardNo)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_add_card_number_null);
        } else if (phone == null || TextUtils.isEmpty(phone)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        } else if (phone.length() < 11) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        } else if (code == null || TextUtils.isEmpty(code)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_pwd_null);
        } else if (oldCardNo == null || TextUtils.isEmpty(oldCardNo)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_add_card_oldcard_null);
        } else {
            return null;
        }
    }

    /**
     * Phone-only subset of the checks above, used by send.
     */
    private String chargeAccount(String phone) {
        if (phone == null || TextUtils.isEmpty(phone)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        } else if (phone.length() < 11) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        } else {
            return null;
        }
    }
}
