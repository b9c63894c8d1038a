/*
 * List popup that carries the state ModePickerAdapter needs when a mode is picked: the activity,
 * the file's hex snapshot, the owner-id offset within it and the file path to write. getMyAdapter
 * binds a new ModePickerAdapter to this popup and the mode list.
 */
package cn.selvanix.minirabbit;

import android.content.Context;

import cn.selvanix.minirabbit.adapter.MyAdapter;
import cn.selvanix.minirabbit.entity.ModeText;
import cn.selvanix.minirabbit.popup.ListDialogPopup;

import java.util.List;

/**
 * 选择目标模式弹出窗。
 */
class ModePickerPopup extends ListDialogPopup<ModeText> {

    /**
     * The activity's map path supplies the backup key used by the adapter.
     */
    public final EditMiniMapActivity activity;
    public final List<ModeText> modes;
    public final String content;
    public final int index;
    public final String path;

    public ModePickerPopup(EditMiniMapActivity activity,
                    Context context,
                    String title,
                    List<ModeText> modes,
                    String content,
                    int index,
                    String path) {
        super(context, title);
        this.activity = activity;
        this.modes = modes;
        this.content = content;
        this.index = index;
        this.path = path;
    }

    @Override
    public MyAdapter<ModeText> getMyAdapter() {
        return new ModePickerAdapter(this, modes);
    }
}
