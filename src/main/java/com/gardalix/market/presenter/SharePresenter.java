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

/**
 * Fetches share data for one user id. Progress is hidden on both the response and the failure
 * path.
 */
public class SharePresenter {
    private ShareView loginView;

    public SharePresenter(ShareView actAccountView) {
        this.loginView = actAccountView;
    }

    public void getData(String id) {
        loginView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform","0");
        // The id is part of the signed map. app_sign is added after signing so it is not part of
        // its own input.
        map.put("userid", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign",sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getShareRequest(map, loginCallback);
    }

    private Callback<ShareBean> loginCallback = new Callback<ShareBean>() {

        @Override
        public void onResponse(Call<ShareBean> call, Response<ShareBean> response) {
            loginView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Only status "1" counts as success. Other statuses pass the server message to
                // onFailed.
                if (response.body().getStatus().equals("1")){
                    loginView.onSuccess(response.body());
                }else {
                    loginView.onFailed(response.body().getMsg());
                }

            } else {
                loginView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ShareBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            loginView.hideProgress();
            loginView.onFailed(t.getMessage());
        }
    };
}
