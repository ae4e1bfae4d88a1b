/*
 * Loads one page of a user's collected items for the current store and hands the result to a
 * MyCollectView. getData shows progress, signs app_version, app_platform, page, userId and
 * storeId, appends the upper-cased sign as app_sign and calls the collect endpoint.
 * collectCallback hides progress, then routes status "1" to onSuccess and every other outcome,
 * whether server status, HTTP error or transport failure, to onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.MyCollectBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.MyCollectView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectPresenter
{
    private MyCollectView myCollectView;

    public MyCollectPresenter(MyCollectView myCollectView)
    {
        this.myCollectView = myCollectView;
    }

    public void getData(String userid,String page)
    {
        myCollectView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("page", page);
        params.put("userId",userid);
        // The stored store id is sent exactly as read, with no replacement of "9999999" by "0" as
        // the login request does.
        params.put("storeId",SharePreferencesUtil.getInstance().readStoreId());

        String appSign = "";
        try
        {
            // The sign covers only the entries put above; a signing exception is only printed, and
            // the request still goes out.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMyCollectRequest(params, collectCallback);
    }

    private Callback<MyCollectBean> collectCallback = new Callback<MyCollectBean>()
    {
        @Override
        public void onResponse(Call<MyCollectBean> call, Response<MyCollectBean> response)
        {
            myCollectView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    myCollectView.onSuccess(response.body());
                } else
                {
                    myCollectView.onFailed(response.body().getMsg());
                }
            } else
            {
                // HTTP error replies show a generic request-failed string instead of any server
                // text.
                myCollectView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<MyCollectBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            myCollectView.hideProgress();
            myCollectView.onFailed(t.getMessage());
        }
    };
}
