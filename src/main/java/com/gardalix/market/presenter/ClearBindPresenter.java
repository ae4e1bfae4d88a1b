/*
 * Sends a signed unbind request with the user id, password and the id to unbind, and reports the
 * result through ClearBindView.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.ClearBindView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter that sends the unbind request and reports the result through ClearBindView's
 * callbacks.
 */
public class ClearBindPresenter {
    /**
     * Set once in the constructor. It receives the progress calls and the result callbacks.
     */
    private ClearBindView clearBindView;

    public ClearBindPresenter(ClearBindView clearBindView) {

        this.clearBindView = clearBindView;
    }

    private Callback<ZanBean> clearBindCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            clearBindView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Only status "1" is success. Otherwise the server's msg is passed to
                // onFailed.
                if (response.body().getStatus().equals("1")) {
                    clearBindView.onSuccess(response.body());
                } else {
                    clearBindView.onFailed(response.body().getMsg());
                }
            } else {
                // A non-2xx HTTP reply shows the app's generic request-failed text, not a server
                // message.
                clearBindView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            clearBindView.hideProgress();
            // A network failure passes the throwable's message, which can be null.
            clearBindView.onFailed(t.getMessage());
        }

    };

    /**
     * Shows progress and signs the three arguments together with the version and platform fields,
     * then sends the request. The matching hideProgress call comes in clearBindCallback.
     */
    public void clearBind(String userId, String passWord, String backId) {
        clearBindView.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version","1");
        map.put("app_platform","0");
        map.put("userId",userId);
        map.put("passWord",passWord);
        map.put("backId",backId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is upper-cased and added after signing, so app_sign is not part of its own
        // input.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().getClearBindRequest(map, clearBindCallback);
    }

}
