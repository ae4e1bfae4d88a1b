/*
 * Fetches data for one id and reports it to the JifenView given to the constructor. getData shows
 * progress, signs the id and fixed fields with AppUtils.makeApiSign, adds the uppercased signature
 * as app_sign, and sends the map via a new RetrofitManager with jifenCallback, which hides
 * progress before reporting.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.JifenBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.JifenView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for a user's points summary.
 */
public class JifenPresenter {

    // 积分请求回调
    private Callback<JifenBean> jifenCallback = new Callback<JifenBean>() {
        @Override
        public void onResponse(Call<JifenBean> call, Response<JifenBean> response) {
            // onSuccess is reached only for a 2xx reply whose body status equals "1". Every other
            // outcome ends in onFailed with the server msg, the generic request-failed string or
            // the throwable's message.
            jifenView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    jifenView.onSuccess(response.body());
                } else {
                    jifenView.onFailed(response.body().getMsg());
                }
            } else {
                jifenView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<JifenBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            jifenView.hideProgress();
            jifenView.onFailed(t.getMessage());
        }
    };
    private JifenView jifenView;

    public JifenPresenter(JifenView jifenView) {
        this.jifenView = jifenView;
    }

    /**
     * The id is sent under the key id, with only app_version and app_platform beside it in the
     * signed map.
     */
    public void getData(String id) {
        jifenView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", id);
        String sign = "";
        // A signing failure is only printed, so the request still goes out.
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after signing, so the signature covers just id and the fixed fields.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getMyJifenRequest(map, jifenCallback);
    }

}
