/*
 * Centered popup with one text field and cancel and confirm buttons. Constructors set the title,
 * hint, button labels and input type, and onCreate applies them to the layout. The left button
 * dismisses the popup. The right button reads the text and passes it, with an emptiness flag, to
 * onInputConfirmed, which subclasses override.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;

import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

public class InputDialogPopup extends CenterPopupView {
    //提醒标题，默认：提示
    public String title;
    //取消按钮文本，默认：取消
    public String cancelText;
    //确认按钮文本，默认：确认
    public String confirmText;
    //输入框文本提示，默认：请输入
    public String hint;
    //输入内容的类型
    public int inputType;

    public InputDialogPopup(@NonNull Context context) {
        super(context);
        //默认
        this.title = "提示";
        this.cancelText = "取消";
        this.confirmText = "确认";
        this.hint = "请输入";
        this.inputType = InputType.TYPE_CLASS_TEXT;
    }

    /**
     * The button labels fall back to the same defaults as the no-argument constructor.
     */
    public InputDialogPopup(@NonNull Context context, String title, String hint, int inputType) {
        super(context);
        //默认
        this.title = title;
        this.cancelText = "取消";
        this.confirmText = "确认";
        this.hint = hint;
        this.inputType = inputType;
    }

    public InputDialogPopup(@NonNull Context context, String title, String hint, String cancelText, String confirmText, int inputType) {
        super(context);
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.hint = hint;
        this.inputType = inputType;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_input_dialog;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final TextView titleView = findViewById(R.id.title);
        final TextView cancelView = findViewById(R.id.lBtnText);
        final TextView confirmView = findViewById(R.id.rBtnText);
        final EditText editView = findViewById(R.id.editText);
        final View cancelBtn = findViewById(R.id.lBtn);
        final View confirmBtn = findViewById(R.id.rBtn);
        titleView.setText(title);
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);
        editView.setHint(hint);
        // The input type sets the keyboard and can change how text is shown, as password
        // variations mask it.
        editView.setInputType(inputType);
        cancelBtn.setOnClickListener(v -> onCancelClick(v));
        confirmBtn.setOnClickListener(v -> onConfirmClick(editView, v));
    }

    /**
     * Receives the raw text, whether StringUtils.isEmpty judged it empty, and this popup. Empty
     * input is not blocked. The base version ignores all three and calls dismiss(), so an override
     * decides whether to reject or accept the text.
     */
    public void onInputConfirmed(String text, Boolean emptyText, InputDialogPopup popup) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(final EditText editView, View v) {
        // The text is read fresh on each press. StringUtils.isEmpty is true only for null or zero
        // length, so "   " counts as non-empty.
        final String s = editView.getText().toString();
        onInputConfirmed(s, StringUtils.isEmpty(s), InputDialogPopup.this);
    }
}
