/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and a Retrofit instance builds
 * the working client from it at runtime. Most methods POST a form-encoded field map and return a
 * Call whose response body is converted into a bean type. Three methods post a JSON body that the
 * caller builds, and one uploads multipart parts. Nothing is sent until the caller executes or
 * enqueues the returned Call, and each Call runs only once, so a retry needs clone(). Paths
 * without a leading slash resolve against the base URL's path, so the base URL given when the
 * interface is created decides the full address.
 */
package com.gardalix.market.http;

import com.gardalix.market.bean.ActBean;
import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.AddressManagerBean;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.BuyCarBean;
import com.gardalix.market.bean.FindBean;
import com.gardalix.market.bean.GetClearBindStateBean;
import com.gardalix.market.bean.HomeBean;
import com.gardalix.market.bean.HomeProductBean;
import com.gardalix.market.bean.HomeTipBean;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.bean.JifenBean;
import com.gardalix.market.bean.JifenDetailBean;
import com.gardalix.market.bean.LoginBean;
import com.gardalix.market.bean.LoginMessageBean;
import com.gardalix.market.bean.MessageBean;
import com.gardalix.market.bean.MyCardsBean;
import com.gardalix.market.bean.MyCollectBean;
import com.gardalix.market.bean.MyOrderBean;
import com.gardalix.market.bean.MyOrdersBean;
import com.gardalix.market.bean.MyOrdersDetailsBean;
import com.gardalix.market.bean.OrderYouhuiBean;
import com.gardalix.market.bean.PayDetailsBean;
import com.gardalix.market.bean.PaySubmitBean;
import com.gardalix.market.bean.PaySuccessBean;
import com.gardalix.market.bean.PersonBean;
import com.gardalix.market.bean.PersonalImageBean;
import com.gardalix.market.bean.ShareBean;
import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.StoreLocationBean;
import com.gardalix.market.bean.VersionBean;
import com.gardalix.market.bean.WalletBean;
import com.gardalix.market.bean.WalletRechargeBean;
import com.gardalix.market.bean.YouhuiBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.bean.ZxingPayBean;
import com.gardalix.market.bean.ZxingPayDetailBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiService {
    @FormUrlEncoded
    @POST("/apk/version.jsp")
    Call<VersionBean> getVersionRequest(@FieldMap Map<String, String> params);

    /**
     * This and the next endpoint both send SMS codes and decode into LoginMessageBean, so a field
     * change in that bean affects both.
     */
    @FormUrlEncoded
    @POST("sms/Send.do")
    Call<LoginMessageBean> getActMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sms/SendCode.do")
    Call<LoginMessageBean> getAddCardMessage(@FieldMap Map<String, String> params);

    /**
     * This verification call and the one below both decode into LoginBean, the type the caller
     * reads after a code check.
     */
    @FormUrlEncoded
    @POST("sms/VerifyCode.do")
    Call<LoginBean> getLoginMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sms/Verify.do")
    Call<LoginBean> getAutoLoginMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("advertising/GetAdvertising.do")
    Call<FindBean> getFindMessage(@FieldMap Map<String, String> params);

    /**
     * The response decodes into the same StoreDetailBean as the product item, flash-sale item and
     * picture item endpoints, so changing that bean changes how all four responses are read.
     */
    @FormUrlEncoded
    @POST("advertising/GetAdvertisingItem.do")
    Call<StoreDetailBean> getAdvDetailMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("advertising/GetAdvertisingList.do")
    Call<ActBean> getActsMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mgslog/msgcore.do")
    Call<MessageBean> getMessageMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/GetSchedule.do")
    Call<GetClearBindStateBean> getClearMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("rechargelog/logslist.do")
    Call<WalletBean> getMoneyMessage(@FieldMap Map<String, String> params);

    /**
     * BaseBean is the plain response type for several write calls here, including the message
     * status, order cancel, address and user update endpoints.
     */
    @FormUrlEncoded
    @POST("mgslog/msgstatus.do")
    Call<BaseBean> getMessageStatu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recharge/SelectAllByIn.do")
    Call<PayDetailsBean> getPayDetailsMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("store/SelectStore.do")
    Call<StoreLocationBean> getStoreMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("product/GetProductItem.do")
    Call<StoreDetailBean> getStoreDetailMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("homepage/GetHomePage.do")
    Call<HomeBean> getHomeMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("product/GetProductByType.do")
    Call<HomeProductBean> getHomeProMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("poster/HomePicture.do")
    Call<HomeTipBean> getHomeTipMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("category/GetCategory.do")
    Call<AddProductBean> getProductKindMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("product/GetproductListByAmount.do")
    Call<HotSaleBean> getHotProductMessage(@FieldMap Map<String, String> params);

    /**
     * This path is also declared by the next method with a different response type, so the method
     * the caller picks decides whether the same response is read as a HomeBean or a HotSaleBean.
     */
    @FormUrlEncoded
    @POST("recommend/SelectAllRecommend.do")
    Call<HomeBean> getAddHotMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recommend/SelectAllRecommend.do")
    Call<HotSaleBean> getHotSearchProductMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("product/GetProductList.do")
    Call<HotSaleBean> getSearchProductMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userInfo/GetUserInfoById.do")
    Call<PersonBean> getPersonMessage(@FieldMap Map<String, String> params);

    /**
     * getOrdersMessage below posts to this same path but decodes into MyOrdersBean, so the two
     * methods read one response through different bean shapes.
     */
    @FormUrlEncoded
    @POST("order/SelectOrderByUserId.do")
    Call<MyOrderBean> getMyOrderMessage(@FieldMap Map<String, String> params);

    /**
     * PaySuccessBean is also the response type of the recharge call to back/AddRecharge.do.
     */
    @FormUrlEncoded
    @POST("handPay/OrderPay.do")
    Call<PaySuccessBean> orderPayMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/SelectOrderByUserId.do")
    Call<MyOrdersBean> getOrdersMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/SelectOrderItemById.do")
    Call<MyOrdersDetailsBean> getOrdersDetailsMessage(@FieldMap Map<String, String> params);

    /**
     * The body is sent as given, so the caller must serialize the JSON and build the RequestBody
     * itself. The declared headers label it as UTF-8 JSON and ask for a JSON reply.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("shopcar/checkShopCar.do")
    Call<BuyCarBean> getBuyCarMessage(@Body RequestBody body);

    /**
     * Takes a JSON RequestBody like the check call above, but decodes into PaySubmitBean.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("shopcar/CreateShopCar.do")
    Call<PaySubmitBean> getBuyCarSubmitMessage(@Body RequestBody body);


    @FormUrlEncoded
    @POST("order/CheckOrderCount.do")
    Call<MyCollectBean> checkOrderTimeMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/RemenberPass.do")
    Call<ZanBean> getChangePswMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/SetPayPassWord.do")
    Call<ZanBean> getSetPswMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/CancleOrder.do")
    Call<BaseBean> removeOrderMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/AddCankCard.do")
    Call<ZanBean> addCardMessage(@FieldMap Map<String, String> params);

    /**
     * The address calls share the userAddress prefix; only the list call decodes into
     * AddressManagerBean, and the add, delete and update calls below decode into BaseBean.
     */
    @FormUrlEncoded
    @POST("userAddress/SelectUserAddress.do")
    Call<AddressManagerBean> getAddressMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userAddress/AddUserAddress.do")
    Call<BaseBean> addAddressMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userAddress/DelUserAddress.do")
    Call<BaseBean> removeAddressMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userAddress/UpdateUserAddress.do")
    Call<BaseBean> changeAddressMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("collect/CancleCollect.do")
    Call<ZanBean> collectCancelMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("collect/AddCollect.do")
    Call<ZanBean> collectMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("product/SelectByCollect.do")
    Call<MyCollectBean> getMyCollectMessage(@FieldMap Map<String, String> params);

    /**
     * YouhuiBean is also the response type of coupon/CouponList.do, so the public coupon list and
     * the user's own list are read through one bean.
     */
    @FormUrlEncoded
    @POST("coupon/GetCouponList.do")
    Call<YouhuiBean> getYouhuiMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("coupon/CollarCoupon.do")
    Call<ZanBean> getCouponMessage(@FieldMap Map<String, String> params);

    /**
     * ZanBean is the response type for many unrelated write calls here, including upvote, collect,
     * coupon-claim, password and bank card calls, so changing its fields changes how all of them
     * are read.
     */
    @FormUrlEncoded
    @POST("upvote/AddUpvote.do")
    Call<ZanBean> zanMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("activity/ActivityUpvote.do")
    Call<ZanBean> advZanMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("upvote/DelUpvoteLog.do")
    Call<ZanBean> zanCancelMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("activity/CancleActivityUpvote.do")
    Call<ZanBean> advZanCancelMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/AddRecharge.do")
    Call<PaySuccessBean> payMessage(@FieldMap Map<String, String> params);

    /**
     * Each map entry becomes one multipart part named by its key, with the RequestBody as its
     * content. The caller sets each part's media type when it builds that RequestBody.
     */
    @POST("conmon/upload.do")
    @Multipart
    Call<PersonalImageBean> uploadIconMessage(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("userInfo/UpdateUser.do")
    Call<BaseBean> setPersonMessage(@FieldMap Map<String, String> params);

    /**
     * The bank card calls share the back prefix; only this list call decodes into MyCardsBean,
     * while the replace and remove calls below decode into ZanBean.
     */
    @FormUrlEncoded
    @POST("back/GetMyBack.do")
    Call<MyCardsBean> getMyCardsMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/RepaleBankCard.do")
    Call<ZanBean> exchangeCardMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("back/RemoveMyBack.do")
    Call<ZanBean> getClearBindMessage(@FieldMap Map<String, String> params);

    /**
     * The integral list and the item call further down use separate beans, JifenBean and
     * JifenDetailBean.
     */
    @FormUrlEncoded
    @POST("integral/GetIntegral.do")
    Call<JifenBean> getMyJifenMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("coupon/CouponList.do")
    Call<YouhuiBean> getMyYouhuiMessage(@FieldMap Map<String, String> params);

    /**
     * The code/ pay and order calls decode into separate bean types, ZxingPayBean and
     * ZxingPayDetailBean.
     */
    @FormUrlEncoded
    @POST("code/CodePay.do")
    Call<ZxingPayBean> zxingPayMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("code/CodeOrder.do")
    Call<ZxingPayDetailBean> zxingPayDetailsMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("poster/FlashSaleItem.do")
    Call<StoreDetailBean> getAdvDetailNewFastMessage(@FieldMap Map<String, String> params);//根据id获取详情

    /**
     * Differs from the flash-sale call above only in its path; both decode into StoreDetailBean.
     */
    @FormUrlEncoded
    @POST("poster/PictureItem.do")
    Call<StoreDetailBean> getAdvDetailNewMessage(@FieldMap Map<String, String> params);//根据id获取详情

    /**
     * Shares the rechargelog prefix with the wallet log list but decodes into WalletRechargeBean
     * rather than WalletBean.
     */
    @FormUrlEncoded
    @POST("rechargelog/tipsmsg.do")
    Call<WalletRechargeBean> getMoneyRechargeMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("integral/GetIntegralItem.do")
    Call<JifenDetailBean> getMyJifenDetailMessage(@FieldMap Map<String, String> params);//根据id获取详情

    @FormUrlEncoded
    @POST("wxshare/acceptuser.do")
    Call<ShareBean> getShareMessage(@FieldMap Map<String, String> params);

    /**
     * Like the shop car calls, this takes a JSON RequestBody built by the caller rather than a
     * field map, so the caller encodes its parameters.
     */
    @Headers({"Content-type:application/json;charset=utf-8", "Accept:application/json"})
    @POST("coupon/GetCouponLog.do")
    Call<OrderYouhuiBean> getBuyCarCouponMessage(@Body RequestBody body);
}
