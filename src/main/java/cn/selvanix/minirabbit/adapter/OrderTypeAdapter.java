/*
 * Fills one row for each OrderType with its name, its add-time label, a two-decimal price and an
 * icon chosen by price band. A tap on a row passes the entity through onItemClick to
 * onOrderTypeClicked, which does nothing unless a subclass overrides it.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.OrderType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderTypeAdapter extends BaseQuickAdapter<OrderType, BaseViewHolder> {

    public OrderTypeAdapter(List<OrderType> list) {
        super(R.layout.list_vip, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderType entity) {

        TextView vipName = helper.getView(R.id.vipName);
        TextView vipDescription = helper.getView(R.id.vipDescription);
        TextView vipMoney = helper.getView(R.id.vipMoney);
        ImageView vipIcon = helper.getView(R.id.vipIcon);
        // The "0.00" pattern forces two decimals, so 3 becomes "￥3.00".
        String vipMoneyText = "￥" + new DecimalFormat("0.00").format(entity.getTotalAmount());

        vipDescription.setText(entity.getAddTimeName());
        vipName.setText(entity.getName());
        vipMoney.setText(vipMoneyText);
        // The bands are tested in ascending order with strict less-than, so each amount matches
        // exactly one: 1.99 gets m1, 2.00 and 3.99 get m2, 5.00 gets oys3, and 6.00 or more gets
        // oys4. The amount must not be null, because doubleValue is called on it.
        if (entity.getTotalAmount().doubleValue() < 2.0) {
            vipIcon.setImageResource(R.mipmap.m1);
        } else if (entity.getTotalAmount().doubleValue() < 4.0) {
            vipIcon.setImageResource(R.mipmap.m2);
        } else if (entity.getTotalAmount().doubleValue() < 6.0) {
            vipIcon.setImageResource(R.mipmap.oys3);
        } else {
            vipIcon.setImageResource(R.mipmap.oys4);
        }

        View itemView = helper.getView(R.id.listItem);
        // The listener is replaced on each rebind, so it always carries the entity currently shown
        // in the row.
        itemView.setOnClickListener(v -> onItemClick(entity, v));
    }

    private void onItemClick(OrderType orderType, View view) {
        onOrderTypeClicked(orderType);
    }

    /**
     * Receives the tapped type on each click. It is empty here, so a subclass overrides it to act
     * on the choice.
     */
    public void onOrderTypeClicked(OrderType orderType) {
    }
}
