/*
 * Fetches a user's card list and clears a card binding, reporting both to a MyCardsView. getData
 * and getUnbind send identical parameters, app_version, app_platform and the user's id, signed by
 * AppUtils.makeApiSign with the upper-cased sign added as app_sign; they differ only in the
 * RetrofitManager endpoint and the callback. Each call shows progress before the request, and its
 * callback hides it first on reply. Card-list success goes to onSuccess, a cleared binding to
 * onClearSuccess, and every failure to onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.GetClearBindStateBean;
import com.gardalix.market.bean.MyCardsBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.MyCardsView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCardsPresenter
{
    private MyCardsView myCardsView;

    public MyCardsPresenter(MyCardsView myCardsView)
    {
        this.myCardsView = myCardsView;
    }

    /**
     * The id key carries the user's id, not a card id.
     */
    public void getData(String userId)
    {
        myCardsView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("id", userId);

        String appSign = "";
        try
        {
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMyCardsRequest(params, cardsCallback);
    }

    /**
     * Apart from the endpoint and callback this matches getData entry for entry, so the server
     * tells the two requests apart only by the endpoint called.
     */
    public void getUnbind(String userId)
    {
        myCardsView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("id", userId);

        String appSign = "";
        try
        {
            // app_sign is put only after signing, so it is not among the signed entries; a signing
            // exception is only printed and the request is still sent.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getClearRequest(params, unbindCallback);
    }

    /**
     * Non-"1" statuses pass the server's msg to onFailed; HTTP errors send a generic string, and
     * transport errors the throwable's message.
     */
    private Callback<MyCardsBean> cardsCallback = new Callback<MyCardsBean>()
    {
        @Override
        public void onResponse(Call<MyCardsBean> call, Response<MyCardsBean> response)
        {
            myCardsView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    myCardsView.onSuccess(response.body());
                } else
                {
                    myCardsView.onFailed(response.body().getMsg());
                }
            } else
            {
                myCardsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<MyCardsBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            myCardsView.hideProgress();
            myCardsView.onFailed(t.getMessage());
        }
    };

    private Callback<GetClearBindStateBean> unbindCallback = new Callback<GetClearBindStateBean>()
    {
        @Override
        public void onResponse(Call<GetClearBindStateBean> call, Response<GetClearBindStateBean> response)
        {
            // Progress is hidden before any branch, so every reply, success or failure, closes it.
            myCardsView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    // Only a successful clear has its own view method. Every unbind failure is
                    // reported through onFailed, the same method the card list uses.
                    myCardsView.onClearSuccess(response.body());
                } else
                {
                    myCardsView.onFailed(response.body().getMsg());
                }
            } else
            {
                myCardsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<GetClearBindStateBean> call, Throwable t)
        {
            // Transport failures, where no reply arrives, also land in onFailed with the
            // throwable's message.
            Log.e("TAG", "***" + t.getMessage());
            myCardsView.hideProgress();
            myCardsView.onFailed(t.getMessage());
        }
    };

}
