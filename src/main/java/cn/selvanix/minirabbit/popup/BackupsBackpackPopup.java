/*
 * Centered XPopup dialog with a title, two text inputs and two buttons. onCreate sets the title
 * and the confirm label. It then wires the left button to dismiss() and the right button to pass
 * both inputs to onSubmit, which subclasses override to act on them.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;

import com.lxj.xpopup.core.CenterPopupView;

public class BackupsBackpackPopup extends CenterPopupView {
    /**
     * Read only in onCreate, so set them before the popup is created for them to show.
     */
    public String title, confirmText;

    public BackupsBackpackPopup(@NonNull Context context) {
        super(context);
        this.title = "提示";
        this.confirmText = "确认";
    }

    public BackupsBackpackPopup(@NonNull Context context, String title, String confirmText) {
        super(context);
        this.title = title;
        this.confirmText = confirmText;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_input_two;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final TextView titleView = findViewById(R.id.title);
        // Only the right button's label is set here, so the left button keeps whatever text the
        // layout gives it.
        final TextView sureView = findViewById(R.id.rBtnText);
        final EditText nameView = findViewById(R.id.editText);
        final EditText figureView = findViewById(R.id.editMessageText);
        final View cancelBtn = findViewById(R.id.lBtn);
        final View confirmBtn = findViewById(R.id.rBtn);
        titleView.setText(title);
        sureView.setText(confirmText);
        cancelBtn.setOnClickListener(v -> onLeftButtonClick(v));
        confirmBtn.setOnClickListener(v -> onRightButtonClick(nameView, figureView, v));
    }

    /**
     * The base version ignores both values and only calls dismiss(). Override it to use the entered name
     * and figure text, which arrive unchecked and may be empty.
     */
    public void onSubmit(String name, String figure) {
        dismiss();
    }

    private void onLeftButtonClick(View v) {
        dismiss();
    }

    /**
     * Both fields are read at click time and passed untrimmed, so the values are whatever is typed
     * when the button is pressed.
     */
    private void onRightButtonClick(final EditText nameView, final EditText figureView, View v) {
        this.onSubmit(nameView.getText().toString(), figureView.getText().toString());
    }
}
