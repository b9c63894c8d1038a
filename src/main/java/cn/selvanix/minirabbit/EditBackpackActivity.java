/*
 * Creates a new backpack or edits an existing local or cloud one, across four pager pages:
 * shortcut bar, storage bar, equipment bar and a save form. onCreate reads two intent flags, then
 * setupViews builds the pages and finds the inputs, and setupBackpackLists fills the three item
 * lists and wires their adapters. Tapping a slot stores the item in MyApplication.instance and
 * opens EditBackpackItemActivity through resultLauncher; handleEditResult then refreshes that row
 * and clears the shared item. saveBackpack copies the form into the backpack and either writes it
 * to a JSON file or sends it with RabbitApi.updateBackpack. syncItemsVersion downloads the item
 * table when the stored version is behind the config's.
 */
package cn.selvanix.minirabbit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.AccountPrefs;
import util.DataStore;

import cn.selvanix.minirabbit.adapter.AdapterViewPager;
import cn.selvanix.minirabbit.adapter.BackpackEquipItemAdapter;
import cn.selvanix.minirabbit.adapter.BackpackItemAdapter;
import cn.selvanix.minirabbit.databinding.ActivityEditBackpackBinding;
import cn.selvanix.minirabbit.entity.Backpack;
import cn.selvanix.minirabbit.entity.BackpackItem;
import cn.selvanix.minirabbit.entity.CloudBackpack;
import cn.selvanix.minirabbit.entity.LocalBackpack;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bitvale.switcher.SwitcherX;
import com.lxj.xpopup.core.BasePopupView;

import api.RabbitApi;
import api.ResponseCallback;

import io.reactivex.rxjava3.annotations.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observer;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.FileIOUtils;

/**
 * 背包创建或修改界面
 */
public class EditBackpackActivity extends RabbitActivity {
    /**
     * Inflated in onCreate before any other setup; every page and view lookup depends on it.
     */
    public ActivityEditBackpackBinding binding;
    /**
     * In create mode this list and the two below are the same objects placed into the new
     * Backpack, so slot edits reach the saved JSON; in edit mode they are whatever the loaded
     * backpack's getters return.
     */
    public List<BackpackItem> shortcutItems;
    public List<BackpackItem> backpackItems;
    public List<BackpackItem> equipItems;
    /**
     * Holds the backpack being edited in local mode, or the new backpack in create mode;
     * cloudBackpack is used only when editingCloud is also true.
     */
    public LocalBackpack localBackpack;
    public CloudBackpack cloudBackpack;
    /**
     * Comes from the "isEditBackpack" extra; editingCloud only has an effect when this is true.
     */
    public boolean editing;
    public boolean editingCloud;
    public RecyclerView shortcutRecycler;
    public RecyclerView backpackRecycler;
    public RecyclerView equipRecycler;
    public BackpackItemAdapter shortcutAdapter;
    public BackpackItemAdapter backpackAdapter;
    public BackpackEquipItemAdapter equipAdapter;
    public EditText expInput;
    public SwitcherX godSwitch;
    public EditText titleInput;
    public EditText descriptionInput;
    public TextView saveButtonText;
    /**
     * Registered in the field initializer so registration happens before the activity starts,
     * which AndroidX requires; results arrive as an Intent in handleEditResult.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContractImpl(), this::handleEditResult);

    /**
     * 取消按钮点击实现
     */
    private void onCancelClick(View view) {
        // Closes without calling setResult, so the caller gets the default cancelled result.
        finish();
    }

    /**
     * 保存按钮点击实现
     */
    private void onSaveClick(View view) {
        saveBackpack();
    }

