/*
 * Collects an old and a new item id in a centered dialog and previews each id's image while it is
 * typed. Each text change loads the configured items image prefix, plus the text, plus ".png" into
 * the matching icon. Tapping an icon opens ItemsActivity. The right button validates both ids,
 * converts them with HexUtils.intToHex and hands them to replaceItem(), and the left button only
 * dismisses.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import util.HexUtils;
import common.TextWatcherAdapter;

import cn.selvanix.minirabbit.ItemsActivity;
import cn.selvanix.minirabbit.MyApplication;
import cn.selvanix.minirabbit.R;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

public class ReplaceItemPopup extends CenterPopupView {

    public ReplaceItemPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_replace_item;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EditText oldItemId = findViewById(R.id.oldItemId);
        EditText newItemId = findViewById(R.id.newItemId);
        ImageView oldItemIcon = findViewById(R.id.oldItemIcon);
        ImageView newItemIcon = findViewById(R.id.newItemIcon);
        findViewById(R.id.lBtn).setOnClickListener(this::onCancelClick);
        findViewById(R.id.rBtn).setOnClickListener(e -> onConfirmClick(oldItemId, newItemId, e));
        oldItemIcon.setOnClickListener(this::openOldItemList);
        newItemIcon.setOnClickListener(this::openNewItemList);
        // The watcher reloads on every edit, so typing "12" requests prefix + "1.png" and then
        // prefix + "12.png", while an empty field requests prefix + ".png". Exceptions from the
        // config lookup or from starting the load are printed and ignored.
        oldItemId.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Glide.with(ReplaceItemPopup.this.getContext())
                            .load(MyApplication.instance.getConfig().getItemsImg() +
                                    s.toString() + ".png")
                            .into(oldItemIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        newItemId.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    Glide.with(ReplaceItemPopup.this.getContext())
                            .load(MyApplication.instance.getConfig().getItemsImg() +
                                    s.toString() + ".png")
                            .into(newItemIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the two converted ids. It is public and not final, so a subclass can override it;
     * as shown it only dismisses.
     */
    public void replaceItem(String oldItemId, String newItemId) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The EditTexts arrive through the lambda in onCreate() rather than through fields, and the
     * clicked view is not used.
     */
    private void onConfirmClick(EditText oldItemId, EditText newItemId, View view) {
        String oldItemIdStr = oldItemId.getText().toString();
        String newItemIdStr = newItemId.getText().toString();
        // The old id is checked first, so with both fields empty only the old-id toast appears.
        // isEmpty is true only for null or zero length, so a field holding " " passes here and is
        // then refused by the parse below.
        if (StringUtils.isEmpty(oldItemIdStr)) {
            Toast.makeText(getContext(), "请输入原物品Id", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(newItemIdStr)) {
            Toast.makeText(getContext(), "请输入新物品Id", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text that is not a plain decimal number, or is outside the int range (for example "12a"
        // or "99999999999"), is refused with a toast and the popup stays open. Both ids are
        // converted by HexUtils.intToHex before being passed on.
        try {
            replaceItem(HexUtils.intToHex(Integer.parseInt(oldItemIdStr)),
                    HexUtils.intToHex(Integer.parseInt(newItemIdStr)));
        } catch (NumberFormatException e) {
            Toast.makeText(getContext(), "物品Id格式错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both icons start the same activity with no extras, and no result is read back into this
     * popup.
     */
    private void openOldItemList(View v) {
        getContext().startActivity(new Intent(getContext(), ItemsActivity.class));
    }

    private void openNewItemList(View v) {
        getContext().startActivity(new Intent(getContext(), ItemsActivity.class));
    }
}
