/*
 * Shows a centered menu of up to nine action buttons, and the caller picks which ones appear by
 * passing their numbers. onCreate() first hides all nine, then shows each button whose number is
 * in the actions array. Finally it wires every button N through onBtnNClick to handleActionN, plus
 * a close button that only dismisses. For example, new SelectActionPopup(context, 2, 5) leaves
 * only the second and fifth buttons showing.
 */
package cn.selvanix.minirabbit.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * The suppression covers the absence of a (Context, AttributeSet) constructor, so the popup is
 * created in code with its actions.
 */
@SuppressLint("ViewConstructor")
public class SelectActionPopup extends CenterPopupView {
    /**
     * The varargs array is kept as given, not copied. Any change the caller makes to it before
     * onCreate() runs changes which buttons appear.
     */
    public final int[] actions;

    /**
     * Passing no actions hides all nine buttons. Duplicates do no harm, numbers outside 1 to 9 are
     * ignored, and an explicit null array makes the loop in onCreate() throw.
     */
    public SelectActionPopup(@NonNull Context context, int... actions) {
        super(context);
        this.actions = actions;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_select_action;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View btn1 = findViewById(R.id.btn1);
        View btn2 = findViewById(R.id.btn2);
        View btn3 = findViewById(R.id.btn3);
        View btn4 = findViewById(R.id.btn4);
        View btn5 = findViewById(R.id.btn5);
        View btn6 = findViewById(R.id.btn6);
        View btn7 = findViewById(R.id.btn7);
        View btn8 = findViewById(R.id.btn8);
        View btn9 = findViewById(R.id.btn9);
        // Hiding every button before the loop makes the result depend only on the actions array.
        // Without it, a button the layout shows by default would stay visible even when its number
        // was not passed.
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        btn4.setVisibility(View.GONE);
        btn5.setVisibility(View.GONE);
        btn6.setVisibility(View.GONE);
        btn7.setVisibility(View.GONE);
        btn8.setVisibility(View.GONE);
        btn9.setVisibility(View.GONE);
        // Visibility is only ever turned on inside the loop, so the order of the numbers does not
        // matter: actions 5, 2 and 2, 5 give the same screen.
        for (int action : actions) {
            switch (action) {
                case 1:
                    btn1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    btn2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    btn3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    btn4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    btn5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    btn6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    btn7.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    btn8.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    btn9.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // All nine buttons get listeners even when hidden, but GONE views take no clicks, so only
        // the listed actions can fire.
        btn1.setOnClickListener(this::onBtn1Click);
        btn2.setOnClickListener(this::onBtn2Click);
        btn3.setOnClickListener(this::onBtn3Click);
        btn4.setOnClickListener(this::onBtn4Click);
        btn5.setOnClickListener(this::onBtn5Click);
        btn6.setOnClickListener(this::onBtn6Click);
        btn7.setOnClickListener(this::onBtn7Click);
        btn8.setOnClickListener(this::onBtn8Click);
        btn9.setOnClickListener(this::onBtn9Click);
        findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);
    }

    /**
     * Button N maps to handleActionN. Each of these handlers currently only calls dismiss().
     */
    public void handleAction1() {
        dismiss();
    }

    public void handleAction2() {
        dismiss();
    }

    public void handleAction3() {
        dismiss();
    }

    public void handleAction4() {
        dismiss();
    }

    public void handleAction5() {
        dismiss();
    }

    public void handleAction6() {
        dismiss();
    }

    public void handleAction7() {
        dismiss();
    }

    public void handleAction8() {
        dismiss();
    }

    public void handleAction9() {
        dismiss();
    }

    /**
     * Each private onBtnNClick ignores its view and forwards to the public handleActionN. Those
     * methods are not final, so a subclass can override one to act on that choice before or
     * instead of dismissing.
     */
    private void onBtn1Click(View view) {
        handleAction1();
    }

    private void onBtn2Click(View view) {
        handleAction2();
    }

    private void onBtn3Click(View view) {
        handleAction3();
    }

    private void onBtn4Click(View view) {
        handleAction4();
    }

    private void onBtn5Click(View view) {
        handleAction5();
    }

    private void onBtn6Click(View view) {
        handleAction6();
    }

    private void onBtn7Click(View view) {
        handleAction7();
    }

    private void onBtn8Click(View view) {
        handleAction8();
    }

    private void onBtn9Click(View view) {
        handleAction9();
    }

    /**
     * The close button dismisses without going through any handleAction method, so overriding
     * those methods does not affect it.
     */
    private void onCloseClick(View view) {
        dismiss();
    }
}
