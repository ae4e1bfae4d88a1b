/*
 * Loads product kinds, the products of one category, and hot items for an add-product screen, and
 * passes each result to an AddProductView. Each public method builds a string parameter map, signs
 * it with AppUtils.makeApiSign, adds the upper-cased signature under app_sign and starts a
 * RetrofitManager request. The reply goes to one of three callback fields. Every callback sends a
 * body with status "1" to its own view success method. Other statuses, non-2xx replies and
 * transport errors all go to onFailed, with the server msg, a string resource or the exception
 * message.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.HomeProductBean;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.AddProductView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductChoosePresenter {
    /**
     * Set once by the constructor and read by all three callbacks, which run after the request
     * started by a public method returns.
     */
    private AddProductView addProductView;

    public ProductChoosePresenter(AddProductView addProductView) {
        this.addProductView = addProductView;
    }

    /**
     * Sends only version and platform, with no storeId, so the kind list does not depend on the
     * stored shop. The answer arrives on kindCallback.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform","0");
        String sign = "";
        try {
            // The signature is computed over the map before app_sign is added, so app_sign itself
            // is never part of the signed data. If signing throws, the trace is printed and the
            // request is still sent with the initial sign value.
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is upper-cased here, after signing, so only the copy in app_sign is
        // affected. The logged sign keeps the case makeApiSign returned.
        map.put("app_sign",sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getProductKindRequest(map, kindCallback);
    }

    /**
     * An HTTP success whose body status is "1" goes to onSuccess, and any other status goes to
     * onFailed with the body's msg. A non-2xx reply reports the generic request-failed string
     * resource instead.
     */
    private Callback<AddProductBean> kindCallback = new Callback<AddProductBean>() {

        @Override
        public void onResponse(Call<AddProductBean> call, Response<AddProductBean> response) {
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    addProductView.onSuccess(response.body());
                }else {
                    addProductView.onFailed(response.body().getMsg());
                }

            } else {
                addProductView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<AddProductBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            // Covers network or conversion errors. This callback makes no hideProgress call, so
            // the view only receives onFailed.
            addProductView.onFailed(t.getMessage());
        }
    };

    /**
     * The type argument is sent as categoryId, and proname is always sent empty. storeId is read
     * from preferences at call time, so switching stores between calls changes the results. For
     * example, ("5", "1", "amount", "2") sends categoryId=5, page=1, prosort=amount and
     * orderType=2.
     */
    public void getProductById(String type, String currentPage, String prosort, String orderType) {
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform","0");
        map.put("prosort", prosort);
        map.put("orderType", orderType);
        map.put("categoryId", type);
        map.put("proname", "");
        map.put("page", currentPage);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());

        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign",sign.toUpperCase());
        Log.i("TAG", sign);
        // Uses the same endpoint that SearchPresenter uses for keyword search. Only the parameters
        // differ.
        new RetrofitManager().getSearchProductRequest(map, productCallback);
    }


    /**
     * Same status routing as kindCallback, but a successful list goes to onProductSuccess.
     */
    private Callback<HotSaleBean> productCallback = new Callback<HotSaleBean>() {

        @Override
        public void onResponse(Call<HotSaleBean> call, Response<HotSaleBean> response) {
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    addProductView.onProductSuccess(response.body());
                }else {
                    addProductView.onFailed(response.body().getMsg());
                }

            } else {
                addProductView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<HotSaleBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            // The progress indicator is hidden only on this transport-error path. The onResponse
            // branches above leave it to the view.
            addProductView.hideProgress();
            addProductView.onFailed(t.getMessage());
        }
    };

    /**
     * Signs type, page and the current storeId and delivers the result to hotCallback.
     */
    public void getHotData(String type, String currentPage) {
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform","0");
        map.put("type", type);
        map.put("page", currentPage);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign",sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getAddHotRequest(map, hotCallback);
    }

    /**
     * Routes a status "1" body to onHotSuccess. Every other outcome goes to onFailed, with no
     * hideProgress call.
     */
    private Callback<HomeProductBean> hotCallback = new Callback<HomeProductBean>() {

        @Override
        public void onResponse(Call<HomeProductBean> call, Response<HomeProductBean> response) {
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    addProductView.onHotSuccess(response.body());
                }else {
                    addProductView.onFailed(response.body().getMsg());
                }
            } else {
                addProductView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<HomeProductBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            addProductView.onFailed(t.getMessage());
        }
    };

}
