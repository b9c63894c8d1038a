/*
 * Lists purchasable order types, lets the user pick WeChat, Alipay or QQ payment in a popup, and
 * then checks whether the order was paid. WeChat and QQ orders return a URL that is loaded into
 * the embedded WebView; when that page redirects to a non-http scheme the app hands it to the
 * system and shows a result popup from which the user triggers a server query by order number.
 * Alipay orders are passed to the Alipay SDK on a background thread and its result status is
 * mapped to a message. The fields orderNo, payType and loadingPopup are shared between the
 * request, query and popup callbacks, so a request must run before its matching query.
 */
package cn.selvanix.minirabbit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import constant.PayType;

import cn.selvanix.minirabbit.adapter.OrderTypeAdapter;
import cn.selvanix.minirabbit.databinding.ActivityBuyBinding;
import cn.selvanix.minirabbit.entity.OrderType;
import cn.selvanix.minirabbit.entity.User;
import cn.selvanix.minirabbit.popup.DialogPopup;
import cn.selvanix.minirabbit.popup.PayPopup;
import cn.selvanix.minirabbit.popup.PayResultPopup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import api.RabbitApi;
import api.ResponseCallback;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class BuyActivity extends RabbitActivity {
    public ActivityBuyBinding binding;
    /**
     * Replaced by each WeChat and QQ request and by loadOrderTypes; the Alipay request and both
     * queries reuse whichever instance was assigned last.
     */
    public LoadingPopupView loadingPopup;
    /**
     * Set by each create-order callback and read later by queryWechatPay and queryQqPay, which
     * send it to the server.
     */
    public String orderNo;
    /**
     * Set only by the WeChat and QQ requests; the WebView redirect handler reads it to choose
     * which result popup to show.
     */
    public PayType payType;


    private void onCloseClick(View view){
        finish();
    }
    private void onOrdersClick(View view){
        startActivity(new Intent(BuyActivity.this,OrderActivity.class));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initViews(){
        binding.finishActivity.setOnClickListener(this::onCloseClick);
        binding.myOrder.setOnClickListener(this::onOrdersClick);

        // DOM storage and JavaScript are enabled because the payment pages loaded here are
        // script-driven web pages.
        binding.myWebView.getSettings().setDomStorageEnabled(true);
        binding.myWebView.getSettings().setJavaScriptEnabled(true);
        binding.myWebView.getSettings().setAppCacheEnabled(true);
        binding.myWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        binding.myWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loading popup is dismissed and its title cleared; below that the
                // title shows the progress, so 45 becomes "加载中45%".
                if(newProgress >= 100){
                    dismissLoadingPopup();
                    loadingPopup.setTitle(null);
                }else{
                    loadingPopup.setTitle("加载中" + newProgress + "%");
                }

            }
        });

        binding.myWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL not starting with "http" is treated as an app link, such as a payment
                // app scheme, and opened through the system with ACTION_VIEW instead of inside the
                // WebView.
                if(!url.startsWith("http")){
                    try{
                        Toast.makeText(MyApplication.instance,"正在打开应用！",Toast.LENGTH_SHORT).show();
                        Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The result popup is shown right after launching the other app with the
                        // flag set to true, so the user can come back and ask for a payment check.
                        showPayResult(payType,true);
                    }catch(Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(MyApplication.instance,"打开应用失败！",Toast.LENGTH_SHORT).show();
                    }finally {
                        // Runs whether the launch succeeded or not: the WebView is pointed at an
                        // empty URL and the loading popup closed so neither stays on the redirect
                        // page.
                        binding.myWebView.loadUrl("");
                        dismissLoadingPopup();
                    }
                    // Returning true tells the WebView this URL was handled; http and https URLs
                    // return false and load normally.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });

    }

    public final void loadOrderTypes(){
        // Created here so a popup exists before any WebView progress callback or the Alipay path
        // touches it.
        loadingPopup = new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asLoading(null);
        try{
            RabbitApi.getOrderTypes(new Observer<List<OrderType>>(){
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The spinner replaces the list until onComplete swaps them back; onError does
                    // nothing, so after a failed request the spinner stays shown.
                    binding.loadingView.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onNext(@NonNull List<OrderType> orderTypes) {
                    // The anonymous adapter subclass builds, per tapped order type, a payment
                    // popup whose three buttons start the matching create-order request with that
                    // type's id.
                    BaseQuickAdapter<OrderType, BaseViewHolder> adapter = new OrderTypeAdapter(orderTypes){
                        @Override
                        public void onOrderTypeClicked(OrderType orderType) {
                            // The price uses "0.00", which always prints two decimals: 12.5 →
                            // "￥12.50", 0.5 → "￥0.50".
                            PayPopup payPopup = new PayPopup(getContext(),
                                    "开通" + orderType.getName(),
                                    "￥" + new DecimalFormat("0.00").format(orderType.getTotalAmount())){

                                @Override
                                public void payByWechat() {
                                    super.payByWechat();
                                    requestWechatPay(orderType.getId());
                                }

                                @Override
                                public void payByAlipay() {
                                    super.payByAlipay();
                                    requestAliPay(orderType.getId());
                                }

                                @Override
                                public void payByQQ() {
                                    super.payByQQ();
                                    requestQqPay(orderType.getId());
                                }
                            };
                            // destroyOnDismiss releases the popup after it closes, so a new one is
                            // built on every tap.
                            new XPopup.Builder(getContext()).destroyOnDismiss(true).asCustom(payPopup).show();

                        }
                    };
                    binding.recyclerView.setAdapter(adapter);
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
                    // Inflated with the RecyclerView as parent but not attached, so it gets proper
                    // layout params and is then added as the adapter's footer.
                    View footerView = getLayoutInflater().inflate(R.layout.footer_view,binding.recyclerView,false);
                    adapter.addFooterView(footerView);

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {
                    binding.loadingView.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }catch (Error | Exception ex){
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance,"网络请求发生错误！",Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestWechatPay(int id){
        // A new loading popup per request, shown once the subscription starts and dismissed on
        // error or when the page finishes loading.
        loadingPopup = new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asLoading(null);
        try{
            RabbitApi.createWechatPayOrder(id,new Observer<JSONObject>(){
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull JSONObject orderData) {
                    // The order number is kept so queryWechatPay can ask the server about this
                    // order later.
                    orderNo = orderData.getString("orderNo");
                    payType = PayType.PAY_WECHAT;
                    loadingPopup.setTitle("加载中");
                    // The server's payment URL is opened in the WebView; the page usually ends in
                    // a non-http redirect that shouldOverrideUrlLoading hands to the system.
                    binding.myWebView.loadUrl(orderData.getString("my_mweb_url"));

                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissLoadingPopup();
                    Toast.makeText(MyApplication.instance,"服务器请求失败！",Toast.LENGTH_SHORT).show();

                }
                @Override
                public void onComplete() { }
            });
        }catch(Error | Exception ex){
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance,"网络请求发生错误！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the WeChat and QQ paths, no new loading popup is built and payType is not set; the
     * popup assigned most recently is shown and dismissed.
     */
    public final void requestAliPay(int id){
        try{
            RabbitApi.createAliPayOrder(id,new Observer<ResponseBody>(){

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try{
                        String strResult = responseBody.string();
                        // The order string is URL-encoded key=value pairs; out_trade_no sits in biz_content
                        String decodeStr = URLDecoder.decode(strResult,"UTF-8");
                        // Each pair is split on "=" and index 1 is taken, so a pair without "="
                        // throws here; that is caught below and reported as "获取订单失败".
                        String[] itemArray = decodeStr.split("&");
                        Map<String,String> resultMap = new HashMap<>();
                        for(String itemStr : itemArray){
                            String [] items = itemStr.split("=");
                            resultMap.put(items[0],items[1]);
                        }

                        // biz_content is a JSON object; its out_trade_no is kept as the order
                        // number, and a missing value stops the payment before the SDK is called.
                        JSONObject contentMap = JSON.parseObject(resultMap.get("biz_content"));
                        orderNo = contentMap.getString("out_trade_no");

                        if(orderNo == null){
                            Toast.makeText(MyApplication.instance,"获取订单失败！",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread,
                        // with the true argument asking the SDK to show its own loading UI.
                        Thread thread = new Thread(()->{
                            PayTask alipay = new PayTask(BuyActivity.this);
                            Map<String,String> alipayResultMap = alipay.payV2(strResult,true);
                            // The SDK's result map is turned into a JSONObject by serializing it
                            // to a JSON string and parsing it back.
                            JSONObject alipayResult = JSON.parseObject(JSON.toJSONString(alipayResultMap));

                            // Toasts and popups must be created on the main thread, so the result
                            // is posted back with runOnUiThread.
                            runOnUiThread(()->{
                                showAliPayResult(alipayResult);
                            });

                        });
                        thread.start();
                    }catch(Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(MyApplication.instance,"获取订单失败！",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    dismissLoadingPopup();
                    Toast.makeText(MyApplication.instance,"服务器请求失败！",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    dismissLoadingPopup();
                }
            });
        }catch(Error | Exception ex){
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance,"网络请求发生错误！",Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestQqPay(int id){
        loadingPopup = new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asLoading(null);
        try{
            RabbitApi.createQqPayOrder(id,new Observer<JSONObject>(){
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull JSONObject orderData) {
                    orderNo = orderData.getString("orderNo");
                    payType = PayType.PAY_QQ;
                    loadingPopup.setTitle("加载中");
                    // The QQ path keeps the order number the same way as WeChat but loads the URL
                    // from the "code_url" field.
                    binding.myWebView.loadUrl(orderData.getString("code_url"));

                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    dismissLoadingPopup();
                    Toast.makeText(MyApplication.instance,"服务器请求失败！",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() { }
            });
        }catch(Error | Exception ex){
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance,"网络请求发生错误！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored orderNo to the server; a body of exactly "200" counts as paid, anything
     * else opens a dialog whose retry button calls this method again.
     */
    public final void queryWechatPay(){
        try{
            RabbitApi.queryWechatPay(orderNo,new Observer<ResponseBody>(){
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try{
                        String strResult = responseBody.string();
                        if(strResult.equals("200")){
                            showPayResult(PayType.PAY_WECHAT,false);
                        }else{
                            // Back press and outside taps cannot close this dialog, so the user
                            // must pick close or retry; retry recursion can repeat any number of
                            // times.
                            new XPopup.Builder(getActivityContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).destroyOnDismiss(true)
                                    .asCustom(new DialogPopup(getActivityContext(),
                                    "微信支付提醒",
                                    "当前未检测到支付！",
                                    "关闭",
                                    "重试"){

                                        @Override
                                        public void closeOnConfirm(DialogPopup dialogPopup) {
                                            super.closeOnConfirm(dialogPopup);
                                            queryWechatPay();
                                        }
                                    })
                            .show();
                        }
                    }catch(IOException ex){
                        ex.printStackTrace();
                        Toast.makeText(MyApplication.instance,"发生错误！",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    throwable.printStackTrace();
                    dismissLoadingPopup();
                    Toast.makeText(MyApplication.instance,"服务器请求失败！",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    dismissLoadingPopup();
                }
            });
        }catch(Error | Exception ex){
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance,"网络请求发生错误！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as queryWechatPay but against the QQ query endpoint, with the same "200" success
     * check and retry dialog.
     */
    public final void queryQqPay(){
        try{
            RabbitApi.queryQqPay(orderNo,new Observer<ResponseBody>(){
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try{
                        String strResult = responseBody.string();
                        if(strResult.equals("200")){
                            showPayResult(PayType.PAY_QQ,false);
                        }else{
                            new XPopup.Builder(getActivityContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).destroyOnDismiss(true)
                                    .asCustom(new DialogPopup(getActivityContext(),
                                    "QQ支付提醒",
                                    "当前未检测到支付！",
                                    "关闭",
                                    "重试"){

                                        @Override
                                        public void closeOnConfirm(DialogPopup dialogPopup) {
                                            super.closeOnConfirm(dialogPopup);
                                            queryQqPay();
                                        }
                                    })
                            .show();
                        }
                    }catch(IOException ex){
                        ex.printStackTrace();
                        Toast.makeText(MyApplication.instance,"发生错误！",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    dismissLoadingPopup();
                    Toast.makeText(MyApplication.instance,"服务器请求失败！",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    dismissLoadingPopup();
                }
            });

        }catch(Error | Exception ex){
            ex.printStackTrace();
            Toast.makeText(MyApplication.instance,"网络请求发生错误！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the result popup for a payment type; the error flag is passed straight into
     * PayResultPopup, which decides how it is shown.
     */
    public final void showPayResult(PayType type,boolean error){
        PayResultPopup popup = new PayResultPopup(getActivityContext(),type, error){
            @Override
            public void confirmPaymentDone() {
                super.confirmPaymentDone();
                // Confirming payment re-queries only for QQ and WeChat; for PAY_ALI confirmation
                // triggers no query here.
                if(type == PayType.PAY_QQ){
                    queryQqPay();

                }else if(type == PayType.PAY_WECHAT){
                    queryWechatPay();
                }
            }

            @Override
            public void contactSupport() {
                super.contactSupport();
                try{
                    // Contact support refreshes the user's profile from the server and stores it
                    // on MyApplication; any failure to issue the request is silently ignored.
                    RabbitApi.getUserInfo(new ResponseCallback<JSONObject>(){
                        @Override
                        public void onNext(JSONObject object) {
                            // The profile is replaced only when the response code is 3000; any
                            // other code leaves the stored user unchanged.
                            if(object.getInteger("code") != 3000) return;
                            User user = JSON.parseObject(object.getString("data"),User.class);
                            MyApplication.instance.setUser(user);
                        }
                    });
                }catch(Error | Exception ex){

                }
            }
        };
        new XPopup.Builder(getActivityContext())
                .destroyOnDismiss(true)
                .asCustom(popup)
                .show();
    }

    /**
     * Maps the status returned by the Alipay SDK to a message: 9000 opens the result popup and
     * returns, every other value ends in one toast below.
     */
    private void showAliPayResult(JSONObject result){
        int resultStatus = result.getInteger("resultStatus");


        String showMsg;

        switch (resultStatus){
            case 9000:
                //支付成功
                showPayResult(PayType.PAY_ALI,false);
                return;
            // This status shows two toasts in turn: first "正在处理中", then the failure message set
            // here.
            case 8000:
                Toast.makeText(MyApplication.instance,"正在处理中！",Toast.LENGTH_SHORT).show();
                showMsg = "订单支付失败！";
                break;
            case 4000:
                showMsg = "订单支付失败！";
                break;
            case 6001:
                showMsg = "取消支付！";
                break;
            case 6002:
                showMsg = "网络连接出错！";
                break;
            case 6004:
                showMsg = "支付结果未知！";
                break;
            case 5000:
                showMsg = "重复请求！";
                break;
            // Any status not listed, such as 7000, falls through to "未知错误".
            default:
                showMsg = "未知错误！";
                break;
        }
        Toast.makeText(MyApplication.instance, showMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null check needed because callbacks may fire before any loading popup has been created.
     */
    public final void dismissLoadingPopup(){
        if(loadingPopup != null){
            loadingPopup.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews must run first so the WebView clients are in place before any order type can
        // be tapped and load a payment URL.
        initViews();
        loadOrderTypes();
    }
}
