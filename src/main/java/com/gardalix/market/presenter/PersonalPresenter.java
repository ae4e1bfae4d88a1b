/*
 * Uploads a profile image as a multipart request and saves a single profile field, and both report
 * to the PersonalImageView given to the constructor. pullData turns a signed string map into
 * text/plain parts, adds the image file as one more part and sends it with uploadIconRequest; save
 * sends a plain signed map with setNameRequest. Each method shows progress first, and its callback
 * hides it before reporting. Success goes to onSuccess or onSaveSuccess, and every failure goes to
 * onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.PersonalImageBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.PersonalImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalPresenter {
    private PersonalImageView personalImageView;

    public PersonalPresenter(PersonalImageView personalImageView) {
        this.personalImageView = personalImageView;
    }

    public void pullData(String uid,String f_name,String f_path){
        personalImageView.showProgress();
        Map<String, String> map = new HashMap<>();
        // Unlike the other requests, this map also carries app_action, and file1 carries the file
        // name so that it is signed together with uid.
        map.put("app_action", "1005");
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("uid", uid);
        map.put("file1",f_name);
        try {
            // The signature is computed before the put runs, so it covers the five other fields;
            // it is stored as returned, not uppercased, and if signing throws no app_sign key is
            // added at all.
            map.put("app_sign", AppUtils.makeApiSign(map, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(f_path);
        Map<String, RequestBody> requestBody = new HashMap<>();
        // Every string field, app_sign included, becomes its own text/plain part under the same
        // key.
        for (Map.Entry<String, String> field : map.entrySet()) {
            requestBody.put(field.getKey(), RequestBody.create(MediaType.parse("text/plain"), field.getValue()));
        }
        // The bytes come from f_path, whereas the name the server sees comes from f_name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // The key ends the quoted part name after file and adds a filename parameter: for f_name
        // "a.jpg" the key is file";filename="a.jpg.
        requestBody.put("file\";filename=\""+f_name, requestFile);

        new RetrofitManager().uploadIconRequest(requestBody,callback);
    }

    private Callback<PersonalImageBean> callback = new Callback<PersonalImageBean>() {
        @Override
        public void onResponse(Call<PersonalImageBean> call, Response<PersonalImageBean> response) {
            personalImageView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                Log.i("TAG", response.body().toString());
                // Status "1" passes the PersonalImageBean to onSuccess; other statuses show the
                // server msg through onFailed.
                if (response.body().getStatus().equals("1")) {
                    personalImageView.onSuccess(response.body());
                } else {
                    personalImageView.onFailed(response.body().getMsg());
                }
            } else {
                personalImageView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<PersonalImageBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            personalImageView.hideProgress();
            personalImageView.onFailed(t.getMessage());
        }
    };


    /**
     * Sends type and key along with the user id under "id", signed as app_sign.
     */
    public void save(String uid,String type,String key) {
        personalImageView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", uid);
        map.put("type", type);
        map.put("key", key);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike pullData, here the signature is uppercased and added after an empty fallback, so
        // app_sign is present in the map even when signing throws.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().setNameRequest(map, saveCallback);
    }

    /**
     * Reports status "1" through onSaveSuccess and every failure through the same onFailed that
     * the upload uses.
     */
    private Callback<BaseBean> saveCallback = new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            personalImageView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                Log.i("TAG", response.body().toString());
                if (response.body().getStatus().equals("1")) {
                    personalImageView.onSaveSuccess(response.body());
                } else {
                    personalImageView.onFailed(response.body().getMsg());
                }
            } else {
                personalImageView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            personalImageView.hideProgress();
            personalImageView.onFailed(t.getMessage());
        }
    };
}
