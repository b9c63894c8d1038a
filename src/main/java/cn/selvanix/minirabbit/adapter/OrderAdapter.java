/*
 * Fills one row of the order list for each Order, showing its trade number, name, creation time,
 * two-decimal amount, a payment-method icon and a paid or unpaid label. BaseQuickAdapter calls
 * convert with each row's holder and entity. convert fills the views and sets a click listener
 * that passes the entity through onItemClick to onOrderClicked, which does nothing unless a
 * subclass overrides it. The adapter keeps no state beyond its list.
 */
package cn.selvanix.minirabbit.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.Order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import dates.DateUtils;

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    public OrderAdapter(List<Order> list) {
        super(R.layout.list_order, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Order entity) {

        TextView orderNo = helper.getView(R.id.orderNo);
        TextView orderName = helper.getView(R.id.orderName);
        TextView orderTime = helper.getView(R.id.orderTime);
        TextView orderPayType = helper.getView(R.id.orderPayType);
        TextView orderMoney = helper.getView(R.id.orderMoney);
        View orderPayIconBag = helper.getView(R.id.orderPayIconBag);
        ImageView orderPayIcon = helper.getView(R.id.orderPayIcon);
        String orderNoText = entity.getOutTradeNo();
        // DecimalFormat "0.00" always gives exactly two decimals with at least one integer digit,
        // so an amount of 5 shows as "￥5.00" and 0.5 as "￥0.50".
        String orderMoneyText = "￥" + new DecimalFormat("0.00").format(entity.getTotalAmount());

        orderNo.setText(orderNoText);
        orderName.setText(entity.getName());
        orderMoney.setText(orderMoneyText);
        // Every space in the DateUtils output is removed, so date and time parts that were
        // separated by a space run together in the view.
        orderTime.setText(new DateUtils().format(new Date(entity.getCreateDateTime()))
                .replaceAll(" ", ""));

        // Codes 1 to 3 each set an icon and a tinted background. Any other code leaves both views
        // untouched, and in a reused row they may still show the previous item's values.
        switch(entity.getPayTypeCode()){
            case 1:{
                orderPayIcon.setImageResource(R.drawable.ic_alipay);
                orderPayIconBag.setBackgroundColor(Color.parseColor("#E3F2FD"));
                break;
            }
            case 2:{
                orderPayIcon.setImageResource(R.drawable.ic_qq);
                orderPayIconBag.setBackgroundColor(Color.parseColor("#FCE4EC"));
                break;
            }
            case 3:{
                orderPayIcon.setImageResource(R.drawable.ic_wechat);
                orderPayIconBag.setBackgroundColor(Color.parseColor("#E8F5E9"));
                break;
            }
            default:{
            }
        }

        // Only payCode 9000 counts as paid and is shown in green. Every other value, zero
        // included, shows the red unpaid text.
        if(entity.getPayCode() == 9000) {
            orderPayType.setText("已支付");
            orderPayType.setTextColor(Color.parseColor("#388E3C"));
        }else {
            orderPayType.setText("未支付");
            orderPayType.setTextColor(Color.parseColor("#D32F2F"));
        }

        View itemView = helper.getView(R.id.listItem);
        // The lambda captures this row's entity. convert runs again whenever the holder is
        // rebound, which replaces the listener, so a tap always reports the item currently shown.
        itemView.setOnClickListener(v -> onItemClick(entity, v));
    }

    private void onItemClick(Order order, View view) {
        onOrderClicked(order);
    }

    /**
     * Receives the tapped order on each row click. It is empty here, so taps have no effect unless
     * a subclass overrides it.
     */
    public void onOrderClicked(Order order) {
    }
}
