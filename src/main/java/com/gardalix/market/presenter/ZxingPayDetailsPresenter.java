/*
 * Fetches the details of a scanned order by its code and pays it with the user's id and password,
 * each through a signed RetrofitManager request whose reply is routed to the ZxingPayDetailView
 * from the constructor. Both methods send the order number as the code parameter, so the same
 * value identifies the order in lookup and payment. Each call shows progress before sending, each
 * callback method hides it first, and all error cases funnel into the single onFailed method.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.ZxingPayBean;
import com.gardalix.market.bean.ZxingPayDetailBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.ZxingPayDetailView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZxingPayDetailsPresenter {
    private ZxingPayDetailView zxingPayDetailView;

    public ZxingPayDetailsPresenter(ZxingPayDetailView zxingPayDetailView){
        this.zxingPayDetailView = zxingPayDetailView;
    }

    /**
     * orderNo is sent under the key code, and the sign covers it along with the two common fields.
     */
    public void getData(String orderNo) {
        zxingPayDetailView.showProgress();
        Map<String, String> map = new HashMap<String, String>();
//公共信息
        map.put("app_version","1");//版本号
        map.put("app_platform","0");//0 Android
//业务信息
        map.put("code",orderNo);
        // If makeApiSign throws, result stays empty and the request still goes out with an empty
        // app_sign.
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
        new RetrofitManager().getZxingDetailsRequest(map, detailCallback);
    }

    /**
     * Only status "1" reaches onSuccess with the detail bean. A rejected status passes the
     * server's msg, a non-2xx reply passes a fixed string resource, and a transport failure passes
     * the throwable's message.
     */
    private Callback<ZxingPayDetailBean> detailCallback = new Callback<ZxingPayDetailBean>(){
        @Override
        public void onResponse(Call<ZxingPayDetailBean> call, Response<ZxingPayDetailBean> response) {
            zxingPayDetailView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    zxingPayDetailView.onSuccess(response.body());
                } else {
                    zxingPayDetailView.onFailed(response.body().getMsg());
                }
            } else {
                zxingPayDetailView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZxingPayDetailBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            zxingPayDetailView.hideProgress();
            zxingPayDetailView.onFailed(t.getMessage());
        }
    };

    public void pay(String userId,String orderNo,String pwd) {
        zxingPayDetailView.showProgress();
        Map<String, String> map = new HashMap<String, String>();
//公共信息
        map.put("app_version","1");//版本号
        map.put("app_platform","0");//0 Android
//业务信息
        map.put("code",orderNo);
        map.put("userId",userId);
        // The password is added to the map before signing, so it is part of the signed input as
        // well as a request field.
        map.put("passWord",pwd);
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
        new RetrofitManager().payZxingRequest(map, payCallback);
    }

    /**
     * A status of "1" reports the ZxingPayBean to onPaySuccess; otherwise the same three failure
     * sources as the detail lookup reach onFailed.
     */
    private Callback<ZxingPayBean> payCallback = new Callback<ZxingPayBean>(){
        @Override
        public void onResponse(Call<ZxingPayBean> call, Response<ZxingPayBean> response) {
            zxingPayDetailView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    zxingPayDetailView.onPaySuccess(response.body());
                } else {
                    zxingPayDetailView.onFailed(response.body().getMsg());
                }
            } else {
                zxingPayDetailView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZxingPayBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            zxingPayDetailView.hideProgress();
            zxingPayDetailView.onFailed(t.getMessage());
        }
    };
}
