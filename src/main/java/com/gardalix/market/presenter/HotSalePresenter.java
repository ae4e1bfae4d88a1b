/*
 * Loads one page from the hot product request for the stored store and reports it to the
 * HotSaleView given to the constructor. getData shows progress, signs a map of page, the store id
 * from shared preferences and the fixed fields, adds the uppercased signature as app_sign and
 * sends it through a new RetrofitManager. hotSaleCallback hides progress and hands on the body or
 * an error text.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.HotSaleView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotSalePresenter {

    // 热销商品请求回调
    private Callback<HotSaleBean> hotSaleCallback = new Callback<HotSaleBean>() {
        @Override
        public void onResponse(Call<HotSaleBean> call, Response<HotSaleBean> response) {
            // onSuccess is reached only for a 2xx reply with status "1". Otherwise the view gets
            // the server msg, the generic request-failed string for a non-2xx reply, or the
            // throwable's message for a transport error.
            hotSaleView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    hotSaleView.onSuccess(response.body());
                } else {
                    hotSaleView.onFailed(response.body().getMsg());
                }
            } else {
                hotSaleView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<HotSaleBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            hotSaleView.hideProgress();
            hotSaleView.onFailed(t.getMessage());
        }
    };
    private HotSaleView hotSaleView;

    public HotSalePresenter(HotSaleView hotSaleView) {
        this.hotSaleView = hotSaleView;
    }

    /**
     * page is passed through as given. There is no check on the stored store id, so the request is
     * sent even when it is empty.
     */
    public void getData(String page) {
        hotSaleView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("page", page);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after signing, so the signature covers only page, storeId and the fixed fields.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getHotProductRequest(map, hotSaleCallback);
    }

}
