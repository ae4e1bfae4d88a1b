/*
 * Sends the store-detail screen's signed requests and routes each reply to a StoreDetailsView.
 * Each public method shows progress and builds a string map with the fixed app_version and
 * app_platform fields plus its own ids. It signs the map with AppUtils.makeApiSign, adds the
 * upper-cased sign as app_sign, and passes the map with one of the callback fields to a new
 * RetrofitManager. Each callback field hides progress, then reports status "1" through a success
 * method chosen per action and everything else through onFailed. Some requests share one callback:
 * both like calls use zanCallback, both unlike calls use zanCancelCallback, and both newer ad
 * calls use advNewCallback.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.StoreDetailsView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreDetailPresenter {
    /**
     * The presenter's only state. Every callback reads it when a reply arrives, so replies to all
     * actions go to the view given to the constructor.
     */
    private StoreDetailsView storeDetailsView;

    public StoreDetailPresenter(StoreDetailsView storeDetailsView) {
        this.storeDetailsView = storeDetailsView;
    }

    /**
     * Ad detail request keyed by user and ad. The ad id goes under proId, the same keys getData
     * sends, and the reply is handled by advCallback.
     */
    public void getAdvData(String id, String u_id) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", u_id);
        map.put("proId", id);
        // If makeApiSign throws, the stack trace is printed and the request still goes out with
        // this initial value as its sign.
        String sign = "";
        try {
            // Signing runs on the map before app_sign is put, so the signature is computed from
            // the request fields added above.
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server receives the signature in upper case, while the log line below shows it in
        // the case makeApiSign returned.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getAdvRequest(map, advCallback);
    }
    /**
     * Unlike getAdvData, this sends no user id. The store comes from the id saved in
     * SharePreferencesUtil, read again on every call, and the ad id goes under id.
     */
    public void getAdvNewData(String id) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        map.put("id", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getAdvNewRequest(map, advNewCallback);
    }
    /**
     * Builds the same map as getAdvNewData but calls the fast endpoint. Its reply is handled by
     * advNewCallback, so the view sees both requests through the same onSuccess and onFailed.
     */
    public void getAdvNewFastData(String id) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        map.put("id", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getAdvNewFastRequest(map, advNewCallback);
    }

    /**
     * Same parameters as getAdvData but sent to the product endpoint and answered through
     * productCallback.
     */
    public void getData(String id, String u_id) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", u_id);
        map.put("proId", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getProductRequest(map, productCallback);
    }

    /**
     * Likes a product. The result reaches onZanSuccess through zanCallback, the same callback zan
     * uses for ads.
     */
    public void zanPro(String userId, String proId) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("proId", proId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().zanRequest(map, zanCallback);
    }
    /**
     * Likes an ad: its id is sent under the key activityId, not proId.
     */
    public void zan(String userId, String activityId) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("activityId", activityId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().zanAdvRequest(map, zanCallback);
    }
    /**
     * Undoes a product like. The map matches zanPro's and only the endpoint and callback differ,
     * so the view learns the outcome through onZanCancelSuccess.
     */
    public void zanCanclePro(String userId, String proId) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("proId", proId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().zanCancelRequest(map, zanCancelCallback);
    }
    /**
     * Ad counterpart of zanCanclePro: the ad id goes under activityId, and the shared
     * zanCancelCallback reports the result.
     */
    public void zanCancle(String userId, String activityId) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("activityId", activityId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().zanAdvCancelRequest(map, zanCancelCallback);
    }
    /**
     * Adds a product to the collection with the same userId and proId fields as the like call.
     * collectCallback answers through onCollectSuccess.
     */
    public void collect(String userId, String proId) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("proId", proId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().collectRequest(map, collectCallback);
    }

    /**
     * Removes a collected product. The outcome arrives through collectCancelCallback and
     * onCollectCancelSuccess.
     */
    public void collectCancle(String userId, String proId) {
        storeDetailsView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("proId", proId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().collectCancelRequest(map, collectCancelCallback);
    }

    /**
     * Handles getAdvData replies and tells three outcomes apart. An HTTP error status gives the
     * localized request-failed text, a 2xx body whose status is not "1" gives the server's msg,
     * and status "1" passes the whole bean to onSuccess.
     */
    private Callback<StoreDetailBean> advCallback = new Callback<StoreDetailBean>() {
        @Override
        public void onResponse(Call<StoreDetailBean> call, Response<StoreDetailBean> response) {
            // Progress is hidden before any branch, so it clears on every HTTP outcome, whatever
            // the body says.
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // Status is compared as a string, so only exactly "1" counts as success. A status
                // such as "01" goes to onFailed with the body's msg.
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                // For a non-2xx reply Retrofit leaves body() empty, so the view gets a fixed
                // localized text and the HTTP reason phrase only goes to the log.
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<StoreDetailBean> call, Throwable t) {
            // Runs when no HTTP reply was obtained or it could not be converted. The throwable's
            // message goes to the view, and it can be null.
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * Shared by getAdvNewData and getAdvNewFastData. It uses the same branching as advCallback and
     * ends in onSuccess or onFailed.
     */
    private Callback<StoreDetailBean> advNewCallback = new Callback<StoreDetailBean>() {
        @Override
        public void onResponse(Call<StoreDetailBean> call, Response<StoreDetailBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<StoreDetailBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * Same branching as advCallback, reporting through onSuccess and onFailed.
     */
    private Callback<StoreDetailBean> advNewFastCallback = new Callback<StoreDetailBean>() {
        @Override
        public void onResponse(Call<StoreDetailBean> call, Response<StoreDetailBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<StoreDetailBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * Handles getData replies with the same branching as advCallback, so products and ads reach
     * the same onSuccess.
     */
    private Callback<StoreDetailBean> productCallback = new Callback<StoreDetailBean>() {
        @Override
        public void onResponse(Call<StoreDetailBean> call, Response<StoreDetailBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<StoreDetailBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * Shared by zanPro and zan. On status "1" the ZanBean goes to onZanSuccess, whichever kind of
     * item was liked.
     */
    private Callback<ZanBean> zanCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onZanSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * Shared by zanCanclePro and zanCancle. Status "1" goes to onZanCancelSuccess.
     */
    private Callback<ZanBean> zanCancelCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onZanCancelSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };

    /**
     * Collection replies reuse ZanBean. Status "1" goes to onCollectSuccess, and every other
     * outcome, including an HTTP error or a network failure, goes to onFailed.
     */
    private Callback<ZanBean> collectCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onCollectSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
    /**
     * Same branching for removals, with status "1" going to onCollectCancelSuccess.
     */
    private Callback<ZanBean> collectCancelCallback = new Callback<ZanBean>() {
        @Override
        public void onResponse(Call<ZanBean> call, Response<ZanBean> response) {
            storeDetailsView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeDetailsView.onCollectCancelSuccess(response.body());
                } else {
                    storeDetailsView.onFailed(response.body().getMsg());
                }
            } else {
                storeDetailsView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<ZanBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            // Each path in these callbacks calls hideProgress once, which matches the showProgress
            // made when the request started.
            storeDetailsView.hideProgress();
            storeDetailsView.onFailed(t.getMessage());
        }
    };
}
