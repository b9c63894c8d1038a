/*
 * Applies a picked mode to the map description hex held by ModePickerPopup. It finds the mode
 * field relative to the owner-id offset, writes the item's id over it, saves a first-time backup
 * of the unmodified content and then writes the result to the popup's path. A toast reports the
 * outcome.
 */
package cn.selvanix.minirabbit;

import android.widget.Toast;

import util.DataStore;
import util.HexUtils;

import cn.selvanix.minirabbit.adapter.ModeTextAdapter;
import cn.selvanix.minirabbit.entity.ModeText;

import java.util.List;

import com.blankj.utilcode.util.FileUtils;

/**
 * 模式文本列表适配器。
 * <p>
 * 将所选 ModeText#getId() 写入地图描述数据并保存。
 * </p>
 */
public class ModePickerAdapter extends ModeTextAdapter {
    private final ModePickerPopup popup;

    public ModePickerAdapter(ModePickerPopup popup, List<ModeText> data) {
        super(data);
        this.popup = popup;
    }

    @Override
    public void onItemSelected(ModeText item) {
        // The popup is dismissed before the write, so errors are reported only by toast.
        popup.dismiss();
        try {
            StringBuilder sb = new StringBuilder(popup.content);
            // The mode field sits 38 hex characters before the owner id, or 42 when the value at
            // 38 reads above 7. For example, with owner offset 100 the code reads characters 62 to
            // 63; a value of 0a there moves the field to 58 to 59.
            int index = 38;
            String sub = sb.substring(popup.index - index, (popup.index - index) + 2);
            int mode = Integer.parseInt(sub, 16);
            if (mode > 7) {
                index = 42;
                sub = sb.substring(popup.index - index, (popup.index - index) + 2);
            }
            sb.replace(popup.index - index, (popup.index - index) + 2, item.getId());
            int oldMode = Integer.parseInt(sub, 16);
            // oldMode is the value at the chosen offset before the edit.
            if (oldMode == 0) {
                // 原模式为 00 时，同时改写位置 20 处的模式
                sb.replace(20, 22, "05");
            }
            int i = popup.activity.miniMap.getMapPath().lastIndexOf("w");
            String backupPath = DataStore.getMapBackupPath(popup.activity.miniMap.getMapPath().substring(i));
            if (!FileUtils.isFileExists(backupPath)) {
                // A backup is written only when none exists yet. It holds the content from before
                // this edit, which restoreBackup copies back.
                HexUtils.writeHex(backupPath, popup.content);
            }
            HexUtils.writeHex(popup.path, sb.toString());
            Toast.makeText(MyApplication.instance, "修改成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生错误！", Toast.LENGTH_SHORT).show();
        }
    }
}
