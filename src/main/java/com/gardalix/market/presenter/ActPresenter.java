/*
 * Requests one page of data for an ActView. getData shows progress, builds a map with fixed
 * app_version and app_platform values plus the page, signs it through AppUtils.makeApiSign, and
 * hands it to RetrofitManager.getActRequest. The actCallback field then hides progress and reports
 * either the response body or a message back to the same view.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.ActBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.ActView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActPresenter {

    private ActView actView;

    public ActPresenter(ActView actView) {
        this.actView = actView;
    }

    /**
     * The page string is sent as given. An exception while signing is only printed, and the
     * request is still sent.
     */
    public void getData(String page) {
        actView.showProgress();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("app_version", "1");
        parameters.put("app_platform", "0");
        parameters.put("page", page);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(parameters, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is added only after signing, so it is not part of the signed map; the sign is
        // sent uppercased.
        parameters.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        RetrofitManager manager = new RetrofitManager();
        manager.getActRequest(parameters, actCallback);
    }

    private Callback<ActBean> actCallback = new Callback<ActBean>() {
        @Override
        public void onResponse(Call<ActBean> call, Response<ActBean> response) {
            actView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Only a body status of "1" counts as success; any other status passes the
                // server's msg to onFailed.
                if (response.body().getStatus().equals("1")) {
                    actView.onSuccess(response.body());
                } else {
                    actView.onFailed(response.body().getMsg());
                }
            } else {
                actView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ActBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            actView.hideProgress();
            actView.onFailed(t.getMessage());
        }
    };


}
