/*
 * Presents a bottom-sheet payment chooser that shows the caller's name and money strings beside
 * the current user's figure image, with three pay buttons. onCreate() binds the views, starts the
 * image load and sets the texts. It then wires each button through a private click handler to its
 * public payBy method.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.MyApplication;
import cn.selvanix.minirabbit.R;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;

public class PayPopup extends BottomPopupView {

    public final String name;
    public final String money;

    public PayPopup(@NonNull Context context, String name, String money) {
        super(context);
        this.name = name;
        this.money = money;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_pay;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View btnAliPay = findViewById(R.id.btnAliPay);
        View btnQQPay = findViewById(R.id.btnQQPay);
        View btnWechatPay = findViewById(R.id.btnWechatPay);
        ImageView figure = findViewById(R.id.figure);
        TextView textName = findViewById(R.id.payName);
        TextView textMoney = findViewById(R.id.payMoney);
        // Any exception while reading the user's figure URL or starting the image load is printed
        // and swallowed, so the name, money and buttons are still set up.
        try {
            Glide.with(getContext())
                    .load(MyApplication.instance.getUserInfo().getFigureUrl())
                    .into(figure);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textName.setText(name);
        textMoney.setText(money);
        // The payBy methods are public and not final, so a subclass can override them to act on
        // the choice; the click handlers only forward to them.
        btnAliPay.setOnClickListener(this::onAliPayClick);
        btnQQPay.setOnClickListener(this::onQQPayClick);
        btnWechatPay.setOnClickListener(this::onWechatPayClick);
    }

    /**
     * Each of the three pay buttons leads to one of these methods. Right now every one of them
     * only calls dismiss().
     */
    public void payByAlipay() {
        dismiss();
    }

    public void payByQQ() {
        dismiss();
    }

    public void payByWechat() {
        dismiss();
    }

    private void onAliPayClick(View view) {
        payByAlipay();
    }

    private void onQQPayClick(View view) {
        payByQQ();
    }

    private void onWechatPayClick(View view) {
        payByWechat();
    }
}
