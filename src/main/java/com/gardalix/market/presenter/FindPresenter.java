/*
 * Sends two signed requests for one screen: getData fetches an item by id for the stored store
 * into findCallback, and getCoupon claims a coupon for a user into couponCallback. Each request
 * shows progress, and every callback path hides it before reporting. Status "1" is the only
 * success. Other statuses pass the server's msg, non-2xx replies give the generic request-failed
 * text, and network failures pass the throwable's message.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.FindBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.FindView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one item by id for the stored store and claims a coupon. Both requests report errors
 * through onFailed.
 */
public class FindPresenter {
    /**
     * Set once in the constructor. Both callbacks report to it.
     */
    private FindView findView;

    public FindPresenter(FindView findView) {

        this.findView = findView;
    }

    /**
     * Status "1" delivers the FindBean to onSuccess. Every other outcome goes to onFailed.
     */
    private Callback<FindBean> findCallback = new Callback<FindBean>() {
        @Override
        public void onResponse(Call<FindBean> call, Response<FindBean> response) {
            findView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    findView.onSuccess(response.body());
                } else {
                    findView.onFailed(response.body().getMsg());
                }
            } else {
                findView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<FindBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            findView.hideProgress();
            findView.onFailed(t.getMessage());
        }

    };
    /**
     * Uses the same progress and error handling as findCallback. Only a successful claim goes to
     * onGetCouponSuccess.
     */
    private Callback<ZanBean> couponCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            findView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    findView.onGetCouponSuccess(response.body());
                } else {
                    findView.onFailed(response.body().getMsg());
                }
            } else {
                findView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            findView.hideProgress();
            findView.onFailed(t.getMessage());
        }

    };

    public void getData(String id) {
        findView.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", id);
        // storeId is the string read from preferences and is signed as part of the map.
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());

        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is upper-cased before it is added, and app_sign itself is not in the signed
        // input.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().getFindRequest(map, findCallback);
    }

    /**
     * Unlike getData, this request carries no storeId. Only userId and couponId are signed, along
     * with the version and platform fields.
     */
    public void getCoupon(String userId, String couponId) {
        findView.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("couponId", couponId);

        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Like getData, the sign is computed first and then added in upper case as app_sign.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().getCouponRequest(map, couponCallback);
    }
}
