/*
 * Fetches two kinds of user data for the PersonView given to the constructor: the person record
 * through getData and the message centre data through getMessageData. Both build the same signed
 * map, with the user id under "id", show progress before sending and let their callback hide it
 * before reporting. The view tells the two successes apart by onSuccess versus onMessageSuccess,
 * while every failure in both flows goes to onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.MessageBean;
import com.gardalix.market.bean.PersonBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.PersonView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonPresenter {
    private PersonView personView;

    public PersonPresenter(PersonView personView) {
        this.personView = personView;
    }


    public void getData(String uid) {
        personView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        // The server key is "id" even though the parameter is uid; getMessageData sends its userId
        // under the same key.
        map.put("id", uid);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is computed over the three other fields and then added in uppercase, so it does
        // not sign itself.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().getPersonRequest(map, personCallback);
    }

    private Callback<PersonBean> personCallback = new Callback<PersonBean>() {
        @Override
        public void onResponse(Call<PersonBean> call, Response<PersonBean> response) {
            personView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Only status "1" passes the PersonBean to onSuccess; any other status shows the
                // body's msg.
                if (response.body().getStatus().equals("1")) {
                    personView.onSuccess(response.body());
                } else {
                    personView.onFailed(response.body().getMsg());
                }
            } else {
                personView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<PersonBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            personView.hideProgress();
            personView.onFailed(t.getMessage());
        }
    };

    /**
     * Builds the same map as getData, so the two requests differ only in their endpoint and in
     * which callback handles the reply.
     */
    public void getMessageData(String  userId) {
        personView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", userId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().getMessageCenterRequest(map, messageCallback);
    }

    private Callback<MessageBean> messageCallback = new Callback<MessageBean>() {
        @Override
        public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
            personView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Status "1" reports through onMessageSuccess, so the view can tell this reply
                // from the person record.
                if (response.body().getStatus().equals("1")) {
                    personView.onMessageSuccess(response.body());
                } else {
                    personView.onFailed(response.body().getMsg());
                }
            } else {
                personView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<MessageBean> call, Throwable t) {
            // As in personCallback, the throwable's message is passed on unchanged, with no
            // fallback string.
            Log.e("TAG", "***" + t.getMessage());
            personView.hideProgress();
            personView.onFailed(t.getMessage());
        }
    };

}
