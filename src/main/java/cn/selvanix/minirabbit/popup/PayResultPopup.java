/*
 * Shows a payment outcome in a bottom sheet, in one of two states. When built with warning true,
 * onCreate() asks whether payment finished, with a title chosen by pay type and the first two
 * buttons visible. Otherwise it calls showSuccess(), which leaves only the third button visible.
 * The view fields are public and filled in onCreate(), so showSuccess() can also be called later
 * to switch a warning popup to the success state.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import constant.PayType;

import cn.selvanix.minirabbit.R;

import com.lxj.xpopup.core.BottomPopupView;

public class PayResultPopup extends BottomPopupView {
    /**
     * Both of these fields are read only in onCreate(), so changing them after the popup is
     * created has no visible effect.
     */
    public boolean warning;
    public PayType payType;
    public ImageView icon;
    public TextView textView1;
    public TextView textView2;
    public View btn1;
    public View btn2;
    public View btn3;


    /**
     * With this constructor warning stays false and payType stays null, so onCreate() always shows
     * the success state.
     */
    public PayResultPopup(@NonNull Context context) {
        super(context);
    }

    public PayResultPopup(@NonNull Context context, PayType payType, boolean warning) {
        super(context);
        this.payType = payType;
        this.warning = warning;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_pay_result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        icon = findViewById(R.id.payResultIcon);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);
        if (warning) {
            String title;
            // A null payType, or any value other than the two tested, falls through to the generic
            // title.
            if (payType == PayType.PAY_QQ) {
                title = "QQ支付提醒";
            } else if (payType == PayType.PAY_WECHAT) {
                title = "微信支付提醒";
            } else {
                title = "支付提醒";
            }
            icon.setImageResource(R.drawable.ic_warning);
            textView1.setText(title);
            textView2.setText("你是否已经完成支付？");
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn3.setVisibility(View.GONE);
        } else {
            showSuccess();
        }
        // Listeners go on all three buttons in both states, but GONE buttons take no clicks, and a
        // later showSuccess() changes which ones are reachable.
        btn1.setOnClickListener(this::onFirstButtonClick);
        btn2.setOnClickListener(this::onSecondButtonClick);
        btn3.setOnClickListener(this::onThirdButtonClick);
    }

    /**
     * The first button reaches confirmPaymentDone() and the third reaches contactSupport(). Both
     * are public and not final, so a subclass can override them.
     */
    public void confirmPaymentDone() {
        dismiss();
    }

    public void contactSupport() {
        dismiss();
    }

    /**
     * This relies on the view fields assigned in onCreate(), so calling it before onCreate() runs
     * throws a NullPointerException.
     */
    public final void showSuccess() {
        icon.setImageResource(R.drawable.ic_success);
        textView1.setText("支付成功");
        textView2.setText("感谢您对迷你兔的支持");
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.VISIBLE);
    }

    private void onFirstButtonClick(View view) {
        confirmPaymentDone();
    }

    /**
     * The second button calls dismiss() directly instead of going through a named handler.
     */
    private void onSecondButtonClick(View view) {
        dismiss();
    }

    private void onThirdButtonClick(View view) {
        contactSupport();
    }
}
