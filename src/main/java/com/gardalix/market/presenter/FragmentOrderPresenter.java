/*
 * Loads one page of orders for a user and reports it to the MyOrdersView given to the constructor.
 * getData shows progress, signs a map of page, user id, type and fixed fields, adds the uppercased
 * signature as app_sign and sends it through a new RetrofitManager. The single ordersCallback
 * hides progress and passes on either the body or an error text.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.MyOrdersBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.MyOrdersView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOrderPresenter {

    // 订单列表请求回调
    private Callback<MyOrdersBean> ordersCallback = new Callback<MyOrdersBean>() {
        @Override
        public void onResponse(Call<MyOrdersBean> call, Response<MyOrdersBean> response) {
            // Goes to onSuccess only on a 2xx reply with body status "1". A non-2xx reply yields
            // the generic request-failed string, and a transport error yields the throwable's
            // message.
            myOrdersView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    myOrdersView.onSuccess(response.body());
                } else {
                    myOrdersView.onFailed(response.body().getMsg());
                }
            } else {
                myOrdersView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<MyOrdersBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            myOrdersView.hideProgress();
            myOrdersView.onFailed(t.getMessage());
        }
    };
    private MyOrdersView myOrdersView;

    public FragmentOrderPresenter(MyOrdersView myOrdersView) {
        this.myOrdersView = myOrdersView;
    }

    /**
     * page and type are sent as decimal strings; for example, page 2 and type 0 become "2" and
     * "0". The user id goes under the key id.
     */
    public void getData(String userid, int page, int type) {
        myOrdersView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("page", page + "");
        map.put("id", userid);
        map.put("type", type + "");
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after signing, so app_sign is not among the signed entries.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getOrdersRequest(map, ordersCallback);
    }

}
