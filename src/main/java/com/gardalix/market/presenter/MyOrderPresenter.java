/*
 * Loads one page of a user's orders and hands the result to a MyOrderView. getData shows progress,
 * signs app_version, app_platform, page and id, appends the upper-cased sign as app_sign and calls
 * the order endpoint. orderCallback hides progress first, then routes status "1" to onSuccess and
 * every other outcome, whether server status, HTTP error or transport failure, to onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.MyOrderBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.MyOrderView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrderPresenter
{
    private MyOrderView myOrderView;

    public MyOrderPresenter(MyOrderView myOrderView)
    {
        this.myOrderView = myOrderView;
    }

    public void getData(String userid,String page)
    {
        myOrderView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("page", page);
        // The user id goes under the key id here, where the collect request uses userId, and no
        // store id is sent.
        params.put("id",userid);

        String appSign = "";
        try
        {
            // A signing exception is only printed; the request is still sent with appSign at its
            // starting value.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // app_sign is added only after signing, so it is not among the signed entries.
        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMyOrderRequest(params, orderCallback);
    }

    private Callback<MyOrderBean> orderCallback = new Callback<MyOrderBean>()
    {
        @Override
        public void onResponse(Call<MyOrderBean> call, Response<MyOrderBean> response)
        {
            myOrderView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    myOrderView.onSuccess(response.body());
                } else
                {
                    myOrderView.onFailed(response.body().getMsg());
                }
            } else
            {
                // HTTP error replies show a generic request-failed string instead of any server
                // text.
                myOrderView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<MyOrderBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            myOrderView.hideProgress();
            myOrderView.onFailed(t.getMessage());
        }
    };
}
