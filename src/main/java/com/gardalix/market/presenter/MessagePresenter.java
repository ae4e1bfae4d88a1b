/*
 * Loads a user's message list and marks a single message as checked, relaying both results to a
 * MessageView. getData and checkMessage build the same three fields, app_version, app_platform and
 * id, sign them, add the upper-cased sign as app_sign and call different RetrofitManager
 * endpoints. Each request shows progress first, and its callback hides it before anything else.
 * Replies with status "1" go to the success methods; the failure paths differ between the two
 * callbacks.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.MessageBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.MessageView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresenter
{
    private MessageView messageView;

    public MessagePresenter(MessageView messageView)
    {
        this.messageView = messageView;
    }

    /**
     * The user id is sent under the key id, the same key checkMessage uses for a message's id, so
     * the endpoint alone tells the server which is meant.
     */
    public void getData(String userId)
    {
        messageView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("id", userId);

        String appSign = "";
        try
        {
            // A signing exception is only printed; the request still goes out with appSign at its
            // starting value.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // app_sign is put only after signing, so it is not among the signed entries.
        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMessageCenterRequest(params, messageCenterCallback);
    }

    public void checkMessage(String id)
    {
        // checkMessage shares the view's progress indicator with getData, and each callback hides
        // it on any reply.
        messageView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("id", id);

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
        new RetrofitManager().getMessageStateRequest(params, messageCallback);
    }

    /**
     * Status failures, HTTP errors and transport errors all reach onFailed, carrying the server
     * msg, a generic string or the throwable's message respectively.
     */
    private Callback<MessageBean> messageCenterCallback = new Callback<MessageBean>()
    {
        @Override
        public void onResponse(Call<MessageBean> call, Response<MessageBean> response)
        {
            messageView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    messageView.onSuccess(response.body());
                } else
                {
                    messageView.onFailed(response.body().getMsg());
                }
            } else
            {
                messageView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<MessageBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            messageView.hideProgress();
            messageView.onFailed(t.getMessage());
        }
    };

    private Callback<BaseBean> messageCallback = new Callback<BaseBean>()
    {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response)
        {
            messageView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                // A non-"1" status calls onMessageFailed with no text, while HTTP and transport
                // errors go to the general onFailed, so the view has two separate failure paths
                // for this one request.
                if (response.body().getStatus().equals("1"))
                {
                    messageView.onMessageSuccess(response.body());
                } else
                {
                    messageView.onMessageFailed();
                }
            } else
            {
                messageView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            messageView.hideProgress();
            messageView.onFailed(t.getMessage());
        }
    };
}
