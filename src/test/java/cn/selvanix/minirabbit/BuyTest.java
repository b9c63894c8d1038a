/*
 * Robolectric tests of the membership purchase screen, run against the test server that server()
 * starts once for the class. buy() opens BuyActivity and lays out its list, and pay() builds on it
 * by choosing the first order type and one pay button, then waiting for an order number. The tests
 * then follow the pay web page, the hand-off to a pay app, the paid-or-not check, a server that
 * cannot be reached, and the order list in which the new order shows up.
 */
package cn.selvanix.minirabbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvanix.minirabbit.entity.OrderType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.RabbitApi;
import constant.PayType;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    /**
     * The activity's content root, searched below for texts shown by dialogs as well as by the
     * page itself.
     */
    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 pixels, because a RecyclerView has no
     * child rows for getChildAt to return until it has been laid out.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The list turning visible is taken as the sign that the order types have arrived, and only
     * after that does laying it out yield rows.
     */
    private static BuyActivity buy() {
        BuyActivity b = Robolectric.buildActivity(BuyActivity.class).setup().get();
        TestSupport.waitFor(() -> b.binding.recyclerView.getVisibility() == View.VISIBLE);
        layout(b.binding.recyclerView);
        return b;
    }

    /** Taps the first order type, then one way to pay in the popup. */
    private static BuyActivity pay(int button) {
        BuyActivity b = buy();
        b.binding.recyclerView.getChildAt(0).findViewById(R.id.listItem).performClick();
        // The first order type opens a pay popup for the monthly plan at ￥0.99, and every pay test
        // relies on that first entry.
        assertEquals("开通月卡会员", text(b, R.id.payName));
        assertEquals("￥0.99", text(b, R.id.payMoney));
        b.findViewById(button).performClick();
        // After the pay button is tapped, the popup's views are gone from the activity, and an
        // order number must be set before the caller goes on.
        assertNull(b.findViewById(R.id.payName));
        TestSupport.waitFor(() -> b.orderNo != null);
        return b;
    }

    @Test
    public void orderTypesListed() {
        BuyActivity b = buy();
        // The server's catalogue gives four order types. The first row shows name, duration and
        // price, and the permanent plan must also be found among the laid-out rows.
        assertEquals(4, ((BaseQuickAdapter<OrderType, ?>) b.binding.recyclerView.getAdapter()).getData().size());
        View first = b.binding.recyclerView.getChildAt(0);
        for (String s : new String[]{"月卡会员", "30天", "￥0.99"}) assertNotNull(TestSupport.findText(first, s));
        assertNotNull(TestSupport.findText(b.binding.recyclerView, "永久会员"));
    }

    /** The pay page sends the user on to the pay app; back here, asked, the server finds nothing paid; a retry asks again. */
    private static void payInApp(int button, PayType type, String appLink, String title) {
        BuyActivity b = pay(button);
        assertEquals(type, b.payType);
        WebView web = b.binding.myWebView;
        // The web view loads the server's pay page for exactly this order number.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("pay/page?orderNo=" + b.orderNo));
        // The WebViewClient takes over a link with the pay app's scheme (it returns true) and
        // starts an activity whose data is that link, after which a confirm dialog with the given
        // title appears.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, appLink));
        assertEquals(appLink, shadowOf(b).getNextStartedActivity().getDataString());
        assertEquals(title, text(b, R.id.textView1));
        assertEquals("你是否已经完成支付？", text(b, R.id.textView2));
        // Answering that the payment is done makes the app ask the server, which reports nothing
        // paid, and the result dialog keeps the same title.
        b.findViewById(R.id.btn1).performClick();
        TestSupport.waitFor(() -> TestSupport.findText(content(b), "当前未检测到支付！") != null);
        assertNotNull(TestSupport.findText(content(b), title));
        // The right button retries: the message goes away while the check runs and comes back
        // because the order is still unpaid. The left button then closes the dialog.
        b.findViewById(R.id.rBtn).performClick();
        assertNull(TestSupport.findText(content(b), "当前未检测到支付！"));
        TestSupport.waitFor(() -> TestSupport.findText(content(b), "当前未检测到支付！") != null);
        b.findViewById(R.id.lBtn).performClick();
        assertNull(TestSupport.findText(content(b), "当前未检测到支付！"));
    }

    @Test
    public void wechatPayEndsUnpaid() {
        // Both app pay buttons share one flow and differ only in the link scheme the pay page
        // opens and in the dialog title.
        payInApp(R.id.btnWechatPay, PayType.PAY_WECHAT, "weixin://wap/pay?prepayid=1", "微信支付提醒");
    }

    @Test
    public void qqPayEndsUnpaid() {
        payInApp(R.id.btnQQPay, PayType.PAY_QQ, "mqqapi://forward/url?src_type=web", "QQ支付提醒");
    }

    @Test
    public void aliPayEndsUnpaid() {
        // This button's flow ends with a cancel toast and no confirm dialog, so its order stays
        // unpaid.
        BuyActivity b = pay(R.id.btnAliPay);
        TestSupport.waitFor(() -> "取消支付！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(b.findViewById(R.id.textView1));
    }

    @Test
    public void serverDownOrderFails() {
        BuyActivity b = buy();
        // Points the API at loopback port 1, where nothing listens, and keeps the old value so
        // finally can put it back for later tests. The test relies on reset making the client use
        // the property just set.
        String api = System.getProperty("rabbit.api");
        System.setProperty("rabbit.api", "http://127.0.0.1:1/");
        RabbitApi.reset();
        try {
            b.binding.recyclerView.getChildAt(0).findViewById(R.id.listItem).performClick();
            b.findViewById(R.id.btnQQPay).performClick();
            TestSupport.waitFor(() -> "服务器请求失败！".equals(ShadowToast.getTextOfLatestToast()));
            // A failed order request leaves no order number and no loading popup behind.
            assertNull(b.orderNo);
            assertNull(TestSupport.find(content(b), LoadingPopupView.class));
        } finally {
            System.setProperty("rabbit.api", api);
            RabbitApi.reset();
        }
    }

    @Test
    public void myOrdersListedWithDetails() {
        // The order comes from the cancelled pay flow, so the list shows it as unpaid.
        BuyActivity b = pay(R.id.btnAliPay);
        String no = b.orderNo;
        b.binding.myOrder.performClick();
        // The my-orders tap starts OrderActivity, and the test builds that activity from the same
        // intent.
        Intent i = shadowOf(b).getNextStartedActivity();
        OrderActivity o = Robolectric.buildActivity(OrderActivity.class, i).setup().get();
        TestSupport.waitFor(() -> o.recyclerView.getVisibility() == View.VISIBLE);
        layout(o.recyclerView);
        View row = o.recyclerView.getChildAt(0); // newest first
        for (String s : new String[]{no, "月卡会员", "￥0.99", "未支付"}) assertNotNull(TestSupport.findText(row, s));
        // Tapping the row opens its detail, which shows the same order number, price and name.
        row.findViewById(R.id.listItem).performClick();
        assertEquals(no, text(o, R.id.orderPayOutTradeNo));
        assertEquals("￥0.99", text(o, R.id.orderPayMoney));
        assertEquals("月卡会员", text(o, R.id.orderPayName));
    }
}
