/*
 * Loads a page of coupon data for a user and claims a single coupon, both as signed requests
 * through RetrofitManager, and reports results to the YouhuiView given at construction. Each
 * request method calls showProgress first, and both callback methods call hideProgress before
 * anything else. Every started request therefore ends its progress display, whether it succeeds,
 * is rejected or fails on the network. Both requests share the view's onFailed path, so the view
 * cannot tell from that call which request failed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.YouhuiView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouhuiPresenter {
    private YouhuiView youhuiView;

    public YouhuiPresenter(YouhuiView youhuiView){
        this.youhuiView = youhuiView;
    }

    public void getData(String page,String userId) {
        youhuiView.showProgress();
        Map<String, String> map = new HashMap<String, String>();
//公共信息
        map.put("app_version","1");//版本号
        map.put("app_platform","0");//0 Android
//业务信息
        map.put("page",page);
        map.put("userId",userId);
        // The sign is taken over app_version, app_platform, page and userId before app_sign is put
        // in. On a signing exception it stays empty and is sent uppercased as an empty string.
        String result="";
        try
        {
            result = AppUtils.makeApiSign(map,"UTF-8");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        map.put("app_sign",result.toUpperCase());
        Log.i("TAG",result);
        new RetrofitManager().getYouhuiRequest(map, youhuiCallback);
    }

    /**
     * Status "1" delivers the YouhuiBean to onSuccess. Otherwise onFailed gets the body's msg for
     * other statuses, a fixed string resource for a non-2xx reply, and the throwable's message for
     * a network failure.
     */
    private Callback<YouhuiBean> youhuiCallback = new Callback<YouhuiBean>(){
        @Override
        public void onResponse(Call<YouhuiBean> call, Response<YouhuiBean> response) {
            youhuiView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    youhuiView.onSuccess(response.body());
                } else {
                    youhuiView.onFailed(response.body().getMsg());
                }
            } else {
                youhuiView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<YouhuiBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            youhuiView.hideProgress();
            youhuiView.onFailed(t.getMessage());
        }
    };

    public void getCoupon(String userId,String couponId) {
        youhuiView.showProgress();
        Map<String, String> map = new HashMap<String, String>();
//公共信息
        map.put("app_version","1");//版本号
        map.put("app_platform","0");//0 Android
//业务信息
        map.put("userId",userId);
        map.put("couponId",couponId);
        // Same signing order as getData, here over userId and couponId plus the two common fields.
        String result="";
        try
        {
            result = AppUtils.makeApiSign(map,"UTF-8");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        map.put("app_sign",result.toUpperCase());
        Log.i("TAG",result);
        new RetrofitManager().getCouponRequest(map, couponCallback);
    }

    /**
     * Claim replies are parsed as ZanBean; status "1" goes to onGetCouponSuccess, while every
     * failure shares onFailed with the page load.
     */
    private Callback<ZanBean> couponCallback = new Callback<ZanBean>(){
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            youhuiView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    youhuiView.onGetCouponSuccess(response.body());
                } else {
                    youhuiView.onFailed(response.body().getMsg());
                }
            } else {
                youhuiView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            youhuiView.hideProgress();
            youhuiView.onFailed(t.getMessage());
        }
    };
}
