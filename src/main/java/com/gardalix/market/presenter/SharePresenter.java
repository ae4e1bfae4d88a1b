/*
 * Fetches share data for a user and reports it to a ShareView. getData shows progress, signs a map
 * containing the user id and starts the request. shareCallback hides progress on every outcome and
 * then calls onSuccess for status "1", or onFailed with the server msg, a string resource or the
 * exception message.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.ShareBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.ShareView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePresenter {
    private ShareView shareView;

    public SharePresenter(ShareView shareView) {
        this.shareView = shareView;
    }

    /**
     * The id is sent as userid. The signature covers version, platform and userid, and is added
     * upper-cased as app_sign.
     */
    public void getData(String id) {
        shareView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform","0");
        map.put("userid", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            // A signing exception is only printed, and the request still goes out with the initial
            // sign value.
            e.printStackTrace();
        }
        map.put("app_sign",sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getShareRequest(map, shareCallback);
    }

    /**
     * Both onResponse and onFailure call hideProgress before reporting, so the indicator shown in
     * getData is closed whatever the result.
     */
    private Callback<ShareBean> shareCallback = new Callback<ShareBean>() {

        @Override
        public void onResponse(Call<ShareBean> call, Response<ShareBean> response) {
            shareView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    shareView.onSuccess(response.body());
                }else {
                    shareView.onFailed(response.body().getMsg());
                }

            } else {
                shareView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ShareBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            shareView.hideProgress();
            shareView.onFailed(t.getMessage());
        }
    };
}
