/*
 * Shows one editable row for each RuneHex. The original rune id and its two values come from
 * entity.getRune() and are only read, while the entity's own runeid, val0 and val1 hold pending
 * replacements. convert puts the originals in titles and hints, puts the pending values in the
 * edit boxes and "修改→" labels, and wires the confirm button to updateRune. updateRune checks each
 * typed text against the length of the original, stores the accepted values on the entity and
 * calls notifyItemChanged, so convert redraws the row with them. The three lookup methods supply
 * the display names and icons.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.RuneHex;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;

public class RuneHexAdapter extends BaseQuickAdapter<RuneHex, BaseViewHolder> {
    public RuneHexAdapter(List<RuneHex> list) {
        super(R.layout.list_edit_rune, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RuneHex entity) {

        TextView title = helper.getView(R.id.title);
        TextView edit2Title = helper.getView(R.id.edit2Title);
        TextView edit3Title = helper.getView(R.id.edit3Title);
        TextView edit4Title = helper.getView(R.id.edit4Title);
        TextView edit2TitleUpdate = helper.getView(R.id.edit2TitleUpdate);
        TextView edit3TitleUpdate = helper.getView(R.id.edit3TitleUpdate);
        TextView edit4TitleUpdate = helper.getView(R.id.edit4TitleUpdate);
        EditText edit2 = helper.getView(R.id.edit2);
        EditText edit3 = helper.getView(R.id.edit3);
        EditText edit4 = helper.getView(R.id.edit4);
        ImageView runeIcon = helper.getView(R.id.runeIcon);

        // The item id picks both the icon and the title. Ids outside the nine known cases fall
        // back to ic_launcher and "未知符文宝石", and a null id would throw from the string switch.
        runeIcon.setImageResource(getRuneIconRes(entity.getRune().getItemid()));
        String titleText = getRuneItemName(entity.getRune().getItemid());
        String edit2TitleText = "属性Id：" + entity.getRune().getRuneid() + "（" + getRuneName(entity.getRune().getRuneid()) + "）";
        String edit3TitleText = "数值1：" + entity.getRune().getVal0();
        String edit4TitleText = "数值2：" + entity.getRune().getVal1();
        // Each hint states the exact length that updateRune will require, taken from the original.
        // For example, an original runeid "1601" produces "（4位）".
        String edit2LabelText = "请输入新属性Id，" + "长度必须和原数值一样（" + entity.getRune().getRuneid().length() + "位）";
        String edit3LabelText = "请输入新数值，" + "长度必须和原数值一样（" + entity.getRune().getVal0().length() + "位）";
        String edit4LabelText = "请输入新数值，" + "长度必须和原数值一样（" + entity.getRune().getVal1().length() + "位）";

        title.setText(titleText);
        edit2Title.setText(edit2TitleText);
        edit3Title.setText(edit3TitleText);
        edit4Title.setText(edit4TitleText);
        edit2.setHint(edit2LabelText);
        edit3.setHint(edit3LabelText);
        edit4.setHint(edit4LabelText);

        // All three fields follow the same pattern. An empty pending value hides its label and
        // clears the box, which matters because the holder may have been used for another row. A
        // pending value is shown both in the box and in the visible "修改→" label, and for the id
        // the label also gives the rune name.
        if (StringUtils.isEmpty(entity.getRuneid())) {
            edit2TitleUpdate.setVisibility(View.GONE);
            edit2.setText("");
        } else {
            edit2TitleUpdate.setText("修改→" + entity.getRuneid() + "(" + getRuneName(entity.getRuneid()) + ")");
            edit2TitleUpdate.setVisibility(View.VISIBLE);
            edit2.setText(entity.getRuneid());
        }
        if (StringUtils.isEmpty(entity.getVal0())) {
            edit3TitleUpdate.setVisibility(View.GONE);
            edit3.setText("");
        } else {
            edit3TitleUpdate.setText("修改→" + entity.getVal0());
            edit3TitleUpdate.setVisibility(View.VISIBLE);
            edit3.setText(entity.getVal0());
        }
        if (StringUtils.isEmpty(entity.getVal1())) {
            edit4TitleUpdate.setVisibility(View.GONE);
            edit4.setText("");
        } else {
            edit4TitleUpdate.setText("修改→" + entity.getVal1());
            edit4TitleUpdate.setVisibility(View.VISIBLE);
            edit4.setText(entity.getVal1());
        }

        View editConfirm = helper.getView(R.id.doEdit);
        // The lambda captures this holder's three EditTexts, so the texts read on a tap are the
        // ones typed in this row.
        editConfirm.setOnClickListener(v -> onEditConfirmClick(edit2, edit3, edit4, entity, v));
    }

    private void onEditConfirmClick(EditText edit2, EditText edit3, EditText edit4, RuneHex entity, View v) {
        updateRune(entity, edit2.getText().toString(), edit3.getText().toString(), edit4.getText().toString());
    }

    /**
     * The fields are checked in order (id, then val0, then val1), and each accepted field is
     * written to the entity before the next one is checked. A length mismatch shows a toast and
     * returns, which keeps the earlier fields updated and the later ones unchanged. Empty text
     * sets the pending value to null, which withdraws an edit. For example, an original val0 "120"
     * with input "99" fails, because 2 characters is not 3.
     */
    public final void updateRune(RuneHex entity, String edit2Text, String edit3Text, String edit4Text) {
        if (StringUtils.isEmpty(edit2Text)) {
            entity.setRuneid(null);
        } else {
            // Nothing has been written yet when the id fails, so the method returns without a
            // redraw and the typed text stays in the box.
            if (edit2Text.length() != entity.getRune().getRuneid().length()) {
                Toast.makeText(getContext(), "新属性Id长度与原来长度不一致！", Toast.LENGTH_SHORT).show();
                return;
            }
            entity.setRuneid(edit2Text);
        }
        if (StringUtils.isEmpty(edit3Text)) {
            entity.setVal0(null);
        } else {
            if (edit3Text.length() != entity.getRune().getVal0().length()) {
                Toast.makeText(getContext(), "新数值1长度与原来长度不一致！", Toast.LENGTH_SHORT).show();
                notifyItemChanged(getItemPosition(entity)); // show the fields already taken
                return;
            }
            entity.setVal0(edit3Text);
        }
        if (StringUtils.isEmpty(edit4Text)) {
            entity.setVal1(null);
        } else {
            if (edit4Text.length() != entity.getRune().getVal1().length()) {
                Toast.makeText(getContext(), "新数值2长度与原来长度不一致！", Toast.LENGTH_SHORT).show();
                notifyItemChanged(getItemPosition(entity)); // show the fields already taken
                return;
            }
            entity.setVal1(edit4Text);
        }

        // This redraw runs only when all three fields pass, so that convert shows the new labels
        // and box contents.
        notifyItemChanged(getItemPosition(entity));
    }

    // Lookup table of "runeId-name" entries separated by ';'
    public final String getRuneName(String key) {
        // The table string is split again on every call. Each entry is cut at '-', and the first
        // entry whose id text equals the key wins; for example "1602" returns the name after its
        // dash. Several ids may share a name. The method returns "未知" when nothing matches, and
        // the key must not be null because key.equals is called on it.
        String[] entries = "501-击飞;502-击飞;503-击飞;504-击飞;505-击飞;601-锐利;602-锐利;603-锐利;604-锐利;605-锐利;701-人类猎手;702-人类猎手;703-人类猎手;704-人类猎手;705-人类猎手;801-动物猎手;802-动物猎手;803-动物猎手;804-动物猎手;805-动物猎手;901-魔物猎手;902-魔物猎手;903-魔物猎手;904-魔物猎手;905-魔物猎手;2901-野人猎手;2902-野人猎手;2903-野人猎手;2904-野人猎手;2905-野人猎手;1001-点燃;1002-点燃;1003-点燃;1004-点燃;1005-点燃;1101-击退;1102-击退;1103-击退;1104-击退;1105-击退;1201-狩猎幸运;1202-狩猎幸运;1203-狩猎幸运;1301-强力射击;1302-强力射击;1303-强力射击;1304-强力射击;1305-强力射击;1401-无限射击;1402-无限射击;1403-无限射击;1404-无限射击;1405-无限射击;1501-耐久;1502-耐久;1503-耐久;1504-耐久;1505-耐久;1601-近战抗性;1602-近战抗性;1603-近战抗性;1604-近战抗性;1605-近战抗性;1701-远程抗性;1702-远程抗性;1703-远程抗性;1704-远程抗性;1705-远程抗性;1801-爆炸抗性;1802-爆炸抗性;1803-爆炸抗性;1804-爆炸抗性;1805-爆炸抗性;1901-燃烧抗性;1902-燃烧抗性;1903-燃烧抗性;1904-燃烧抗性;1905-燃烧抗性;2001-毒素抗性;2002-毒素抗性;2003-毒素抗性;2004-毒素抗性;2005-毒素抗性;2101-混乱抗性;2102-混乱抗性;2103-混乱抗性;2104-混乱抗性;2105-混乱抗性;2201-反击;2202-反击;2203-反击;2204-反击;2205-反击;2301-击退抗性;2302-击退抗性;2303-击退抗性;2304-击退抗性;2305-击退抗性;2401-精准采集;2501-速度;2502-速度;2503-速度;2504-速度;2505-速度;2601-挖掘幸运;2602-挖掘幸运;2603-挖掘幸运;2701-爆炸射击;2801-龙之缓落;3201-速度;3001-速降(护腿);3002-速降(护腿);3003-速降(护腿);3004-速降(护腿);3005-速降(护腿);3101-爬墙(鞋子);3102-爬墙(鞋子);3103-爬墙(鞋子);3104-爬墙(鞋子);3105-爬墙(鞋子)".split(";");
        for (String entry : entries) {
            String[] parts = entry.split("-");
            if (key.equals(parts[0])) {
                return parts[1];
            }
        }
        return "未知";
    }

    /**
     * Only the nine ids 11618 to 11626 have their own icon, and every other non-null key returns
     * ic_launcher. The cases match the ones in getRuneItemName, so an id added to one switch needs
     * adding to the other.
     */
    public final int getRuneIconRes(String key) {
        switch (key) {
            case "11618":
                return R.mipmap.icon11618;
            case "11619":
                return R.mipmap.icon11619;
            case "11620":
                return R.mipmap.icon11620;
            case "11621":
                return R.mipmap.icon11621;
            case "11622":
                return R.mipmap.icon11622;
            case "11623":
                return R.mipmap.icon11623;
            case "11624":
                return R.mipmap.icon11624;
            case "11625":
                return R.mipmap.icon11625;
            case "11626":
                return R.mipmap.icon11626;
            default:
                return R.mipmap.ic_launcher;
        }
    }

    /**
     * Uses the same nine ids as getRuneIconRes, and any other key returns the generic unknown
     * name.
     */
    public final String getRuneItemName(String key) {
        switch (key) {
            case "11618":
                return "低级攻击符文宝石";
            case "11619":
                return "中级攻击符文宝石";
            case "11620":
                return "高级攻击符文宝石";
            case "11621":
                return "低级防御符文宝石";
            case "11622":
                return "中级防御符文宝石";
            case "11623":
                return "高级防御击符文宝石";
            case "11624":
                return "低级效率符文宝石";
            case "11625":
                return "中级效率符文宝石";
            case "11626":
                return "高级效率击符文宝石";
            default:
                return "未知符文宝石";
        }
    }
}
