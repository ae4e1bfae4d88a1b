/*
 * Wraps one Retrofit client and gives each backend operation of the market app its own
 * callback-style method. Each method builds an ApiService proxy from that client and gets a Call
 * from the matching service method with the caller's parameters. It then enqueues the Call, so the
 * request runs in the background and its result or failure arrives at the given Callback. The Gson
 * converter turns each JSON response into the bean type named in the callback. Most methods take a
 * Map of parameters, but the three cart methods take a JSON string and send it as the raw request
 * body.
 */
package com.gardalix.market.http;

import com.gardalix.market.base.Const;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each constructor builds its own Retrofit, so the server address is fixed for the life of a
 * manager, and reaching another host needs a new manager.
 */
public class RetrofitManager {
    /**
     * Set once in a constructor and only read afterwards; every request method builds its service
     * proxy from it.
     */
    private Retrofit retrofit;

    /**
     * Targets the address returned by Const.serverUrl(), which is read once here, so a later
     * change to that value does not reach an existing manager.
     */
    public RetrofitManager() {
        // Retrofit rejects a base URL whose path does not end in a slash, so a malformed address
        // makes the builder throw here rather than at the first request.
        retrofit = new Retrofit.Builder()
                .baseUrl(Const.serverUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Same setup as the default constructor but against a server the caller chooses; the string
     * must be a valid HTTP or HTTPS URL or the builder throws IllegalArgumentException.
     */
    public RetrofitManager(String url) {
        // Gson fills the callback's bean from the response JSON; fields missing from the JSON keep
        // their Java defaults, such as null or zero.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * Pattern shared by the Map-based methods: the raw Map goes to the service unchanged, so key
     * names and value types are the caller's concern and nothing is checked here.
     */
    public void getMessageRequest(Map requestBean, final Callback<LoginMessageBean> callback) {

        // create builds a new proxy on every call, but Retrofit caches the parsed method details
        // per Retrofit instance, so repeating it stays cheap.
        ApiService service = retrofit.create(ApiService.class);
        Call<LoginMessageBean> request = service.getActMessage(requestBean);
        // enqueue returns at once. onResponse receives both successful and HTTP error responses,
        // with a null body on errors, while onFailure gets network errors and bodies Gson cannot
        // parse. On Android the callback runs on the main thread.
        request.enqueue(callback);
    }


    /**
     * Gives the same LoginMessageBean shape as getMessageRequest but through a different service
     * method, getAddCardMessage.
     */
    public void getAddCardMessageRequest(Map requestBean, final Callback<LoginMessageBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<LoginMessageBean> request = service.getAddCardMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * The login outcome reaches the caller only through the callback; the manager stores nothing
     * from it.
     */
    public void getLoginRequest(Map requestBean, final Callback<LoginBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<LoginBean> request = service.getLoginMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * ZanBean is the response type for many unrelated operations in this class, so callers tell
     * results apart by which method they called, not by the bean type.
     */
    public void addCardRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.addCardMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * The address list comes back as an AddressManagerBean; the add, remove and change methods
     * answer with BaseBean instead.
     */
    public void getAddressRequest(Map requestBean, final Callback<AddressManagerBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<AddressManagerBean> request = service.getAddressMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Removal and addition both get BaseBean, the same type that changeAddressRequest and
     * removeOrderRequest use.
     */
    public void removeAddressRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<BaseBean> request = service.removeAddressMessage(requestBean);
        request.enqueue(callback);
    }

    public void addAddressRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<BaseBean> request = service.addAddressMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * The detail lookup and payZxingRequest do not depend on each other here, so any order between
     * them has to be kept by the caller in its callbacks.
     */
    public void getZxingDetailsRequest(Map requestBean, final Callback<ZxingPayDetailBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZxingPayDetailBean> request = service.zxingPayDetailsMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Payment answer is parsed into ZxingPayBean, a different type from the detail response.
     */
    public void payZxingRequest(Map requestBean, final Callback<ZxingPayBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZxingPayBean> request = service.zxingPayMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * Store data is parsed into StoreLocationBean; any location values must already be in the map.
     */
    public void getStoreRequest(Map requestBean, final Callback<StoreLocationBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<StoreLocationBean> request = service.getStoreMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * Each Call can run only once, and a fresh one is made on every invocation, so calling again
     * while a request is in flight is allowed and sends two independent requests.
     */
    public void getOrdersRequest(Map requestBean, final Callback<MyOrdersBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<MyOrdersBean> request = service.getOrdersMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Order details use their own bean, MyOrdersDetailsBean, separate from the list type
     * MyOrdersBean.
     */
    public void getOrdersDetailsRequest(Map requestBean, final Callback<MyOrdersDetailsBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<MyOrdersDetailsBean> request = service.getOrdersDetailsMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Deleting an order gets only BaseBean back; callers refresh the order list with a separate
     * getOrdersRequest if they need it.
     */
    public void removeOrderRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<BaseBean> request = service.removeOrderMessage(requestBean);
        request.enqueue(callback);
    }

    public void changeAddressRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<BaseBean> request = service.changeAddressMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Shares ZanBean with addCardRequest, but reaches a different service method,
     * exchangeCardMessage.
     */
    public void exchangeCardRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.exchangeCardMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Shares LoginBean with getLoginRequest, so both login paths can be handled by the same
     * response code in the caller.
     */
    public void getAutoLoginRequest(Map requestBean, final Callback<LoginBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<LoginBean> request = service.getAutoLoginMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Answers with ZanBean, while getClearRequest near the end of the class answers with
     * GetClearBindStateBean through a different service method.
     */
    public void getClearBindRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.getClearBindMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * payRequest and orderPayRequest differ only in the service method they call; both deliver
     * PaySuccessBean.
     */
    public void payRequest(Map requestBean, final Callback<PaySuccessBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<PaySuccessBean> request = service.payMessage(requestBean);
        request.enqueue(callback);
    }


    public void orderPayRequest(Map requestBean, final Callback<PaySuccessBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<PaySuccessBean> request = service.orderPayMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Wallet data and wallet recharge use separate beans, WalletBean here and WalletRechargeBean
     * below.
     */
    public void getMoneyRequest(Map requestBean, final Callback<WalletBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<WalletBean> request = service.getMoneyMessage(requestBean);
        request.enqueue(callback);
    }

    public void getMoneyRechargeRequest(Map requestBean, final Callback<WalletRechargeBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<WalletRechargeBean> request = service.getMoneyRechargeMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Setting and changing the password are separate service methods, though both answer with
     * ZanBean.
     */
    public void getSetPswRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.getSetPswMessage(requestBean);
        request.enqueue(callback);
    }

    public void getChangePswRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.getChangePswMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Profile data comes back as PersonBean; profile updates go through setNameRequest.
     */
    public void getPersonRequest(Map requestBean, final Callback<PersonBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<PersonBean> request = service.getPersonMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Home page data, home tips and home products are three separate requests, each parsed into
     * its own bean.
     */
    public void getHomeRequest(Map requestBean, final Callback<HomeBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HomeBean> request = service.getHomeMessage(requestBean);
        request.enqueue(callback);
    }


    public void getHomeTipRequest(Map requestBean, final Callback<HomeTipBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HomeTipBean> request = service.getHomeTipMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * getAddHotRequest and getProRequest call the same service method, getHomeProMessage, with the
     * same bean type, so equal maps give identical requests.
     */
    public void getAddHotRequest(Map requestBean, final Callback<HomeProductBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HomeProductBean> request = service.getHomeProMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Product kinds are parsed into AddProductBean.
     */
    public void getProductKindRequest(Map requestBean, final Callback<AddProductBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<AddProductBean> request = service.getProductKindMessage(requestBean);
        request.enqueue(callback);
    }


    public void getProRequest(Map requestBean, final Callback<HomeProductBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HomeProductBean> request = service.getHomeProMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Sends the map through setPersonMessage and receives BaseBean.
     */
    public void setNameRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<BaseBean> request = service.setPersonMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * The icon data travels inside the Map like any other parameter; this method does no multipart
     * handling of its own.
     */
    public void uploadIconRequest(Map requestBean, final Callback<PersonalImageBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<PersonalImageBean> request = service.uploadIconMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * Find data is parsed into FindBean.
     */
    public void getFindRequest(Map requestBean, final Callback<FindBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<FindBean> request = service.getFindMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Claiming a coupon answers with ZanBean, unlike the coupon lists below, which use YouhuiBean.
     */
    public void getCouponRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.getCouponMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Four methods return StoreDetailBean, each from a different service method, so one parser
     * serves the product details and the three advertisement variants.
     */
    public void getProductRequest(Map requestBean, final Callback<StoreDetailBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<StoreDetailBean> request = service.getStoreDetailMessage(requestBean);
        request.enqueue(callback);
    }


    public void getAdvRequest(Map requestBean, final Callback<StoreDetailBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<StoreDetailBean> request = service.getAdvDetailMessage(requestBean);
        request.enqueue(callback);
    }
    /**
     * Same request shape as getAdvRequest but reaches getAdvDetailNewMessage.
     */
    public void getAdvNewRequest(Map requestBean, final Callback<StoreDetailBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<StoreDetailBean> request = service.getAdvDetailNewMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Reaches getAdvDetailNewFastMessage; the response type matches the other advertisement
     * variants.
     */
    public void getAdvNewFastRequest(Map requestBean, final Callback<StoreDetailBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<StoreDetailBean> request = service.getAdvDetailNewFastMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * Liking and cancelling are independent enqueued requests, so if the user toggles quickly the
     * callbacks may arrive in either order.
     */
    public void zanRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.zanMessage(requestBean);
        request.enqueue(callback);
    }

    public void zanCancelRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.zanCancelMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Advertisement likes use their own pair of service methods, separate from product likes
     * above.
     */
    public void zanAdvRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.advZanMessage(requestBean);
        request.enqueue(callback);
    }

    public void zanAdvCancelRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.advZanCancelMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Collect and cancel-collect form another add/remove pair answered by ZanBean; the collected
     * list itself comes from getMyCollectRequest.
     */
    public void collectRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.collectMessage(requestBean);
        request.enqueue(callback);
    }

    public void collectCancelRequest(Map requestBean, final Callback<ZanBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ZanBean> request = service.collectCancelMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * MyOrderBean here differs from MyOrdersBean returned by getOrdersRequest; the two reach
     * different service methods.
     */
    public void getMyOrderRequest(Map requestBean, final Callback<MyOrderBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<MyOrderBean> request = service.getMyOrderMessage(requestBean);
        request.enqueue(callback);
    }

    public void getMyCollectRequest(Map requestBean, final Callback<MyCollectBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<MyCollectBean> request = service.getMyCollectMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * The raw Call in the middle of the cast lets the compiler accept the new type argument;
     * nothing is checked at run time, because generics are erased.
     */
    public void checkOrderTimeRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        // the service declares a different response type; the result is read as BaseBean
        Call<BaseBean> request = (Call<BaseBean>) (Call) service.checkOrderTimeMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * Unlike the Map methods, the caller supplies the whole request body as JSON text, which is
     * sent as is; nothing here checks that it is valid JSON.
     */
    public void getBuyCarRequest(String requestBean, final Callback<BuyCarBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        // The charset in the media type makes OkHttp encode the string as UTF-8 and label the body
        // that way, so non-ASCII text keeps its bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBean);
        Call<BuyCarBean> request = service.getBuyCarMessage(body);
        request.enqueue(callback);
    }

    /**
     * Submits the cart and receives PaySubmitBean; the body is built the same way as in
     * getBuyCarRequest.
     */
    public void getBuyCarSubmitRequest(String requestBean, final Callback<PaySubmitBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBean);
        Call<PaySubmitBean> request = service.getBuyCarSubmitMessage(body);
        request.enqueue(callback);
    }

    /**
     * Asks for order coupons with the same JSON-body pattern; the answer is OrderYouhuiBean.
     */
    public void getBuyCarCouponRequest(String requestBean, final Callback<OrderYouhuiBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBean);
        Call<OrderYouhuiBean> request = service.getBuyCarCouponMessage(body);
        request.enqueue(callback);
    }

    /**
     * Activity data is parsed into ActBean; getActsMessage differs from getActMessage used by
     * getMessageRequest.
     */
    public void getActRequest(Map requestBean, final Callback<ActBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ActBean> request = service.getActsMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Share data comes back as ShareBean.
     */
    public void getShareRequest(Map requestBean, final Callback<ShareBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<ShareBean> request = service.getShareMessage(requestBean);
        request.enqueue(callback);
    }



    /**
     * Payment details are parsed into PayDetailsBean.
     */
    public void getPayDetailsRequest(Map requestBean, final Callback<PayDetailsBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<PayDetailsBean> request = service.getPayDetailsMessage(requestBean);
        request.enqueue(callback);
    }


    /**
     * getYouhuiRequest and getMyYouhuiRequest share YouhuiBean but reach different service
     * methods.
     */
    public void getYouhuiRequest(Map requestBean, final Callback<YouhuiBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<YouhuiBean> request = service.getYouhuiMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Fetches the message list into MessageBean; getMessageStateRequest below sends a separate
     * request through getMessageStatu.
     */
    public void getMessageCenterRequest(Map requestBean, final Callback<MessageBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<MessageBean> request = service.getMessageMessage(requestBean);
        request.enqueue(callback);
    }

    public void getMessageStateRequest(Map requestBean, final Callback<BaseBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<BaseBean> request = service.getMessageStatu(requestBean);
        request.enqueue(callback);
    }

    public void getMyYouhuiRequest(Map requestBean, final Callback<YouhuiBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<YouhuiBean> request = service.getMyYouhuiMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Points summary and points detail are separate requests, parsed into JifenBean and
     * JifenDetailBean.
     */
    public void getMyJifenRequest(Map requestBean, final Callback<JifenBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<JifenBean> request = service.getMyJifenMessage(requestBean);
        request.enqueue(callback);
    }

    public void getMyJifenDetailRequest(Map requestBean, final Callback<JifenDetailBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<JifenDetailBean> request = service.getMyJifenDetailMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * Three product-list requests share HotSaleBean, so the caller can parse hot, search and
     * hot-search results the same way.
     */
    public void getHotProductRequest(Map requestBean, final Callback<HotSaleBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HotSaleBean> request = service.getHotProductMessage(requestBean);
        request.enqueue(callback);
    }

    public void getSearchProductRequest(Map requestBean, final Callback<HotSaleBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HotSaleBean> request = service.getSearchProductMessage(requestBean);
        request.enqueue(callback);
    }

    public void getHotSearchProductRequest(Map requestBean, final Callback<HotSaleBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<HotSaleBean> request = service.getHotSearchProductMessage(requestBean);
        request.enqueue(callback);
    }
    /**
     * Cards are parsed into MyCardsBean.
     */
    public void getMyCardsRequest(Map requestBean, final Callback<MyCardsBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<MyCardsBean> request = service.getMyCardsMessage(requestBean);
        request.enqueue(callback);
    }
    public void getClearRequest(Map requestBean, final Callback<GetClearBindStateBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<GetClearBindStateBean> request = service.getClearMessage(requestBean);
        request.enqueue(callback);
    }

    /**
     * The service method has the same name as this method, getVersionRequest; the response is
     * parsed into VersionBean.
     */
    public void getVersionRequest(Map requestBean, final Callback<VersionBean> callback) {

        ApiService service = retrofit.create(ApiService.class);
        Call<VersionBean> request = service.getVersionRequest(requestBean);
        request.enqueue(callback);
    }

}
