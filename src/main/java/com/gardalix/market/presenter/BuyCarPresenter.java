/*
 * Gets cart prices, checks delivery windows, submits orders and lists usable coupons for the store
 * id saved in preferences. Every result goes back to one BuyCarView. Each public method shows
 * progress and builds a map of fields, which it signs with AppUtils.makeApiSign. It then sends the
 * request through a new RetrofitManager. The cart methods send a Gson-serialized entity that also
 * carries the saved cart lines, while checkTime sends the signed map itself. The four callbacks
 * read the reply the same way: status "1" is success, and any other status, a non-2xx HTTP reply
 * or a network failure becomes a failure callback.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.BuyCarBean;
import com.gardalix.market.bean.BuyCarCouponEntity;
import com.gardalix.market.bean.BuyCarEntity;
import com.gardalix.market.bean.BuyCarShopEntity;
import com.gardalix.market.bean.BuyCarSubmitEntity;
import com.gardalix.market.bean.OrderYouhuiBean;
import com.gardalix.market.bean.PaySubmitBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.BuyCarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyCarPresenter {

    /**
     * Set once in the constructor. Each request method calls showProgress on it, and each path of
     * each callback calls hideProgress first, so the two calls stay paired.
     */
    private BuyCarView buyCarView;

    public BuyCarPresenter(BuyCarView buyCarView) {

        this.buyCarView = buyCarView;
    }

    /**
     * Handles the delivery-window check. Status "1" goes to onTimeSuccess and any other status
     * passes the server's msg to onFailed. A non-2xx reply gives the app's generic request-failed
     * text, and a network failure passes the throwable's message.
     */
    private Callback<BaseBean> timeCallback = new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            buyCarView.hideProgress();

            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");

                if (response.body().getStatus().equals("1")) {
                    buyCarView.onTimeSuccess(response.body());
                } else {
                    buyCarView.onFailed(response.body().getMsg());
                }
            } else {
                buyCarView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            buyCarView.hideProgress();
            buyCarView.onFailed(t.getMessage());
        }

    };
    /**
     * Has the same shape as timeCallback plus one extra branch: status "2" calls onYouhuiFailed
     * with a fixed coupon-used message instead of going to onFailed.
     */
    private Callback<BuyCarBean> buyCarCallback = new Callback<BuyCarBean>() {
        @Override
        public void onResponse(Call<BuyCarBean> call, Response<BuyCarBean> response) {
            buyCarView.hideProgress();

            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");

                if (response.body().getStatus().equals("1")) {
                    buyCarView.onSuccess(response.body());
                }else if (response.body().getStatus().equals("2")){
                    buyCarView.onYouhuiFailed("券已被使用");
                } else {
                    buyCarView.onFailed(response.body().getMsg());
                }
            } else {
                buyCarView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<BuyCarBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            buyCarView.hideProgress();
            buyCarView.onFailed(t.getMessage());
        }

    };
    /**
     * Mirrors buyCarCallback, so a coupon that was used in the meantime also shows up at submit
     * time through onYouhuiFailed. Success goes to onSubmitSuccess.
     */
    private Callback<PaySubmitBean> submitCallback = new Callback<PaySubmitBean>() {
        @Override
        public void onResponse(Call<PaySubmitBean> call, Response<PaySubmitBean> response) {
            buyCarView.hideProgress();

            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");

                if (response.body().getStatus().equals("1")) {
                    buyCarView.onSubmitSuccess(response.body());
                }else if (response.body().getStatus().equals("2")){
                    buyCarView.onYouhuiFailed("券已被使用");
                } else {
                    buyCarView.onFailed(response.body().getMsg());
                }
            } else {
                buyCarView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<PaySubmitBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            buyCarView.hideProgress();
            buyCarView.onFailed(t.getMessage());
        }

    };
    /**
     * Has no status "2" branch, so only "1" reaches onCouponSuccess and every other status goes to
     * onFailed.
     */
    private Callback<OrderYouhuiBean> couponCallback = new Callback<OrderYouhuiBean>() {
        @Override
        public void onResponse(Call<OrderYouhuiBean> call, Response<OrderYouhuiBean> response) {
            buyCarView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");

                if (response.body().getStatus().equals("1")) {
                    buyCarView.onCouponSuccess(response.body());
                } else {
                    buyCarView.onFailed(response.body().getMsg());
                }
            } else {
                buyCarView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<OrderYouhuiBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            buyCarView.hideProgress();
            buyCarView.onFailed(t.getMessage());
        }

    };

    /**
     * Turns the chosen window into two full timestamps and asks the server to check them for the
     * stored store. The answer arrives in timeCallback.
     */
    public void checkTime(String arrive_time) {
        buyCarView.showProgress();

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();

        // arrive_time is "HH:mm-HH:mm", applied to today's date
        now.setHours(Integer.parseInt(arrive_time.split("-")[0].split(":")[0]));
        now.setMinutes(Integer.parseInt(arrive_time.split("-")[0].split(":")[1]));
        // Seconds are zeroed only once, here. The end time reuses the same Date, so it also ends
        // in :00. For "09:00-10:30" this gives start "yyyy-MM-dd 09:00:00" and end "yyyy-MM-dd
        // 10:30:00" for today.
        now.setSeconds(0);
        String startStr = sdf1.format(now);

        now.setHours(Integer.parseInt(arrive_time.split("-")[1].split(":")[0]));
        now.setMinutes(Integer.parseInt(arrive_time.split("-")[1].split(":")[1]));
        String endStr = sdf1.format(now);


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("beginTime", startStr);
        map.put("endTime", endStr);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());

        // If makeApiSign throws, the stack trace is printed and the request is still sent with the
        // initial sign value.
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is put into the map only after signing, so it is not part of its own input.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);

        new RetrofitManager().checkOrderTimeRequest(map, timeCallback);
    }

    /**
     * Builds the cart-pricing request. The signature is computed from a separate map of the scalar
     * fields. The body actually sent is the BuyCarEntity as Gson JSON, which also carries the cart
     * lines.
     */
    public void getData(int userid, int couponId, int replaceCouponId, String shopJson) {
        buyCarView.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userid);
        map.put("couponId", couponId);
        map.put("replaceCouponId", replaceCouponId);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        BuyCarEntity buyCarEntity = new BuyCarEntity();
        buyCarEntity.setApp_version("1");
        buyCarEntity.setApp_platform("0");
        buyCarEntity.setUserId(userid);
        buyCarEntity.setCouponId(couponId);
        // The entity needs storeId as an int, so a stored id that is not a number throws
        // NumberFormatException here, before any request goes out.
        buyCarEntity.setStoreId(Integer.parseInt(SharePreferencesUtil.getInstance().readStoreId()));
        buyCarEntity.setReplaceCouponId(replaceCouponId);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        buyCarEntity.setApp_sign(sign.toUpperCase());
        List<BuyCarShopEntity> shopEntities = new ArrayList<>();

        // stored cart is "productId=count" pairs separated by commas
        String product = SharePreferencesUtil.getInstance().readBuyProduct();
        // An empty saved cart leaves shopEntities empty, and the request is still sent.
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                // Lines whose count is the string "0" are dropped. For example, "12=2,15=0" yields
                // one entity with proId 12 and count 2.
                if (!value[1].equals("0")) {
                    BuyCarShopEntity entity = new BuyCarShopEntity();
                    entity.setProId(Integer.parseInt(value[0]));
                    entity.setCount(Integer.parseInt(value[1]));
                    shopEntities.add(entity);
                }
            }
        }
        // The cart lines are set after signing and are never put in the map, so the signature does
        // not cover them.
        buyCarEntity.setShopJson(shopEntities);

        Gson gson = new Gson();
        String json = gson.toJson(buyCarEntity);

        Log.e("TAG", "postjson  " + json);
        new RetrofitManager().getBuyCarRequest(json, buyCarCallback);
    }

    /**
     * Validates the input by delivery type, then sends the order with the appointment window and
     * the cart lines. The reply goes to submitCallback.
     */
    public void submitData(int userid, int couponId, int replaceCouponId, int addressId,
                           String remark, int deliverType, String phone, String arrive_time) {
        // Type 2 needs only a time, and type 1 needs both a phone and a time. Any other type
        // passes with no checks. Each failed check returns before showProgress, so there is no
        // progress to hide.
        if (deliverType == 2){
            if (arrive_time==null||arrive_time.equals("")){
                buyCarView.onFailed("送达时间不能为空");
                return;
            }
        }else if (deliverType == 1){
            if (phone==null||phone.equals("")){
                buyCarView.onFailed("预留电话不能为空");
                return;
            }
            if (arrive_time==null||arrive_time.equals("")){
                buyCarView.onFailed("自提时间不能为空");
                return;
            }
        }
        buyCarView.showProgress();

        // Does the same conversion as checkTime, so one chosen window gives identical start and
        // end strings in both requests.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();

        // arrive_time is "HH:mm-HH:mm", applied to today's date
        now.setHours(Integer.parseInt(arrive_time.split("-")[0].split(":")[0]));
        now.setMinutes(Integer.parseInt(arrive_time.split("-")[0].split(":")[1]));
        now.setSeconds(0);
        String startStr = sdf1.format(now);

        now.setHours(Integer.parseInt(arrive_time.split("-")[1].split(":")[0]));
        now.setMinutes(Integer.parseInt(arrive_time.split("-")[1].split(":")[1]));
        String endStr = sdf1.format(now);

        Log.i("TAG", "startTime!!!" + startStr);
        Log.i("TAG", "endTime!!!" + endStr);
        // The signed map and the submitted entity carry the same scalar fields. As in getData, the
        // cart lines go only into the entity.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userid);
        map.put("couponId", couponId);
        map.put("addressId", addressId);
        map.put("replaceCouponId", replaceCouponId);
        map.put("remark", remark);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        map.put("deliverType", deliverType);
        map.put("appointStartTime", startStr);
        map.put("appointEndTime", endStr);
        map.put("phone", phone);
        BuyCarSubmitEntity buyCarEntity = new BuyCarSubmitEntity();
        buyCarEntity.setApp_version("1");
        buyCarEntity.setApp_platform("0");
        buyCarEntity.setUserId(userid);
        buyCarEntity.setCouponId(couponId);
        buyCarEntity.setAddressId(addressId);
        buyCarEntity.setReplaceCouponId(replaceCouponId);
        buyCarEntity.setRemark(remark);
        // Parses storeId to int here, while the map signs the string form read from preferences.
        buyCarEntity.setStoreId(Integer.parseInt(SharePreferencesUtil.getInstance().readStoreId()));
        buyCarEntity.setDeliverType(deliverType);
        buyCarEntity.setAppointStartTime(startStr);
        buyCarEntity.setAppointEndTime(endStr);
        buyCarEntity.setPhone(phone);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        buyCarEntity.setApp_sign(sign.toUpperCase());
        List<BuyCarShopEntity> shopEntities = new ArrayList<>();

        String product = SharePreferencesUtil.getInstance().readBuyProduct();
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                if (!value[1].equals("0")) {
                    BuyCarShopEntity entity = new BuyCarShopEntity();
                    entity.setProId(Integer.parseInt(value[0]));
                    entity.setCount(Integer.parseInt(value[1]));
                    shopEntities.add(entity);
                }
            }
        }
        buyCarEntity.setShopJson(shopEntities);

        Gson gson = new Gson();
        String json = gson.toJson(buyCarEntity);

        Log.e("TAG", "postjson  " + json);
        new RetrofitManager().getBuyCarSubmitRequest(json, submitCallback);
    }

    /**
     * Asks for the coupons that can be used on this cart and total. orderSum is a double, and
     * storeId stays a String here, unlike the int parsed in getData and submitData.
     */
    public void getCouponData(int userId, double orderSum) {
        buyCarView.showProgress();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("userId", userId);
        map.put("orderSum", orderSum);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
        BuyCarCouponEntity buyCarEntity = new BuyCarCouponEntity();
        buyCarEntity.setApp_version("1");
        buyCarEntity.setApp_platform("0");
        buyCarEntity.setUserId(userId);
        buyCarEntity.setOrderSum(orderSum);
        buyCarEntity.setStoreId(SharePreferencesUtil.getInstance().readStoreId());
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        buyCarEntity.setApp_sign(sign.toUpperCase());
        List<BuyCarShopEntity> shopEntities = new ArrayList<>();

        String product = SharePreferencesUtil.getInstance().readBuyProduct();
        // Uses the same cart parsing as getData: an empty cart sends no lines, and zero counts are
        // skipped.
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                if (!value[1].equals("0")) {
                    BuyCarShopEntity entity = new BuyCarShopEntity();
                    entity.setProId(Integer.parseInt(value[0]));
                    entity.setCount(Integer.parseInt(value[1]));
                    shopEntities.add(entity);
                }
            }
        }
        buyCarEntity.setShopJson(shopEntities);

        Gson gson = new Gson();
        String json = gson.toJson(buyCarEntity);
        Log.e("TAG", "postjson  " + json);

        new RetrofitManager().getBuyCarCouponRequest(json, couponCallback);
    }

}
