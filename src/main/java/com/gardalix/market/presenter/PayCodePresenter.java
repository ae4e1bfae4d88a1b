/*
 * Builds signed form maps for three payment requests and hands each one to a new RetrofitManager
 * along with a matching callback field. Each callback reports back to the one PayCodeView given to
 * the constructor. Every request method shows the view's progress first, and its callback hides it
 * before reporting anything, whether the reply is a status "1" success, a rejected status, a
 * non-2xx HTTP result or a transport failure. Amount and order payments report failures through
 * onFailed, while the scanned-code flow reports only through onZxingPaySuccess and onZxingFailed.
 * The callbacks are instance fields created once per presenter and reused by every call of the
 * matching method.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.PaySuccessBean;
import com.gardalix.market.bean.ZxingPayBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.PayCodeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayCodePresenter {
    /**
     * Set once by the constructor and read by every request method and callback; a null view fails
     * at showProgress before any request is sent.
     */
    private PayCodeView payCodeView;

    public PayCodePresenter(PayCodeView payCodeView) {
        this.payCodeView = payCodeView;
    }

    /**
     * Pays an amount for a user. The progress shown here is hidden by payCallback on every
     * outcome: business success, server rejection, HTTP error or network failure.
     */
    public void pay(String money,String userId,String payType,String passWord) {
        payCodeView.showProgress();
        Map<String, String> map = new HashMap<>();
        // app_version and app_platform are fixed values sent with every request in this class, and
        // they are signed along with the other fields.
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("money", money);
        map.put("userId", userId);
        map.put("payType", payType);
        map.put("passWord", passWord);
        // Starts empty so that, if makeApiSign throws, the exception is only printed and the
        // request still goes out with this value as app_sign.
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is added only after signing, so the signature covers the other six fields and
        // not itself; the server receives the uppercase form.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        // The call is asynchronous: pay returns at once and the outcome arrives later through
        // payCallback.
        new RetrofitManager().payRequest(map, payCallback);
    }

    /**
     * Business success is status "1" in the body. Any other status passes the server's msg to
     * onFailed, and a non-2xx HTTP result passes the generic request-failed string.
     */
    private Callback<PaySuccessBean> payCallback = new Callback<PaySuccessBean>() {
        @Override
        public void onResponse(Call<PaySuccessBean> call, Response<PaySuccessBean> response) {
            payCodeView.hideProgress();
            // isSuccessful is true only for HTTP 2xx, and only then is the body read for its
            // status.
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Status is compared as the string "1", so "0" or any other value counts as a
                // rejection and its msg is shown.
                if (response.body().getStatus().equals("1")) {
                    payCodeView.onPaySuccess(response.body());
                } else {
                    payCodeView.onFailed(response.body().getMsg());
                }
            } else {
                payCodeView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<PaySuccessBean> call, Throwable t) {
            // onFailure runs when no HTTP response could be handled, such as network or conversion
            // errors; the throwable's message, which can be null, goes straight to the view.
            Log.e("TAG", "***" + t.getMessage());
            payCodeView.hideProgress();
            payCodeView.onFailed(t.getMessage());
        }
    };


    /**
     * Pays an existing order instead of an amount, with the same signing and progress rules as
     * pay. Success goes to onOrderPaySuccess, while failures share onFailed with pay.
     */
    public void orderPay(String orderId,String payType,String passWord) {
        payCodeView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("orderId", orderId);
        map.put("passWord", passWord);
        map.put("payType", payType);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in pay, the signature covers orderId, passWord, payType and the two fixed fields, and
        // only then is added in uppercase.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().orderPayRequest(map, orderPayCallback);
    }

    /**
     * Same branching as payCallback, but status "1" goes to onOrderPaySuccess, so the view can
     * tell order payments from amount payments.
     */
    private Callback<PaySuccessBean> orderPayCallback = new Callback<PaySuccessBean>() {
        @Override
        public void onResponse(Call<PaySuccessBean> call, Response<PaySuccessBean> response) {
            payCodeView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    payCodeView.onOrderPaySuccess(response.body());
                } else {
                    payCodeView.onFailed(response.body().getMsg());
                }
            } else {
                payCodeView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<PaySuccessBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            payCodeView.hideProgress();
            payCodeView.onFailed(t.getMessage());
        }
    };


    /**
     * Pays with a scanned code. Failures here go to onZxingFailed, not onFailed, so they stay
     * apart from the other two payment flows.
     */
    public void zxingPay(String userId, String code, String passWord) {
        payCodeView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("code", code);
        map.put("userId", userId);
        map.put("passWord", passWord);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        // The scanned-code request goes through payZxingRequest, and its reply is parsed as a
        // ZxingPayBean rather than a PaySuccessBean.
        new RetrofitManager().payZxingRequest(map, zxingPayCallback);
    }

    private Callback<ZxingPayBean> zxingPayCallback = new Callback<ZxingPayBean>() {
        @Override
        public void onResponse(Call<ZxingPayBean> call, Response<ZxingPayBean> response) {
            payCodeView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    payCodeView.onZxingPaySuccess(response.body());
                } else {
                    payCodeView.onZxingFailed(response.body().getMsg());
                }
            } else {
                // HTTP errors also go to onZxingFailed with the generic request-failed string, so
                // this flow never calls onFailed.
                payCodeView.onZxingFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<ZxingPayBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            payCodeView.hideProgress();
            payCodeView.onZxingFailed(t.getMessage());
        }
    };

}
