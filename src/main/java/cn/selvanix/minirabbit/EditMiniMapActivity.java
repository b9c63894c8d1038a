/*
 * Editing screen for one map, passed in as a serialized MiniMap under "map", with an optional
 * preview bitmap under "img". Buttons and a three-item menu lead to actions that mostly resolve
 * the player's role file as mapPath/roles/u<miniId>.p, read it as hex through HexUtils and write
 * changes back: backing up the backpack as JSON, replacing item text, editing coordinates, or
 * opening BackpackActivity and EditRuneActivity. Mode editing works on mapPath/wdesc.fb instead:
 * chooseTargetMode finds the owner id there and hands off to ModePickerPopup, while restoreBackup
 * copies the saved map backup back. The mode, rune and item actions first require a logged-in VIP
 * user.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

import util.AccountPrefs;
import util.DataStore;
import util.HexUtils;

import cn.selvanix.minirabbit.databinding.ActivityEditMiniMapBinding;
import cn.selvanix.minirabbit.entity.BackupsBackpack;
import cn.selvanix.minirabbit.entity.MiniMap;
import cn.selvanix.minirabbit.entity.ModeText;
import cn.selvanix.minirabbit.popup.BackupsBackpackPopup;
import cn.selvanix.minirabbit.popup.DialogPopup;
import cn.selvanix.minirabbit.popup.InputXYZPopup;
import cn.selvanix.minirabbit.popup.ReplaceItemPopup;

import com.alibaba.fastjson.JSON;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

/**
 * 编辑页
 */
