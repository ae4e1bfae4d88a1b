/*
 * Builds request parameter maps for auto-login and version checks, sends them through
 * RetrofitManager, and turns each reply into a call on the WelcomeView passed to the constructor.
 * login signs its parameters with AppUtils.makeApiSign before sending, while checkVersion sends a
 * single unsigned version field. The two Callback fields are created with the presenter and reused
 * for every request of their kind, so replies from overlapping calls reach the same view.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.base.Const;
import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.VersionBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.WelcomeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomePresenter {
    private WelcomeView welcomeView;

    public WelcomePresenter(WelcomeView welcomeView){
        this.welcomeView = welcomeView;
    }

    public void login(String phone) {
        Map<String, String> map = new HashMap<String, String>();
//公共信息
        map.put("app_version","1");//版本号
        map.put("app_platform","0");//0 Android
//业务信息
        map.put("phone",phone);
        map.put("channelId", Const.ChannelId);
        String id = "0";
        // A stored store id equal to "9999999" is replaced by "0"; any other stored value is sent
        // as is.
        if (!SharePreferencesUtil.getInstance().readStoreId().equals("9999999")){
            id = SharePreferencesUtil.getInstance().readStoreId();
        }
        map.put("storeId",id);
        // The signature is computed over the map before app_sign is added, so it never covers
        // itself; if signing throws, result stays empty and app_sign is sent as an empty string.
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
        new RetrofitManager().getAutoLoginRequest(map, loginCallback);
    }

    /**
     * Status "1" in the body means login succeeded, and any other status passes the server's msg
     * to onLoginFailed. A non-2xx reply sends a fixed string resource instead, and a network error
     * sends the throwable's message.
     */
    private Callback<LoginBean> loginCallback = new Callback<LoginBean>(){
        @Override
        public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    welcomeView.onLoginSuccess(response.body());
                } else {
                    welcomeView.onLoginFailed(response.body().getMsg());
                }
            } else {
                welcomeView.onLoginFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<LoginBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            welcomeView.onLoginFailed(t.getMessage());
        }
    };

    public void checkVersion(String versionName){
        Map<String, String> map = new HashMap<String, String>();
//业务信息
        map.put("version",versionName);
        new RetrofitManager().getVersionRequest(map, callback);
    }

    /**
     * An update flag of "1" hands the whole VersionBean to onCheckSuccess. Every other case,
     * including HTTP and network failures, goes to onCheckCheck with a message, so that method
     * receives both no-update text and error text.
     */
    private Callback<VersionBean> callback = new Callback<VersionBean>(){
        @Override
        public void onResponse(Call<VersionBean> call, Response<VersionBean> response) {
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                Log.i("TAG", response.body().toString());
                if (response.body().getUpdate().equals("1")){
                    welcomeView.onCheckSuccess(response.body());
                } else {
                    welcomeView.onCheckCheck(response.body().getMsg());
                }
            } else {
                welcomeView.onCheckCheck(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<VersionBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            welcomeView.onCheckCheck(t.getMessage());
        }
    };
}
