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

/**
 * Presenter for the user's saved items, loaded one page at a time.
 */
public class MyCollectPresenter
{
    private MyCollectView loginView;

    public MyCollectPresenter(MyCollectView actAccountView)
    {
        this.loginView = actAccountView;
    }

    public void login(String userid,String page)
    {
        loginView.showProgress();

        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("page", page);
        params.put("userId",userid);
        // The store id is sent as stored, without the "9999999" to "0" mapping that LoginPresenter
        // applies.
        params.put("storeId",SharePreferencesUtil.getInstance().readStoreId());

        String appSign = "";
        try
        {
            // The signature covers page, userId and storeId along with version and platform, and
            // app_sign is added afterwards. If signing throws, the request is still sent.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        params.put("app_sign", appSign.toUpperCase());
        Log.i("TAG", appSign);
        new RetrofitManager().getMyCollectRequest(params, loginCallback);
    }

    private Callback<MyCollectBean> loginCallback = new Callback<MyCollectBean>()
    {
        @Override
        public void onResponse(Call<MyCollectBean> call, Response<MyCollectBean> response)
        {
            loginView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                // Only a body status of "1" counts as success. Otherwise the server's msg is
                // shown.
                if (response.body().getStatus().equals("1"))
                {
                    loginView.onSuccess(response.body());
                } else
                {
                    loginView.onFailed(response.body().getMsg());
                }
            } else
            {
                loginView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<MyCollectBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            loginView.hideProgress();
            loginView.onFailed(t.getMessage());
        }
    };
}
