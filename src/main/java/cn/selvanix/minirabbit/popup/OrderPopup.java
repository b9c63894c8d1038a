/*
 * Shows one order's details in a bottom sheet. onCreate() looks up the layout's views and fills in
 * the trade numbers, name, formatted amount and creation date from the order passed to the
 * constructor. It then picks an icon and a background tint from the order's pay-type code. The
 * order is read only in onCreate(), so it must be non-null by then or the getters throw.
 */
package cn.selvanix.minirabbit.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.Order;

import com.lxj.xpopup.core.BottomPopupView;

import java.text.DecimalFormat;

/**
 * The lint suppression covers the lack of a (Context, AttributeSet) constructor, so this view is
 * built in code with an order rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class OrderPopup extends BottomPopupView {
    public final Order order;

    public OrderPopup(@NonNull Context context, Order order) {
        super(context);
        this.order = order;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_order_detail;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View orderPayTypeView = findViewById(R.id.orderPayTypeView);
        ImageView orderPayTypeIcon = findViewById(R.id.orderPayTypeIcon);
        TextView orderPayName = findViewById(R.id.orderPayName);
        TextView orderPayMoney = findViewById(R.id.orderPayMoney);
        TextView orderPayOutTradeNo = findViewById(R.id.orderPayOutTradeNo);
        TextView orderPayCreateDate = findViewById(R.id.orderPayCreateDate);
        TextView orderPayTradeNo = findViewById(R.id.orderPayTradeNo);
        // DecimalFormat "0.00" always prints exactly two decimals and rounds half-even, so 12.5
        // shows as "￥12.50" and 3.456 as "￥3.46".
        String money = "￥" + new DecimalFormat("0.00").format(order.getTotalAmount());
        // All the text fields are filled before the pay-type switch, so an unknown code that
        // returns early still leaves the text shown.
        orderPayTradeNo.setText(order.getTradeNo());
        orderPayOutTradeNo.setText(order.getOutTradeNo());
        orderPayName.setText(order.getName());
        orderPayMoney.setText(money);
        orderPayCreateDate.setText(order.getCreateDate());
        int payTypeCode = order.getPayTypeCode();
        String bgColor;
        switch (payTypeCode) {
            case 1:
                orderPayTypeIcon.setImageResource(R.drawable.ic_alipay);
                bgColor = "#E3F2FD";
                break;
            case 2:
                orderPayTypeIcon.setImageResource(R.drawable.ic_qq);
                bgColor = "#FCE4EC";
                break;
            case 3:
                orderPayTypeIcon.setImageResource(R.drawable.ic_wechat);
                bgColor = "#E8F5E9";
                break;
            // For any code other than 1, 2 or 3 the method returns here, so the icon and
            // background keep whatever the layout gives them.
            default:
                return;// 未定义的类型
        }
        orderPayTypeView.setBackgroundColor(Color.parseColor(bgColor));
    }
}