    /**
     * 处理物品编辑结果
     */
    private void handleEditResult(Intent result) {
        // A null result carries nothing to refresh.
        if (result == null) {
            return;
        }
        // Missing extras default to not-ok, position -1 and type 1, so a result without "resultOk"
        // or a position is ignored.
        boolean ok = result.getBooleanExtra("resultOk", false);
        int position = result.getIntExtra("resultPosition", -1);
        int type = result.getIntExtra("resultType", 1);
        if (!ok || position < 0) {
            return;
        }
        try {
            RecyclerView.Adapter<?> adapter;
            // Type codes match the "backpackItemType" extras set in setupBackpackLists: 1
            // shortcut, 2 storage, 3 equipment; an unknown code refreshes nothing but still clears
            // the selection.
            switch (type) {
                case 1: {
                    adapter = shortcutAdapter;
                    break;
                }
                case 2: {
                    adapter = backpackAdapter;
                    break;
                }
                case 3: {
                    adapter = equipAdapter;
                    break;
                }
                default: {
                    adapter = null;
                    break;
                }
            }
            if (adapter != null) {
                // Rebinds only the edited slot from its list entry, e.g. type 2 with position 4
                // redraws the fifth storage slot.
                adapter.notifyItemChanged(position);
            }
            // Clears the shared selected item so the next slot tap starts from a fresh hand-off.
            MyApplication.instance.setSelectedItem(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步物品表信息
     */
    public static void syncItemsVersion() {
        // Static, so it needs no activity instance; onCreate calls it after the lists are set up.
        try {
            // Without a loaded config there is no version to compare against.
            if (MyApplication.instance.getConfig() == null) {
                return;
            }
            // Fetches only when the stored version is lower, e.g. stored 3 and config 5 triggers a
            // download, while 5 and 5 does nothing.
            if (AccountPrefs.getItemsVersion() < MyApplication.instance.getConfig().getItemsVersion()) {
                RabbitApi.fetchItems(new ResponseCallback<JSONObject>() {
                    @Override
                    public void onNext(@NonNull JSONObject response) {
                        try {
                            // Records the config's version, then stores the raw response JSON
                            // under DataStore.ITEMS_DATA.
                            AccountPrefs.setItemsVersion(MyApplication.instance.getConfig().getItemsVersion());
                            DataStore.writeFile(DataStore.ITEMS_DATA, response.toJSONString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Error | Exception e) {
            // ignore
        }
    }

    /**
     * 保存背包信息
     */
    public final void saveBackpack() {
        try {
            String expStr = expInput.getText().toString().trim();
            // An empty field gives 0; "12" gives 12, while non-numeric or out-of-int-range text
            // throws NumberFormatException, which the outer catch turns into the unknown-error
            // toast with the page left open.
            int exp = expStr.length() > 0 ? Integer.parseInt(expStr) : 0;
            boolean god = godSwitch.isChecked();
            String title = titleInput.getText().toString().trim();
            String desc = descriptionInput.getText().toString().trim();
            // The title is required; the description may be empty.
            if (StringUtils.isEmpty(title)) {
                Toast.makeText(MyApplication.instance, "请输入标题！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Three paths follow: cloud edit (asynchronous, finishes on its own), local edit
            // (overwrites its file) and create (writes a new file).
            if (editing) {
                if (editingCloud) {
                    cloudBackpack.setTitle(title);
                    cloudBackpack.setDescription(desc);
                    cloudBackpack.getBackpack().setExp(exp);
                    cloudBackpack.getBackpack().setGod(god);
                    try {
                        // Sends the id, title, description and the inner backpack serialized to a
                        // JSON string; the return after this call skips the finish() at the end,
                        // so the page closes only from onNext on success.
                        RabbitApi.updateBackpack(cloudBackpack.getId(), cloudBackpack.getTitle(), cloudBackpack.getDescription(), JSON.toJSONString(cloudBackpack.getBackpack()), new Observer<JSONObject>() {
                            // The loading popup is built with the observer, tied to this
                            // activity's context, and destroyed when dismissed.
                            public final BasePopupView popup = new XPopup.Builder(EditBackpackActivity.this.getActivityContext()).destroyOnDismiss(true).asLoading(null);

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                popup.show();
                            }

                            @Override
                            public void onNext(@NonNull JSONObject response) {
                                // Any code other than 1000 shows the server's msg and leaves the
                                // page open so the user can retry.
                                if (response.getInteger("code") != 1000) {
                                    Toast.makeText(MyApplication.instance, response.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyApplication.instance, "修改成功！", Toast.LENGTH_SHORT).show();
                                    // resultType 2 tells the caller a cloud backpack changed; the
                                    // local paths send 1.
                                    EditBackpackActivity.this.setResult(RESULT_OK, new Intent().putExtra("resultOk", true).putExtra("resultType", 2));
                                    EditBackpackActivity.this.finish();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Dismissed here and in onError, so either terminal event closes
                                // the loading popup.
                                if (popup != null) {
                                    popup.dismiss();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if (popup != null) {
                                    popup.dismiss();
                                }
                                Toast.makeText(MyApplication.instance, "服务器请求失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    } catch (Error | Exception e) {
                        // Covers failures raised while building or subscribing to the request,
                        // before any callback runs.
                        Toast.makeText(MyApplication.instance, "请求服务器发生错误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    localBackpack.setTitle(title);
                    localBackpack.setDescription(desc);
                    localBackpack.getBackpack().setExp(exp);
                    localBackpack.getBackpack().setGod(god);
                    // Overwrites the backpack's existing file with the whole LocalBackpack, title
                    // and description included.
                    FileIOUtils.writeFileFromString(localBackpack.getPath(), JSON.toJSONString(localBackpack));
                    Toast.makeText(MyApplication.instance, "修改成功！", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, new Intent().putExtra("resultOk", true).putExtra("resultType", 1));
                }
            } else {
                localBackpack.setTitle(title);
                localBackpack.setDescription(desc);
                localBackpack.getBackpack().setExp(exp);
                localBackpack.getBackpack().setGod(god);
                // A new file path is requested from DataStore, so each create adds a separate
                // backpack file.
                FileIOUtils.writeFileFromString(DataStore.newLocalBackpackPath(), JSON.toJSONString(localBackpack));
                Toast.makeText(MyApplication.instance, "保存成功！", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK, new Intent().putExtra("resultOk", true).putExtra("resultType", 1));
            }
            // Reached only by the two local paths, after their result has been set.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生未知错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 参数传递失败
     */
    public final void finishWithParamError() {
        // Shows the toast and closes without setting a result.
        Toast.makeText(MyApplication.instance, "参数传递失败！", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 初始化物品列表
     */
    public final void setupBackpackLists() {
        // Edit mode reads the backpack from the application-wide holder instead of the intent,
        // then fills the form from it.
        if (editing) {
            if (editingCloud) {
                cloudBackpack = MyApplication.instance.getCloudBackpack();
                // Returning here leaves the recyclers without adapters, since the activity is
                // already finishing.
                if (cloudBackpack == null) {
                    // 参数传递失败，直接关闭页面
                    finishWithParamError();
                    return;
                }
                shortcutItems = cloudBackpack.getBackpack().getShortcutBar();
                backpackItems = cloudBackpack.getBackpack().getBackpackBar();
                equipItems = cloudBackpack.getBackpack().getEquipBar();
                expInput.setText(String.valueOf(cloudBackpack.getBackpack().getExp()));
                godSwitch.setChecked(cloudBackpack.getBackpack().isGod(), false);
                titleInput.setText(cloudBackpack.getTitle());
                // A null or empty description is shown as an empty field.
                descriptionInput.setText(StringUtils.isEmpty(cloudBackpack.getDescription()) ? "" : cloudBackpack.getDescription());
            } else {
                localBackpack = MyApplication.instance.getLocalBackpack();
                if (localBackpack == null) {
                    // 参数传递失败，直接关闭页面
                    finishWithParamError();
                    return;
                }
                shortcutItems = localBackpack.getBackpack().getShortcutBar();
                backpackItems = localBackpack.getBackpack().getBackpackBar();
                equipItems = localBackpack.getBackpack().getEquipBar();
                expInput.setText(String.valueOf(localBackpack.getBackpack().getExp()));
                godSwitch.setChecked(localBackpack.getBackpack().isGod(), false);
                titleInput.setText(localBackpack.getTitle());
                descriptionInput.setText(StringUtils.isEmpty(localBackpack.getDescription()) ? "" : localBackpack.getDescription());
            }
            saveButtonText.setText("确认修改");
            binding.viewTitle.setText("修改背包");
        } else {
            // Create mode builds blank slots: 8 shortcut, 30 storage and 5 equipment.
            shortcutItems = new ArrayList<>();
            backpackItems = new ArrayList<>();
            equipItems = new ArrayList<>();
            for (int i = 1; i <= 8; i++) {
                shortcutItems.add(new BackpackItem());
            }
            for (int i = 1; i <= 30; i++) {
                backpackItems.add(new BackpackItem());
            }
            for (int i = 1; i <= 5; i++) {
                equipItems.add(new BackpackItem());
            }
            // The slot lists are attached to the new backpack by reference, so nothing needs
            // copying back before saving.
            localBackpack = new LocalBackpack();
            Backpack backpack = new Backpack();
            backpack.setShortcutBar(shortcutItems);
            backpack.setBackpackBar(backpackItems);
            backpack.setEquipBar(equipItems);
            localBackpack.setBackpack(backpack);
            saveButtonText.setText("确认添加");
            binding.viewTitle.setText("添加背包");
        }
        // Each adapter's tap handler passes its own type code and the slot position, which come
        // back in the result and let handleEditResult pick the right adapter and row.
        shortcutAdapter = new BackpackItemAdapter(shortcutItems) {
            @Override
            public void onItemSelected(BackpackItem backpackItem, int position) {
                MyApplication.instance.setSelectedItem(backpackItem);
                resultLauncher.launch(new Intent(EditBackpackActivity.this, EditBackpackItemActivity.class).putExtra("backpackItemType", 1).putExtra("backpackItemPosition", position));
            }
        };
        backpackAdapter = new BackpackItemAdapter(backpackItems) {
            @Override
            public void onItemSelected(BackpackItem backpackItem, int position) {
                MyApplication.instance.setSelectedItem(backpackItem);
                resultLauncher.launch(new Intent(EditBackpackActivity.this, EditBackpackItemActivity.class).putExtra("backpackItemType", 2).putExtra("backpackItemPosition", position));
            }
        };
        equipAdapter = new BackpackEquipItemAdapter(equipItems) {
            @Override
            public void onItemSelected(BackpackItem backpackItem, int position) {
                MyApplication.instance.setSelectedItem(backpackItem);
                resultLauncher.launch(new Intent(EditBackpackActivity.this, EditBackpackItemActivity.class).putExtra("backpackItemType", 3).putExtra("backpackItemPosition", position));
            }
        };
        // shortcutRecycler
        GridLayoutManager shortcutManager = new GridLayoutManager(getActivityContext(), 2);
        shortcutRecycler.setLayoutManager(shortcutManager);
        shortcutRecycler.setAdapter(shortcutAdapter);
        // Supplies an empty-state layout for the list, plus a footer view below the items.
        shortcutAdapter.setEmptyView(R.layout.list_item_no_data);
        shortcutAdapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, shortcutRecycler, false));
        // backpackRecycler
        GridLayoutManager backpackManager = new GridLayoutManager(getActivityContext(), 2);
        backpackRecycler.setLayoutManager(backpackManager);
        backpackRecycler.setAdapter(backpackAdapter);
        backpackAdapter.setEmptyView(R.layout.list_item_no_data);
        backpackAdapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, shortcutRecycler, false));
        // equipRecycler
        equipRecycler.setAdapter(equipAdapter);
        // The equipment bar is a single-column vertical list.
        equipRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        equipAdapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, equipRecycler, false));
    }

    /**
     * The three recycler pages share the R.id.mRecyclerView id; each lookup below is scoped to its
     * own inflated layout, so they resolve to different views.
     */
    @SuppressLint("CutPasteId")
    public final void setupViews() {
        binding.finishActivity.setOnClickListener(this::onCancelClick);
        List<View> views = new ArrayList<>();
        View shortcutLayout = getLayoutInflater().inflate(R.layout.recycler_view_layout_padding, findViewById(R.id.recyclerViewLayout));
        View backpackLayout = getLayoutInflater().inflate(R.layout.recycler_view_layout_padding, findViewById(R.id.recyclerViewLayout));
        View equipLayout = getLayoutInflater().inflate(R.layout.recycler_view_layout, findViewById(R.id.recyclerViewLayout));
        View saveLayout = getLayoutInflater().inflate(R.layout.save_backpack_layout, findViewById(R.id.saveBackpackLayout));
        views.add(shortcutLayout);
        views.add(backpackLayout);
        views.add(equipLayout);
        views.add(saveLayout);
        shortcutRecycler = shortcutLayout.findViewById(R.id.mRecyclerView);
        backpackRecycler = backpackLayout.findViewById(R.id.mRecyclerView);
        equipRecycler = equipLayout.findViewById(R.id.mRecyclerView);
        expInput = saveLayout.findViewById(R.id.editExp);
        godSwitch = saveLayout.findViewById(R.id.switchGod);
        titleInput = saveLayout.findViewById(R.id.editTitle);
        descriptionInput = saveLayout.findViewById(R.id.editDescription);
        saveButtonText = saveLayout.findViewById(R.id.btnSaveText);
        View saveButton = saveLayout.findViewById(R.id.btnSave);
        // Loading placeholders are hidden and lists shown at once, because the slot data is
        // already in memory.
        shortcutLayout.findViewById(R.id.loadingView).setVisibility(View.GONE);
        backpackLayout.findViewById(R.id.loadingView).setVisibility(View.GONE);
        equipLayout.findViewById(R.id.loadingView).setVisibility(View.GONE);
        shortcutRecycler.setVisibility(View.VISIBLE);
        backpackRecycler.setVisibility(View.VISIBLE);
        equipRecycler.setVisibility(View.VISIBLE);
        // Tab titles are in the same order as the views list: shortcut, storage, equipment, save.
        String[] titles = {"快捷栏", "储物栏", "装备栏", "保存"};
        binding.viewPager.setAdapter(new AdapterViewPager(views, titles));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupViews must run before setupBackpackLists, which uses the recyclers, inputs and save
        // button text that setupViews assigns.
        super.onCreate(savedInstanceState);
        binding = ActivityEditBackpackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // Both flags default to false, which means creating a new local backpack.
        editing = intent.getBooleanExtra("isEditBackpack", false);
        editingCloud = intent.getBooleanExtra("isEditCloudBackpack", false);
        setupViews();
        setupBackpackLists();
        syncItemsVersion();
    }
}