public class EditMiniMapActivity extends RabbitActivity {
    /**
     * View binding inflated in onCreate; initViews and every handler rely on it being set before
     * they run.
     */
    public ActivityEditMiniMapBinding binding;
    /**
     * Map being edited; its getMapPath() is the root that the map files read and written here are
     * joined to.
     */
    public MiniMap miniMap;
    /**
     * Launching intent, kept so initViews can read its extras after onCreate.
     */
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditMiniMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        intent = getIntent();
        miniMap = (MiniMap) intent.getSerializableExtra("map");
        // Without a MiniMap extra the activity is finished.
        if (miniMap == null) {
            finish();
        }
        initViews();
    }

    /**
     * 绑定点击事件，并显示传入的地图图片。
     */
    public final void initViews() {
        binding.finishActivity.setOnClickListener(v -> this.onBackClick(v));  // 返回

        // The preview comes as a binder under "img" and is read through an IBitmapBinder call. Any
        // exception there is only logged, and mapIcon keeps its layout image. A null bitmap falls
        // back to def_map.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            IBinder binder = bundle.getBinder("img");
            IBitmapBinder holder = IBitmapBinder.Stub.asInterface(binder);
            try {
                Bitmap bitmap = holder.getBitmap();
                if (bitmap != null) {
                    binding.mapIcon.setImageBitmap(bitmap);
                } else {
                    binding.mapIcon.setImageResource(R.mipmap.def_map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        binding.menu.setOnClickListener(v -> this.showEditTypeDialog(v));  // 编辑选项选择
        binding.backupsBackpack.setOnClickListener(v -> this.onBackupClick(v));  // 备份背包
        binding.replaceBackpack.setOnClickListener(v -> this.onReplaceBackpackClick(v));  // 替换背包
        binding.editBackpackXYZ.setOnClickListener(v -> this.onEditXyzClick(v));  // 修改坐标
    }

    /**
     * 编辑选项选择菜单
     */
    public final void showEditTypeDialog(View v) {
        // The menu is anchored to the tapped view, and destroyOnDismiss makes each tap build a
        // fresh popup. Label positions 0, 1 and 2 map to mode, rune and item editing in
        // onEditTypeChosen.
        new XPopup.Builder(getActivityContext()).atView(v).offsetY(30).destroyOnDismiss(true).hasShadowBg(false)
                .asAttachList(new String[]{"模式修改", "符文修改", "物品修改"}, new int[0], (position, text) -> {
                    this.onEditTypeChosen(position, text);
                })
                .show();
    }

    /**
     * 替换背包
     */
    private void onReplaceBackpackClick(View v) {
        // BackpackActivity receives isReplaceBackpack=true and the map path; the replacement
        // itself happens in that activity.
        Intent intent = new Intent(getActivityContext(), BackpackActivity.class);
        intent.putExtra("isReplaceBackpack", true);
        intent.putExtra("mapPath", this.miniMap.getMapPath());
        startActivity(intent);
    }

    /**
     * 返回按钮
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 备份背包按钮
     */
    private void onBackupClick(View v) {
        backupBackpack();
    }

    /**
     * 修改坐标按钮
     */
    private void onEditXyzClick(View v) {
        editXYZ();
    }

    /**
     * 编辑选项选择回调
     */
    private void onEditTypeChosen(int position, String text) {
        // Positions follow the label order in showEditTypeDialog; any other position does nothing.
        switch (position) {
            case 0:
                showModeEditDialog();
                break;
            case 1:
                openRuneEditor();
                break;
            case 2:
                showReplaceItemDialog();
                break;
        }
    }

    /**
     * 备份背包
     */
    public final void backupBackpack() {
        // The role file name is built from the stored mini id. For example, id 12345 gives the map
        // path joined with /roles/u12345.p.
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            Toast.makeText(this, "未设置迷你号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String roleFilePath = HexUtils.joinPath(miniMap.getMapPath(), "/roles/u" + miniId + ".p");
        if (HexUtils.fileExists(roleFilePath)) {
            // 显示备份弹出窗
            showBackupDialog(roleFilePath);
        } else {
            Toast.makeText(MyApplication.instance, "当前地图不存在迷你号：" + miniId + "的背包", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示备份背包弹出窗
     *
     * @param roleFilePath 地图中背包路径
     */
    public final void showBackupDialog(String roleFilePath) {
        // The two strings are the popup title and its submit label; onSubmit runs on every submit
        // press.
        BackupsBackpackPopup popup = new BackupsBackpackPopup(getActivityContext(), "备份背包", "备份") {
            @Override
            public void onSubmit(String title, String remark) {
                // When StringUtils.isEmpty(title) is true, the popup stays open and nothing is written.
                if (StringUtils.isEmpty(title)) {
                    Toast.makeText(getContext(), "请输入标题！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The whole role file is read as hex and stored inside the backup entity,
                    // which fastjson serializes and FileIOUtils writes over the single file from
                    // DataStore.getBackpackBackupPath(). dismiss is reached only after a
                    // successful write, so after a failure the popup stays open for another try.
                    String hex = HexUtils.readHex(roleFilePath);
                    BackupsBackpack backup = new BackupsBackpack(title, remark, hex);
                    FileIOUtils.writeFileFromString(DataStore.getBackpackBackupPath(), JSON.toJSONString(backup));
                    Toast.makeText(getContext(), "备份成功！", Toast.LENGTH_SHORT).show();
                    dismiss();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "发生错误！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(popup).show();
    }

    /**
     * 显示替换物品弹出窗
     */
    public final void showReplaceItemDialog() {
        // Login is checked first, so the VIP check below only ever sees a non-null user.
        if (MyApplication.instance.getUserInfo() == null) {
            Toast.makeText(MyApplication.instance, "未登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.instance.getUserInfo() != null && !MyApplication.instance.getUserInfo().isVip()) {
            Toast.makeText(MyApplication.instance, "高级会员功能！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup's replaceItem runs its base behaviour first and then applies the search and
        // replacement to the role file through replaceText.
        ReplaceItemPopup popup = new ReplaceItemPopup(this) {
            @Override
            public void replaceItem(String searchText, String replaceText) {
                super.replaceItem(searchText, replaceText);
                EditMiniMapActivity.this.replaceText(searchText, replaceText);
            }
        };
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(popup).show();
    }

    /**
     * 显示模式编辑弹出窗
     */
    public final void showModeEditDialog() {
        if (MyApplication.instance.getUserInfo() == null) {
            Toast.makeText(MyApplication.instance, "未登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.instance.getUserInfo() != null && !MyApplication.instance.getUserInfo().isVip()) {
            Toast.makeText(MyApplication.instance, "高级会员功能！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cancel button is labelled as restore and runs restoreBackup; confirm runs
        // chooseTargetMode. In both cases the base close handler runs before the follow-up action.
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new DialogPopup(
                getActivityContext(),
                "模式修改",
                "<font color='red'>注意：退出游戏再修改！本操作有可能造成地图无法加载！</font><br><br>"
                        + "<font color='#888888'>如果无法加载，可点击恢复按钮将地图模式恢复！</font>",
                true, "恢复", "修改"
        ) {
            @Override
            public void closeOnCancel(DialogPopup popup) {
                super.closeOnCancel(popup);
                EditMiniMapActivity.this.restoreBackup();
            }

            @Override
            public void closeOnConfirm(DialogPopup popup) {
                super.closeOnConfirm(popup);
                EditMiniMapActivity.this.chooseTargetMode();
            }
        }).show();
    }

    /**
     * 打开符文编辑器
     */
    public final void openRuneEditor() {
        if (MyApplication.instance.getUserInfo() == null) {
            Toast.makeText(MyApplication.instance, "未登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.instance.getUserInfo() != null && !MyApplication.instance.getUserInfo().isVip()) {
            Toast.makeText(MyApplication.instance, "高级会员功能！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the role file's existence is checked here. EditRuneActivity receives just the map
        // path and rebuilds the same file path from the mini id itself.
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            Toast.makeText(this, "未设置迷你号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String roleFilePath = HexUtils.joinPath(miniMap.getMapPath(), "/roles/u" + miniId + ".p");
        if (HexUtils.fileExists(roleFilePath)) {

            Intent intent = new Intent(this, EditRuneActivity.class);
            intent.putExtra("mapPath", miniMap.getMapPath());
            startActivity(intent);

        } else {
            Toast.makeText(MyApplication.instance, "当前地图不存在迷你号：" + miniId + "的背包", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 编辑人物坐标
     */
    public final void editXYZ() {
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            Toast.makeText(this, "未设置迷你号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String roleFilePath = HexUtils.joinPath(miniMap.getMapPath(), "/roles/u" + miniId + ".p");
        if (!HexUtils.fileExists(roleFilePath)) {
            Toast.makeText(MyApplication.instance, "当前地图不存在迷你号：" + miniId + "的背包", Toast.LENGTH_LONG).show();
            return;
        }
        // The file is read once, when the popup is built, and the confirm callback edits that
        // snapshot. Any change made to the file in between is overwritten by the write.
        String hex = HexUtils.readHex(roleFilePath);
        InputXYZPopup popup = new InputXYZPopup(getActivityContext(), HexUtils.getXyz(hex)) {
            @Override
            public void onCoordinatesConfirmed(String coordinates) {
                try {
                    StringBuilder sb = new StringBuilder(hex);
                    int index = HexUtils.indexOfXyz(hex);
                    // Exactly 24 characters are replaced at the coordinate offset; coordinates of
                    // another length shift everything after it. A negative index throws and ends
                    // in the failure toast.
                    sb.replace(index, index + 24, coordinates);
                    // The whole edited hex string replaces the role file's content.
                    HexUtils.writeHex(roleFilePath, sb.toString());
                    Toast.makeText(MyApplication.instance, "修改成功！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MyApplication.instance, "修改失败！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(popup).show();
    }

    /**
     * 恢复备份
     */
    public final void restoreBackup() {
        // The backup key is the map path from its last 'w' onward; for example, a path ending
        // /w123 gives w123. ModePickerAdapter derives the same key when it saves the backup.
        int index = miniMap.getMapPath().lastIndexOf("w");
        String backupPath = DataStore.getMapBackupPath(miniMap.getMapPath().substring(index));
        if (!FileUtils.isFileExists(backupPath)) {
            Toast.makeText(MyApplication.instance, "备份文件不存在！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String descPath = HexUtils.joinPath(miniMap.getMapPath(), "/wdesc.fb");
            // The backup's hex overwrites wdesc.fb in full. This undoes every mode change made
            // since that backup was first written.
            HexUtils.writeHex(descPath, HexUtils.readHex(backupPath));
            Toast.makeText(MyApplication.instance, "恢复成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择目标模式
     */
    public final void chooseTargetMode() {
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            Toast.makeText(getActivityContext(), "未设置迷你号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mini id is converted to hex by longToHex and searched for in wdesc.fb. Only the
        // first match is used, and its offset i anchors the mode position that ModePickerAdapter
        // computes.
        String ownerIdHex = HexUtils.longToHex(Long.parseLong(miniId));
        String mapPath = miniMap.getMapPath();
        String path = HexUtils.joinPath(mapPath, "/wdesc.fb");
        String hex = HexUtils.readHex(path);
        int i = hex.indexOf(ownerIdHex);
        if (i == -1) {
            Toast.makeText(getActivityContext(), "无法查找数据，请确认该地图是否是：" + miniId + "创建的！", Toast.LENGTH_LONG).show();
            return;
        }
        // Each id is the two-character hex code written over the mode field; the list order here
        // is the order shown to the user.
        List<ModeText> modes = new ArrayList<>();
        modes.add(new ModeText("01", "创造"));
        modes.add(new ModeText("02", "极限冒险"));
        modes.add(new ModeText("03", "模拟冒险"));
        modes.add(new ModeText("04", "编辑模式"));
        modes.add(new ModeText("05", "玩法模式"));
        modes.add(new ModeText("06", "高级冒险"));
        modes.add(new ModeText("07", "经典冒险"));

        // The popup receives the whole file snapshot, the owner offset and the target path, so
        // ModePickerAdapter can write without rereading the file.
        ModePickerPopup popup = new ModePickerPopup(
                this,
                getActivityContext(),
                "选择目标模式",
                modes,
                hex,
                i,
                path
        );
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(popup).show();
    }

    /**
     * 处理替换物品
     *
     * @param searchText  查找文本
     * @param replaceText 替换文本
     */
    public final void replaceText(String searchText, String replaceText) {
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            Toast.makeText(this, "未设置迷你号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String roleFilePath = HexUtils.joinPath(miniMap.getMapPath(), "/roles/u" + miniId + ".p");
        if (HexUtils.fileExists(roleFilePath)) {
            try {
                String hex = HexUtils.readHex(roleFilePath);
                // replaceAll treats searchText as a regular expression and replaceText as a
                // replacement pattern over the whole hex string. Every match is replaced, and when
                // nothing matches the file is still rewritten with its unchanged content.
                String newHex = hex.replaceAll(searchText, replaceText);
                HexUtils.writeHex(roleFilePath, newHex);
                Toast.makeText(getActivityContext(), "替换成功！", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivityContext(), "发生错误！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MyApplication.instance, "当前地图不存在迷你号：" + miniId + "的背包", Toast.LENGTH_LONG).show();
        }
    }

}
