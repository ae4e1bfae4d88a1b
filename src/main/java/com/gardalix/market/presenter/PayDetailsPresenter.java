/*
 * Loads one page of payment detail records for a user. getData signs the request map and sends it
 * through a new RetrofitManager, and payDetailsCallback reports the result to the PayDetailsView
 * given to the constructor. The view's progress is shown before sending and hidden first in either
 * callback method, before any result is reported.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.PayDetailsBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.PayDetailsView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayDetailsPresenter {
    private PayDetailsView payDetailsView;

    public PayDetailsPresenter(PayDetailsView payDetailsView) {
        this.payDetailsView = payDetailsView;
    }

    /**
     * page is sent as the given string, unchecked. The progress shown here is hidden by
     * payDetailsCallback on every outcome.
     */
    public void getData(String userId,String page) {
        payDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("page", page);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature covers userId, page and the two fixed fields; app_sign joins the map only
        // afterwards, in uppercase, so it does not sign itself.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().getPayDetailsRequest(map, payDetailsCallback);
    }

    private Callback<PayDetailsBean> payDetailsCallback = new Callback<PayDetailsBean>() {
        @Override
        public void onResponse(Call<PayDetailsBean> call, Response<PayDetailsBean> response) {
            payDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Only status "1" passes the bean to onSuccess; any other status sends its msg to
                // onFailed, as do HTTP errors and network failures.
                if (response.body().getStatus().equals("1")) {
                    payDetailsView.onSuccess(response.body());
                } else {
                    payDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                payDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<PayDetailsBean> call, Throwable t) {
            // A transport failure gets no fallback string; the throwable's own message is shown.
            Log.e("TAG", "***" + t.getMessage());
            payDetailsView.hideProgress();
            payDetailsView.onFailed(t.getMessage());
        }
    };
}
