/*
 * Loads an order's details and removes orders through two signed requests, reporting to the
 * MyOrdersDetailsView given to the constructor. Each public method shows progress and builds a
 * string map of fixed fields plus its arguments. It signs the map with AppUtils.makeApiSign, adds
 * the uppercased signature as app_sign, and hands the map to a new RetrofitManager along with one
 * of two callback fields. Both callbacks hide progress before routing the outcome to the view.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.MyOrdersDetailsBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.MyOrdersDetailsView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOrderDetailsPresenter {

    // 订单详情请求回调
    private Callback<MyOrdersDetailsBean> detailsCallback = new Callback<MyOrdersDetailsBean>() {
        @Override
        public void onResponse(Call<MyOrdersDetailsBean> call, Response<MyOrdersDetailsBean> response) {
            // onSuccess is reached only for a 2xx reply whose body status equals "1". Any other
            // status passes the server's msg to onFailed.
            myOrdersDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    myOrdersDetailsView.onSuccess(response.body());
                } else {
                    myOrdersDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                // A non-2xx reply gets the app's generic request-failed string rather than a
                // server message, and the HTTP reason phrase is only logged.
                myOrdersDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<MyOrdersDetailsBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            myOrdersDetailsView.hideProgress();
            myOrdersDetailsView.onFailed(t.getMessage());
        }
    };
    //删除订单回调
    private Callback<BaseBean> removeCallback = new Callback<BaseBean>() {
        // Routes outcomes like detailsCallback, except that status "1" ends in onRemoveSuccess.
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            myOrdersDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    myOrdersDetailsView.onRemoveSuccess(response.body());
                } else {
                    myOrdersDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                myOrdersDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            myOrdersDetailsView.hideProgress();
            myOrdersDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * The callbacks read this field each time they run, so they see the view set in the
     * constructor even though their initializers run before it.
     */
    private MyOrdersDetailsView myOrdersDetailsView;

    public FragmentOrderDetailsPresenter(MyOrdersDetailsView myOrdersDetailsView) {
        this.myOrdersDetailsView = myOrdersDetailsView;
    }

    /**
     * Sends only orderId with the fixed fields and adds no userId.
     */
    public void removeOrder(String orderId) {
        myOrdersDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("orderId", orderId);
        String sign = "";
        // A signing failure is only printed, so the request still goes out.
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is put after signing, so the signature covers only the other entries. The log
        // shows the value before uppercasing.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().removeOrderRequest(map, removeCallback);
    }

    public void getData(String id) {
        myOrdersDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", id);
        // The user id comes from shared preferences, not from an argument, and is part of the
        // signed data.
        map.put("userId", SharePreferencesUtil.getInstance().readUid());
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getOrdersDetailsRequest(map, detailsCallback);
    }

}
