/*
 * Centered confirm dialog with a title, a message and two buttons. Constructors fill any value
 * they are not given with defaults: title 提示, cancel 取消, confirm 确认 and plain-text message.
 * onCreate copies the fields into the layout and routes the left and right buttons to
 * closeOnCancel and closeOnConfirm, which subclasses override to react to the choice.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;

import com.lxj.xpopup.core.CenterPopupView;

public class DialogPopup extends CenterPopupView {
    /**
     * Read only in onCreate, so they must be set before the popup is created.
     */
    public String title, message, cancelText, confirmText;
    public boolean htmlMessage;

    public DialogPopup(@NonNull Context context) {
        super(context);
        this.title = "提示";
        this.message = "";
        this.cancelText = "取消";
        this.confirmText = "确认";
        this.htmlMessage = false;
    }

    public DialogPopup(@NonNull Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = "取消";
        this.confirmText = "确认";
        this.htmlMessage = false;
    }

    public DialogPopup(@NonNull Context context, String title, String message, String cancelText, String confirmText) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.htmlMessage = false;
    }

    /**
     * The only constructor that takes htmlMessage from its argument, while the others fix it to
     * false.
     */
    public DialogPopup(@NonNull Context context, String title, String message, boolean htmlMessage, String cancelText, String confirmText) {
        super(context);
        this.title = title;
        this.message = message;
        this.htmlMessage = htmlMessage;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.popup_dialog;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final TextView titleView = findViewById(R.id.title);
        final TextView messageView = findViewById(R.id.message);
        final TextView cancelView = findViewById(R.id.lBtnText);
        final TextView confirmView = findViewById(R.id.rBtnText);
        final View cancelBtn = findViewById(R.id.lBtn);
        final View confirmBtn = findViewById(R.id.rBtn);
        titleView.setText(title);
        // With htmlMessage true the text is parsed as HTML, so "<b>Hi</b>" shows a bold Hi. With
        // it false the tags appear literally.
        messageView.setText(htmlMessage ? Html.fromHtml(message) : message);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        cancelBtn.setOnClickListener(v -> onLeftButtonClick(v));
        confirmBtn.setOnClickListener(v -> onRightButtonClick(v));
    }

    /**
     * Called with this popup when the left button is pressed. The base version only calls dismiss() on
     * the given popup, so an override that skips super never calls dismiss().
     */
    public void closeOnCancel(DialogPopup dialogPopup) {
        dialogPopup.dismiss();
    }

    /**
     * Mirrors closeOnCancel for the right button, so an override that skips super leaves the
     * dialog open.
     */
    public void closeOnConfirm(DialogPopup dialogPopup) {
        dialogPopup.dismiss();
    }

    /**
     * Passes this popup itself, so closeOnCancel's parameter and this are the same object.
     */
    private void onLeftButtonClick(View v) {
        this.closeOnCancel(this);
    }

    private void onRightButtonClick(View v) {
        this.closeOnConfirm(this);
    }
}
