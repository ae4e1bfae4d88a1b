/*
 * Loads one page of a user's coupons filtered by a status value and hands the result to a
 * MyYouhuiView. getData shows progress, signs app_version, app_platform, id, status and page,
 * appends the upper-cased sign as app_sign and calls the coupon endpoint. youhuiCallback hides
 * progress first, then routes status "1" to onSuccess and every other outcome, whether server
 * status, HTTP error or transport failure, to onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.MyYouhuiView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyYouhuiPresenter
{
    private MyYouhuiView myYouhuiView;

    public MyYouhuiPresenter(MyYouhuiView myYouhuiView)
    {
        this.myYouhuiView = myYouhuiView;
    }

    /**
     * Argument order differs from the other list presenters: page comes first, then the user id
     * and the status filter, all passed through unchanged as strings.
     */
    public void getData(String page, String id, String status)
    {
        myYouhuiView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("id", id);
        params.put("status", status);
        params.put("page", page);
        String appSign = "";
        try
        {
            // A signing exception is only printed; the request still goes out.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // app_sign is put only after signing, so it is not among the signed entries.
        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMyYouhuiRequest(params, youhuiCallback);
    }

    private Callback<YouhuiBean> youhuiCallback = new Callback<YouhuiBean>()
    {
        @Override
        public void onResponse(Call<YouhuiBean> call, Response<YouhuiBean> response)
        {
            myYouhuiView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    myYouhuiView.onSuccess(response.body());
                } else
                {
                    myYouhuiView.onFailed(response.body().getMsg());
                }
            } else
            {
                // HTTP error replies show a generic request-failed string.
                myYouhuiView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<YouhuiBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            myYouhuiView.hideProgress();
            myYouhuiView.onFailed(t.getMessage());
        }
    };

}
