/*
 * Wraps the app's HTTP API in static methods that each take an RxJava Observer. Every public
 * method gets the Retrofit service from api(), which builds it on first use and caches it in the
 * static service field until reset() clears it. It then passes the request's Observable to call(),
 * which starts it. Response bodies are parsed by fastjson into the declared type, so most methods
 * deliver a raw JSONObject whose code the caller checks. getHotBackpacks and getOrderTypes instead
 * unwrap the answer through data() and map it to entities, so a code other than 1000 arrives as
 * onError.
 */
package api;

import cn.selvanix.minirabbit.MyApplication;
import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.HotBackpackPage;
import cn.selvanix.minirabbit.entity.OrderType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's client of its server. The base address is the system property "rabbit.api" when set,
 * else the string resource api_base_url; it is read at the first call after start or reset().
 * Results arrive on the main thread.
 */
public class RabbitApi {
    /**
     * Cached Retrofit client: null until the first api() call and again after reset(). It is read
     * and written only inside the static synchronized api() and reset(), so both use the class
     * lock.
     */
    private static Service service;

    interface Service {
        @GET("config") Observable<JSONObject> getConfig();
        @GET("items") Observable<JSONObject> fetchItems();
        @GET("user/info") Observable<JSONObject> getUserInfo();
        @GET("backpack/get") Observable<JSONObject> getBackpack(@Query("id") int id);
        @FormUrlEncoded @POST("backpack/delete") Observable<JSONObject> deleteBackpack(@Field("id") int id);
        @FormUrlEncoded @POST("backpack/record") Observable<JSONObject> recordBackpack(@Field("id") int id);
        @FormUrlEncoded @POST("backpack/upload") Observable<JSONObject> uploadBackpack(@Field("title") String title, @Field("description") String description, @Field("backpack") String backpack);
        @FormUrlEncoded @POST("backpack/update") Observable<JSONObject> updateBackpack(@Field("id") int id, @Field("title") String title, @Field("description") String description, @Field("backpack") String backpack);
        @GET("backpack/mine") Observable<JSONObject> getMyBackpacks();
        @GET("backpack/hot") Observable<JSONObject> getHotBackpacks(@Query("keyword") String keyword, @Query("page") int page);
        @GET("order/types") Observable<JSONObject> getOrderTypes();
        @GET("order/mine") Observable<JSONObject> getMyOrders();
        @FormUrlEncoded @POST("pay/wechat") Observable<JSONObject> createWechatPayOrder(@Field("id") int id);
        @FormUrlEncoded @POST("pay/qq") Observable<JSONObject> createQqPayOrder(@Field("id") int id);
        @FormUrlEncoded @POST("pay/ali") Observable<ResponseBody> createAliPayOrder(@Field("id") int id);
        @GET("pay/wechat/query") Observable<ResponseBody> queryWechatPay(@Query("orderNo") String orderNo);
        @GET("pay/qq/query") Observable<ResponseBody> queryQqPay(@Query("orderNo") String orderNo);
    }

    /**
     * Forgets the client, so the next call reads the base address again.
     */
    public static synchronized void reset() {
        service = null;
    }

    /**
     * An empty property counts as unset, like a missing one. The trailing slash is added because
     * Retrofit resolves each relative path against the base URL, and without the slash the base's
     * last path segment would be replaced instead of extended.
     */
    private static synchronized Service api() {
        if (service == null) {
            String base = System.getProperty("rabbit.api");
            if (base == null || base.isEmpty()) base = MyApplication.instance.getString(R.string.api_base_url);
            service = new Retrofit.Builder()
                    .baseUrl(base.endsWith("/") ? base : base + "/")
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            return body -> JSON.parseObject(body.string(), type);
                        }
                    })
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build().create(Service.class);
        }
        return service;
    }

    /**
     * Every request passes through here. The HTTP work runs on the I/O scheduler and callbacks
     * arrive on the main thread, so observers may update views. Subscribing is what sends the
     * request.
     */
    private static <T> void call(Observable<T> request, Observer<T> observer) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** The "data" text of an answer whose code is 1000; any other code fails with the server's msg. */
    private static String data(JSONObject answer) throws IOException {
        // For example, an answer with code 1000 yields its data text, while code 2001 throws with
        // the msg text. A missing code reads as 0 through getIntValue, so it also throws. Thrown
        // inside map, the IOException ends the stream with onError instead of onNext.
        if (answer.getIntValue("code") != 1000) throw new IOException(answer.getString("msg"));
        return answer.getString("data");
    }

    public static void getConfig(Observer<JSONObject> observer) {
        call(api().getConfig(), observer);
    }

    public static void fetchItems(Observer<JSONObject> observer) {
        call(api().fetchItems(), observer);
    }

    public static void getUserInfo(Observer<JSONObject> observer) {
        call(api().getUserInfo(), observer);
    }

    public static void getBackpack(int id, Observer<JSONObject> observer) {
        call(api().getBackpack(id), observer);
    }

    public static void deleteBackpack(int id, Observer<JSONObject> observer) {
        call(api().deleteBackpack(id), observer);
    }

    public static void recordBackpack(int id, Observer<JSONObject> observer) {
        call(api().recordBackpack(id), observer);
    }

    public static void uploadBackpack(String title, String description, String backpack, Observer<JSONObject> observer) {
        call(api().uploadBackpack(title, description, backpack), observer);
    }

    public static void updateBackpack(int id, String title, String description, String backpack, Observer<JSONObject> observer) {
        call(api().updateBackpack(id, title, description, backpack), observer);
    }

    public static void getMyBackpacks(Observer<JSONObject> observer) {
        call(api().getMyBackpacks(), observer);
    }

    public static void getHotBackpacks(String keyword, int page, Observer<HotBackpackPage> observer) {
        // The data text is parsed as one HotBackpackPage; keyword and page are sent as given.
        call(api().getHotBackpacks(keyword, page).map(answer -> JSON.parseObject(data(answer), HotBackpackPage.class)), observer);
    }

    public static void getOrderTypes(Observer<List<OrderType>> observer) {
        // The data text is parsed as a JSON array, giving one OrderType per element.
        call(api().getOrderTypes().map(answer -> JSON.parseArray(data(answer), OrderType.class)), observer);
    }

    public static void getMyOrders(Observer<JSONObject> observer) {
        call(api().getMyOrders(), observer);
    }

    public static void createWechatPayOrder(int id, Observer<JSONObject> observer) {
        call(api().createWechatPayOrder(id), observer);
    }

    public static void createQqPayOrder(int id, Observer<JSONObject> observer) {
        call(api().createQqPayOrder(id), observer);
    }

    public static void createAliPayOrder(int id, Observer<ResponseBody> observer) {
        call(api().createAliPayOrder(id), observer);
    }

    public static void queryWechatPay(String orderNo, Observer<ResponseBody> observer) {
        call(api().queryWechatPay(orderNo), observer);
    }

    public static void queryQqPay(String orderNo, Observer<ResponseBody> observer) {
        call(api().queryQqPay(orderNo), observer);
    }
}
