/*
 * Asks the server which coupons apply to the current cart and order total, and reports the answer
 * to an OrderYouhuiView. getData signs a map of the scalar fields, copies the same values plus the
 * sign into a BuyCarCouponEntity, adds the cart lines read from preferences, and posts the entity
 * as a Gson JSON string. couponCallback hides progress, then routes status "1" to onSuccess and
 * every other outcome to onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BuyCarCouponEntity;
import com.gardalix.market.bean.BuyCarShopEntity;
import com.gardalix.market.bean.OrderYouhuiBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.OrderYouhuiView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderYouhuiPresenter
{
    private OrderYouhuiView orderYouhuiView;

    public OrderYouhuiPresenter(OrderYouhuiView orderYouhuiView)
    {
        this.orderYouhuiView = orderYouhuiView;
    }

    public void getData(int userId,double orderSum)
    {
        orderYouhuiView.showProgress();
        // This map feeds only makeApiSign and is never sent; the request body is the JSON of
        // buyCarEntity, which repeats the same five values.
        Map params = new HashMap<>();
        params.put("app_version", "1");
        params.put("app_platform", "0");
        params.put("userId", userId);
        params.put("orderSum", orderSum);
        params.put("storeId", SharePreferencesUtil.getInstance().readStoreId());

        BuyCarCouponEntity buyCarEntity = new BuyCarCouponEntity();
        buyCarEntity.setApp_version("1");
        buyCarEntity.setApp_platform("0");
        buyCarEntity.setUserId(userId);
        buyCarEntity.setOrderSum(orderSum);
        buyCarEntity.setStoreId(SharePreferencesUtil.getInstance().readStoreId());

        String appSign = "";
        try
        {
            // A signing exception is only printed, and the request is still posted.
            appSign = AppUtils.makeApiSign(params, "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        buyCarEntity.setApp_sign(appSign.toUpperCase());

        // The cart lines are added only to the entity, after signing, so they are not among the
        // signed values.
        List<BuyCarShopEntity> shopEntities = new ArrayList<>();
        String product = SharePreferencesUtil.getInstance().readBuyProduct();

        // 购物车以 "商品id=数量" 逗号分隔存储，数量为0的跳过
        if (!product.equals(""))
        {
            // For example "12=3,15=0,7=1" yields two lines, product 12 with count 3 and product 7
            // with count 1; the 15 entry is skipped.
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++)
            {
                String[] value = pro[i].split("=");
                // The skip compares text, so only an exact "0" is dropped before parseInt runs.
                if (!value[1].equals("0"))
                {
                    BuyCarShopEntity entity = new BuyCarShopEntity();
                    entity.setProId(Integer.parseInt(value[0]));
                    entity.setCount(Integer.parseInt(value[1]));
                    shopEntities.add(entity);
                }
            }
        }

        buyCarEntity.setShopJson(shopEntities);
        Gson gson = new Gson();
        // Gson serialises the whole entity, shop list included, and this string is what
        // RetrofitManager posts.
        String json = gson.toJson(buyCarEntity);
        Log.e("TAG", "postjson  " + json);
        new RetrofitManager().getBuyCarCouponRequest(json, couponCallback);
    }

    private Callback<OrderYouhuiBean> couponCallback = new Callback<OrderYouhuiBean>()
    {
        @Override
        public void onResponse(Call<OrderYouhuiBean> call, Response<OrderYouhuiBean> response)
        {
            orderYouhuiView.hideProgress();
            if (response.isSuccessful())
            {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1"))
                {
                    orderYouhuiView.onSuccess(response.body());
                } else
                {
                    orderYouhuiView.onFailed(response.body().getMsg());
                }
            } else
            {
                // HTTP error replies show a generic request-failed string; transport failures
                // below pass the throwable's message.
                orderYouhuiView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<OrderYouhuiBean> call, Throwable t)
        {
            Log.e("TAG", "***" + t.getMessage());
            orderYouhuiView.hideProgress();
            orderYouhuiView.onFailed(t.getMessage());
        }
    };

}
