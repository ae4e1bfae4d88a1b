/*
 * Fetches a wallet's balance and requests a recharge for a given id, reporting the results to a
 * WalletView. Each public method builds a signed map with the fixed version and platform fields.
 * It then hands the map to a new RetrofitManager together with its own callback field.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.WalletBean;
import com.gardalix.market.bean.WalletRechargeBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.WalletView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the wallet screen. Both requests use the same showProgress/hideProgress pair on
 * the view, and every error goes to onFailed.
 */
public class WalletPresenter {
    /**
     * Held for the presenter's lifetime, and both callbacks report to it.
     */
    private WalletView walletView;

    public WalletPresenter(WalletView walletView) {
        this.walletView = walletView;
    }

    /**
     * Balance query: only the id is sent beside the fixed fields, and walletCallback handles the
     * reply.
     */
    public void getData(String id) {
        walletView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getMoneyRequest(map, walletCallback);
    }

    /**
     * The amount is not parsed or checked here. "50" and "50.00" are each signed and sent exactly
     * as given, so the signature covers that text.
     */
    public void getRechargeData(String id, String rechargemoney) {
        walletView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("id", id);
        map.put("rechargemoney", rechargemoney);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is put only after signing and in upper case, so the signature is computed
        // without it.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getMoneyRechargeRequest(map, rechargeCallback);
    }

    /**
     * Balance reply: status "1" goes to onSuccess, and any other status forwards the server's
     * msg.
     */
    private Callback<WalletBean> walletCallback = new Callback<WalletBean>() {
        @Override
        public void onResponse(Call<WalletBean> call, Response<WalletBean> response) {
            walletView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    walletView.onSuccess(response.body());
                } else {
                    walletView.onFailed(response.body().getMsg());
                }
            } else {
                // For a non-2xx HTTP reply the view gets a fixed localized text, and the HTTP
                // reason phrase goes only to the log.
                walletView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<WalletBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            walletView.hideProgress();
            walletView.onFailed(t.getMessage());
        }
    };
    /**
     * A recharge reply succeeds through onRechargeSuccess but fails through the same onFailed
     * as the balance query. The failure message alone does not show which request failed.
     */
    private Callback<WalletRechargeBean> rechargeCallback = new Callback<WalletRechargeBean>() {
        @Override
        public void onResponse(Call<WalletRechargeBean> call, Response<WalletRechargeBean> response) {
            walletView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    // This is the only point where the result differs from the balance query: a
                    // status "1" reply passes the WalletRechargeBean to onRechargeSuccess.
                    walletView.onRechargeSuccess(response.body());
                } else {
                    walletView.onFailed(response.body().getMsg());
                }
            } else {
                walletView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<WalletRechargeBean> call, Throwable t) {
            // A request that got no usable reply reports the throwable's message, which can be
            // null.
            Log.e("TAG", "***" + t.getMessage());
            walletView.hideProgress();
            walletView.onFailed(t.getMessage());
        }
    };
}
