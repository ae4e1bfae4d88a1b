/*
 * Requests one page of entries for a user and reports the result to the JifenDetailView given to
 * the constructor. getData shows progress, signs a map of userId, page and the fixed fields with
 * AppUtils.makeApiSign, adds the uppercased signature as app_sign and sends it via a new
 * RetrofitManager. jifenDetailCallback hides progress and then routes the outcome.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.JifenDetailBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.JifenDetailView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for a user's paged points detail list.
 */
public class JifenDetailPresenter {

    // 积分明细请求回调
    private Callback<JifenDetailBean> jifenDetailCallback = new Callback<JifenDetailBean>() {
        @Override
        public void onResponse(Call<JifenDetailBean> call, Response<JifenDetailBean> response) {
            // Calls onSuccess only when the reply is 2xx and the body status equals "1". A non-"1"
            // status shows the server msg, a non-2xx reply the generic request-failed string, and
            // a transport error the throwable's message.
            jifenDetailView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    jifenDetailView.onSuccess(response.body());
                } else {
                    jifenDetailView.onFailed(response.body().getMsg());
                }
            } else {
                jifenDetailView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<JifenDetailBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            jifenDetailView.hideProgress();
            jifenDetailView.onFailed(t.getMessage());
        }
    };
    private JifenDetailView jifenDetailView;

    public JifenDetailPresenter(JifenDetailView jifenDetailView) {
        this.jifenDetailView = jifenDetailView;
    }

    public void getData(String id, String page) {
        jifenDetailView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        // The caller's id is sent under the key userId here, whereas JifenPresenter sends its id
        // under id.
        map.put("userId", id);
        map.put("page", page);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Put after signing so app_sign is excluded from the signed entries. The log shows the
        // signature before uppercasing.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getMyJifenDetailRequest(map, jifenDetailCallback);
    }

}
