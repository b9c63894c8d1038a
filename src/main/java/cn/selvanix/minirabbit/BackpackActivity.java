/*
 * Lists saved backpacks from four sources and acts on the one the user picks: JSON files in a
 * local folder, backup files holding hex text, the signed-in user's cloud list, and a paged,
 * searchable list of public cloud backpacks. Each source has a tab in a ViewPager. onCreate
 * inflates the binding, initViews finds the widgets and initData starts all four loads. Disk loads
 * run on plain threads and post results back with runOnUiThread. Backpacks being edited pass to
 * EditBackpackActivity through MyApplication.instance, and results return through editLauncher.
 * When started with isReplaceBackpack, a chosen backpack is written into a role file under
 * mapPath, built by buildBackpackHex.
 */
package cn.selvanix.minirabbit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import util.AccountPrefs;
import util.DataStore;
import util.HexUtils;

import cn.selvanix.minirabbit.adapter.AdapterViewPager;
import cn.selvanix.minirabbit.adapter.BackupsBackpackAdapter;
import cn.selvanix.minirabbit.adapter.CloudBackpackAdapter;
import cn.selvanix.minirabbit.adapter.LocalBackpackAdapter;
import cn.selvanix.minirabbit.databinding.ActivityBackpackBinding;
import cn.selvanix.minirabbit.entity.Backpack;
import cn.selvanix.minirabbit.entity.BackpackItem;
import cn.selvanix.minirabbit.entity.BackupsBackpack;
import cn.selvanix.minirabbit.entity.CloudBackpack;
import cn.selvanix.minirabbit.entity.Enchantment;
import cn.selvanix.minirabbit.entity.HotBackpackPage;
import cn.selvanix.minirabbit.entity.LocalBackpack;
import cn.selvanix.minirabbit.popup.DialogPopup;
import cn.selvanix.minirabbit.popup.InputDialogPopup;
import cn.selvanix.minirabbit.popup.SelectActionPopup;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import api.RabbitApi;
import api.ResponseCallback;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

/**
 * Every popup built here uses getActivityContext() from RabbitActivity, while toasts that can fire
 * after a popup or request ends use MyApplication.instance.
 */
public class BackpackActivity extends RabbitActivity {

    /**
     * Set in onCreate before initViews runs; initViews reads its finishActivity, addBackpack,
     * viewPager and tabLayout children, so it must not be used earlier.
     */
    public ActivityBackpackBinding binding;
    //启动参数
    public boolean isReplaceBackpack;
    /**
     * Read from the launch intent in initData and null if the extra is absent; both apply methods
     * join it with the roles sub-path to find the file they overwrite.
     */
    public String mapPath;
    //本地
    public RecyclerView localRecyclerView;
    /**
     * Each reload makes this visible and hides the list; showLocalList reverses that. If listing
     * the folder throws, nothing is posted back, so it stays visible.
     */
    public View localLoadingView;
    //备份
    public RecyclerView backupsRecyclerView;
    /**
     * Toggled the same way by reloadBackupList and showBackupList.
     */
    public View backupsLoadingView;
    //云端
    public RecyclerView cloudRecyclerView;
    public View cloudLoadingView;
    /**
     * Hidden when the cloud load fails or no user is logged in, so only the message in
     * cloudLoadingText is left in the loading view.
     */
    public View cloudProgressBar;
    public TextView cloudLoadingText;
    //云端热贴
    public RecyclerView hotRecyclerView;
    public View hotLoadingView;
    /**
     * Hidden by loadHotPage's error paths; the loading view around it stays visible with the error
     * text.
     */
    public View hotProgressBar;
    public TextView hotLoadingText;
    /**
     * These buttons get their listeners only inside a successful loadHotPage result, so before the
     * first page arrives none of them has a listener set by this class.
     */
    public View hotPrevBtn, hotPageBtn, hotSearchBtn, hotNextBtn;
    /**
     * Shows the loaded page as "now/total", for example "3/12".
     */
    public TextView hotPageText;
    /**
     * Replaced by each successful page load; the previous and next handlers read nowPage and isEnd
     * from it to decide whether to move.
     */
    public HotBackpackPage hotPage;
    /**
     * Null until the search dialog is confirmed. Every loadHotPage call passes it, so a keyword
     * stays in effect while paging or jumping until a new search replaces it.
     */
    public String searchKeyword;
    //编辑背包页面回调
    public final ActivityResultLauncher<Intent> editLauncher = registerForActivityResult(new ActivityResultContractImpl(), this::handleEditResult);

    /**
     * 点击返回按钮
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 点击添加按钮
     */
    private void onAddClicked(View view) {
        // Opens the editor with no isEditBackpack extra and without setting a shared backpack in
        // MyApplication, unlike the two edit methods.
        editLauncher.launch(new Intent(this, EditBackpackActivity.class));
    }

    /**
     * Must run on the main thread because it touches views; loadBackupsFromDisk reaches it through
     * runOnUiThread.
     */
    private void showBackupList(List<BackupsBackpack> backups) {
        backupsLoadingView.setVisibility(View.GONE);
        backupsRecyclerView.setVisibility(View.VISIBLE);

        // A fresh adapter is built on every reload, so the empty view and footer below are added
        // once to a new adapter rather than stacking on an old one.
        BaseQuickAdapter<BackupsBackpack, BaseViewHolder> adapter = new BackupsBackpackAdapter(backups) {
            @Override
            public void onItemSelected(BackupsBackpack backpack) {
                // A tap opens the backup action popup; backups have no long-press handler, unlike
                // local and cloud items.
                showBackupActions(backpack);
            }
        };
        // Two-column vertical staggered grid; the local, cloud and hot lists use the same setup.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        backupsRecyclerView.setLayoutManager(layoutManager);
        backupsRecyclerView.setAdapter(adapter);
        // Shown by the adapter when the list is empty, for example when the folder has no readable
        // files.
        adapter.setEmptyView(R.layout.list_item_no_data);
        // Inflated with attachToRoot false so the RecyclerView's layout params apply while the
        // adapter, not the RecyclerView, owns the footer.
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, backupsRecyclerView, false));
    }

    /**
     * Runs on the worker thread started by reloadBackupList. It fills the list it is given and
     * only then posts it to the UI, so the UI never sees a list that is still being filled.
     */
    private void loadBackupsFromDisk(List<BackupsBackpack> backups) {
        // The folder lies under the app's external files directory; DataStore.backupsBackpackPath
        // is the sub-path.
        String backupsPath = PathUtils.getExternalAppFilesPath() + "/" + DataStore.backupsBackpackPath;
        try {
            // Subfolders and files that can't be read or parsed are skipped, and each file's
            // absolute path is stored so it can be deleted later.
            for (File file : FileUtils.listFilesInDir(backupsPath)) {
                if (file.isFile()) {
                    try {
                        // If parsing yields null, the setPath call below throws, and the inner
                        // catch drops just this file.
                        BackupsBackpack backupsBackpack = JSON.parseObject(FileIOUtils.readFile2String(file), BackupsBackpack.class);
                        backupsBackpack.setPath(file.getAbsolutePath());
                        backups.add(backupsBackpack);
                    } catch (Exception e) {
                        e.printStackTrace(); // a broken file is left out of the list
                    }
                }
            }
            // Reached only if the listing loop finishes; an exception from listing itself skips
            // this post and leaves the loading view shown.
            runOnUiThread(() -> showBackupList(backups));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从本地列表中展示列表
     */
    private void showLocalList(List<LocalBackpack> localBackpacks) {
        localLoadingView.setVisibility(View.GONE);
        localRecyclerView.setVisibility(View.VISIBLE);

        BaseQuickAdapter<LocalBackpack, BaseViewHolder> adapter = new LocalBackpackAdapter(localBackpacks) {
            @Override
            public void onItemSelected(LocalBackpack backpack) {
                showLocalActions(backpack);
            }

            @Override
            public void onItemLongPressed(LocalBackpack backpack) {
                // The base long-press handling runs first; a long press then opens the same delete
                // confirmation as action 5 in the popup.
                super.onItemLongPressed(backpack);
                confirmDeleteLocal(backpack);
            }
        };
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        localRecyclerView.setLayoutManager(layoutManager);
        localRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.list_item_no_data);
        adapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, localRecyclerView, false));
    }

    /**
     * 从本地目录中加载文件
     */
    private void loadLocalFromDisk(List<LocalBackpack> localBackpacks) {
        String backpacksPath = PathUtils.getExternalAppFilesPath() + "/" + DataStore.localBackpackPath;
        try {
            for (File file : FileUtils.listFilesInDir(backpacksPath)) {
                if (file.isFile()) {
                    try {
                        LocalBackpack localBackpack = JSON.parseObject(FileIOUtils.readFile2String(file), LocalBackpack.class);
                        // The absolute path is kept so confirmDeleteLocal can remove this exact
                        // file later.
                        localBackpack.setPath(file.getAbsolutePath());
                        localBackpacks.add(localBackpack);
                    } catch (Exception e) {
                        e.printStackTrace(); // a broken file is left out of the list
                    }
                }
            }
            //推送数据到view上
            runOnUiThread(() -> showLocalList(localBackpacks));
        } catch (Exception e) {
            // If listing fails, the exception is only printed and showLocalList never runs, so the
            // loading view stays up.
            e.printStackTrace();
        }
    }

    //处理编辑回调
    private void handleEditResult(Intent data) {
        // A null Intent means nothing came back from the editor, so no list is reloaded and the
        // shared backpacks are not cleared here.
        if (data == null)
            return;
        boolean isOk = data.getBooleanExtra("resultOk", false);
        // Without the extra the type defaults to 1, which reloads the local list. For example,
        // resultType 2 reloads the cloud list, and any other value reloads nothing.
        int resultType = data.getIntExtra("resultType", 1);
        if (isOk) {
            try {
                switch (resultType) {
                    case 1 -> reloadLocalList();
                    case 2 -> loadCloudBackpacks();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared only when resultOk is true, so the next edit starts without a backpack
                // left over from this one; initData also clears both on start.
                MyApplication.instance.setLocalBackpack(null);
                MyApplication.instance.setCloudBackpack(null);
            }
        }
    }

    /**
     * 将背包转换为存档的16进制数据
     */
    public final String buildBackpackHex(Backpack backpack, String mapRoleId) {
        // Shortcut bar slots 0 to 7 are read below; a missing or shorter list makes each helper
        // return its default for the slots that are absent.
        List<BackpackItem> mainBar = backpack.getShortcutBar();
        // Backpack bar slots 0 to 29 are read below.
        List<BackpackItem> bagBar = backpack.getBackpackBar();
        // Equipment slots 0 to 4 are read below.
        List<BackpackItem> headBar = backpack.getEquipBar();


        // The try covers getExp, every slot helper and Long.parseLong(mapRoleId). A mini id that
        // is not numeric throws NumberFormatException, which ends up in the catch.
        try {
            // Layout: a fixed header; one of two fixed strings chosen by isGod; getExp()*100
            // through intToHex (exp 12 gives intToHex(1200)); then shortcut slots 7 down to 0,
            // backpack slots 29 down to 1, backpack slot 0 after its own fixed run with no
            // per-slot constant, and equipment slots 4 down to 0. Each slot is count, durability,
            // a fixed per-slot constant, id, "04000000", then the enchant block. The trailer holds
            // the run "d4030000bc020000d5ffffff" and the role id from longToHex. That run must
            // stay identical to the search string in applyLocalBackpack.
            return "340000000000000000002a004400080000000c0000001000" +
                    "1c0020002400280" +
                    "02c00300034003800" +
                    "3c00400007000000000000" +

                    "2a000000000000048c0800000100" +
                    "000000000000ffffffff000000000000a04100009841" +

                    (backpack.isGod() ? "0000ffff" : "0000a041") +

                    "0000204" +

                    "14d964445" +

                    HexUtils.intToHex(backpack.getExp() * 100) //经验值

                    + "4808000040070000" +

                    "8c01000004000000080000005401000024010000f400" +
                    "0000c40000009400000064000000340000000400000028f8ffff" +

                    bagItemCountHex(mainBar, 7) +
                    bagItemDurabilityHex(mainBar, 7) +
                    "ef030000" +
                    bagItemIdHex(mainBar, 7) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 7) +

                    "54f8ffff" +

                    bagItemCountHex(mainBar, 6) +
                    bagItemDurabilityHex(mainBar, 6) +
                    "ee030000" +
                    bagItemIdHex(mainBar, 6) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 6) +

                    "80f8ffff" +

                    bagItemCountHex(mainBar, 5) +
                    bagItemDurabilityHex(mainBar, 5) +
                    "ed030000" +
                    bagItemIdHex(mainBar, 5) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 5) +

                    "acf8ffff" +

                    bagItemCountHex(mainBar, 4) +
                    bagItemDurabilityHex(mainBar, 4) +
                    "ec030000" +
                    bagItemIdHex(mainBar, 4) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 4) +

                    "d8f8ffff" +

                    bagItemCountHex(mainBar, 3) +
                    bagItemDurabilityHex(mainBar, 3) +
                    "eb030000" +
                    bagItemIdHex(mainBar, 3) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 3) +

                    "04f9ffff" +

                    bagItemCountHex(mainBar, 2) +
                    bagItemDurabilityHex(mainBar, 2) +
                    "ea030000" +
                    bagItemIdHex(mainBar, 2) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 2) +

                    "30f9ffff" +

                    bagItemCountHex(mainBar, 1) +
                    bagItemDurabilityHex(mainBar, 1) +
                    "e9030000" +
                    bagItemIdHex(mainBar, 1) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 1) +

                    "5cf9ffff" +

                    bagItemCountHex(mainBar, 0) +
                    bagItemDurabilityHex(mainBar, 0) +
                    "e8030000" +
                    bagItemIdHex(mainBar, 0) +
                    "04000000" +
                    bagItemEnchantHex(mainBar, 0) +

                    "1e000000" +

                    "840500004405000014050000e4040000b4040000840400005404000024040000f4030000c4" +
                    "03000094030000640300003403000004030000d4020000a402000074020000440200001402" +
                    "0000e4010000b4010000840100005401000024010000f40000" +
                    "00c40000009400000064000000340000000400000004faffff" +

                    bagItemCountHex(bagBar, 29) +
                    bagItemDurabilityHex(bagBar, 29) +
                    "1d000000" +
                    bagItemIdHex(bagBar, 29) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 29) +
                    "30faffff" +

                    bagItemCountHex(bagBar, 28) +
                    bagItemDurabilityHex(bagBar, 28) +
                    "1c000000" +
                    bagItemIdHex(bagBar, 28) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 28) +
                    "5cfaffff" +


                    bagItemCountHex(bagBar, 27) +
                    bagItemDurabilityHex(bagBar, 27) +
                    "1b000000" +
                    bagItemIdHex(bagBar, 27) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 27) +
                    "88faffff" +

                    bagItemCountHex(bagBar, 26) +
                    bagItemDurabilityHex(bagBar, 26) +
                    "1a000000" +
                    bagItemIdHex(bagBar, 26) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 26) +
                    "b4faffff" +

                    bagItemCountHex(bagBar, 25) +
                    bagItemDurabilityHex(bagBar, 25) +
                    "19000000" +
                    bagItemIdHex(bagBar, 25) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 25) +
                    "e0faffff" +

                    bagItemCountHex(bagBar, 24) +
                    bagItemDurabilityHex(bagBar, 24) +
                    "18000000" +
                    bagItemIdHex(bagBar, 24) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 24) +
                    "0cfbffff" +

                    bagItemCountHex(bagBar, 23) +
                    bagItemDurabilityHex(bagBar, 23) +
                    "17000000" +
                    bagItemIdHex(bagBar, 23) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 23) +
                    "38fbffff" +

                    bagItemCountHex(bagBar, 22) +
                    bagItemDurabilityHex(bagBar, 22) +
                    "16000000" +
                    bagItemIdHex(bagBar, 22) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 22) +
                    "64fbffff" +

                    bagItemCountHex(bagBar, 21) +
                    bagItemDurabilityHex(bagBar, 21) +
                    "15000000" +
                    bagItemIdHex(bagBar, 21) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 21) +
                    "90fbffff" +

                    bagItemCountHex(bagBar, 20) +
                    bagItemDurabilityHex(bagBar, 20) +
                    "14000000" +
                    bagItemIdHex(bagBar, 20) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 20) +
                    "bcfbffff" +

                    bagItemCountHex(bagBar, 19) +
                    bagItemDurabilityHex(bagBar, 19) +
                    "13000000" +
                    bagItemIdHex(bagBar, 19) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 19) +
                    "e8fbffff" +

                    bagItemCountHex(bagBar, 18) +
                    bagItemDurabilityHex(bagBar, 18) +
                    "12000000" +
                    bagItemIdHex(bagBar, 18) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 18) +
                    "14fcffff" +

                    bagItemCountHex(bagBar, 17) +
                    bagItemDurabilityHex(bagBar, 17) +
                    "11000000" +
                    bagItemIdHex(bagBar, 17) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 17) +
                    "40fcffff" +

                    bagItemCountHex(bagBar, 16) +
                    bagItemDurabilityHex(bagBar, 16) +
                    "10000000" +
                    bagItemIdHex(bagBar, 16) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 16) +
                    "6cfcffff" +

                    bagItemCountHex(bagBar, 15) +
                    bagItemDurabilityHex(bagBar, 15) +
                    "0f000000" +
                    bagItemIdHex(bagBar, 15) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 15) +
                    "98fcffff" +

                    bagItemCountHex(bagBar, 14) +
                    bagItemDurabilityHex(bagBar, 14) +
                    "0e000000" +
                    bagItemIdHex(bagBar, 14) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 14) +
                    "c4fcffff" +

                    bagItemCountHex(bagBar, 13) +
                    bagItemDurabilityHex(bagBar, 13) +
                    "0d000000" +
                    bagItemIdHex(bagBar, 13) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 13) +
                    "f0fcffff" +

                    bagItemCountHex(bagBar, 12) +
                    bagItemDurabilityHex(bagBar, 12) +
                    "0c000000" +
                    bagItemIdHex(bagBar, 12) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 12) +
                    "1cfdffff" +

                    bagItemCountHex(bagBar, 11) +
                    bagItemDurabilityHex(bagBar, 11) +
                    "0b000000" +
                    bagItemIdHex(bagBar, 11) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 11) +
                    "48fdffff" +

                    bagItemCountHex(bagBar, 10) +
                    bagItemDurabilityHex(bagBar, 10) +
                    "0a000000" +
                    bagItemIdHex(bagBar, 10) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 10) +
                    "74fdffff" +

                    bagItemCountHex(bagBar, 9) +
                    bagItemDurabilityHex(bagBar, 9) +
                    "09000000" +
                    bagItemIdHex(bagBar, 9) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 9) +
                    "a0fdffff" +

                    bagItemCountHex(bagBar, 8) +
                    bagItemDurabilityHex(bagBar, 8) +
                    "08000000" +
                    bagItemIdHex(bagBar, 8) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 8) +
                    "ccfdffff" +

                    bagItemCountHex(bagBar, 7) +
                    bagItemDurabilityHex(bagBar, 7) +
                    "07000000" +
                    bagItemIdHex(bagBar, 7) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 7) +
                    "f8fdffff" +

                    bagItemCountHex(bagBar, 6) +
                    bagItemDurabilityHex(bagBar, 6) +
                    "06000000" +
                    bagItemIdHex(bagBar, 6) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 6) +
                    "24feffff" +

                    bagItemCountHex(bagBar, 5) +
                    bagItemDurabilityHex(bagBar, 5) +
                    "05000000" +
                    bagItemIdHex(bagBar, 5) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 5) +
                    "50feffff" +

                    bagItemCountHex(bagBar, 4) +
                    bagItemDurabilityHex(bagBar, 4) +
                    "04000000" +
                    bagItemIdHex(bagBar, 4) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 4) +
                    "7cfeffff" +

                    bagItemCountHex(bagBar, 3) +
                    bagItemDurabilityHex(bagBar, 3) +
                    "03000000" +
                    bagItemIdHex(bagBar, 3) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 3) +
                    "a8feffff" +

                    bagItemCountHex(bagBar, 2) +
                    bagItemDurabilityHex(bagBar, 2) +
                    "02000000" +
                    bagItemIdHex(bagBar, 2) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 2) +
                    "d4feffff" +

                    bagItemCountHex(bagBar, 1) +
                    bagItemDurabilityHex(bagBar, 1) +
                    "01000000" +
                    bagItemIdHex(bagBar, 1) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 1) +

                    "1000100000000800040006000c00000010000000" +

                    bagItemCountHex(bagBar, 0) +
                    bagItemDurabilityHex(bagBar, 0) +
                    bagItemIdHex(bagBar, 0) +
                    "04000000" +
                    bagItemEnchantHex(bagBar, 0) +

                    "05000000" +

                    "d4000000940000006400000034000000040000005" +
                    "0ffffff" +

                    bagItemCountHex(headBar, 4) +
                    bagItemDurabilityHex(headBar, 4) +
                    "441f0000" +
                    bagItemIdHex(headBar, 4) +
                    "04000000" +
                    bagItemEnchantHex(headBar, 4) +
                    "7cffffff" +

                    bagItemCountHex(headBar, 3) +
                    bagItemDurabilityHex(headBar, 3) +
                    "431f0000" +
                    bagItemIdHex(headBar, 3) +
                    "04000000" +
                    bagItemEnchantHex(headBar, 3) +
                    "a8ffffff" +

                    bagItemCountHex(headBar, 2) +
                    bagItemDurabilityHex(headBar, 2) +
                    "421f0000" +
                    bagItemIdHex(headBar, 2) +
                    "04000000" +
                    bagItemEnchantHex(headBar, 2) +
                    "d4ffffff" +

                    bagItemCountHex(headBar, 1) +
                    bagItemDurabilityHex(headBar, 1) +
                    "411f0000" +
                    bagItemIdHex(headBar, 1) +
                    "04000000" +
                    bagItemEnchantHex(headBar, 1) +

                    "1000140008000c00040006001000000010000000" +

                    bagItemCountHex(headBar, 0) +
                    bagItemDurabilityHex(headBar, 0) +
                    "401f0000" +
                    bagItemIdHex(headBar, 0) +
                    "04000000" +
                    bagItemEnchantHex(headBar, 0) +
                    "00000000"

                    +
                    "140030002800040010001c002000" +
                    "00000000" +
                    "240014000000" +
                    "d4030000bc020000d5ffffff" +
                    "0000000048e1fac00000000001e8d44209612f42b2640000" +
                    HexUtils.longToHex(Long.parseLong(mapRoleId)) +//迷你号
                    "00000000";
        } catch (Exception e) {
            e.printStackTrace();
            // The toast uses the activity context because this method is called from inside a
            // dialog on this activity.
            Toast.makeText(getActivityContext(), "转换背包文件过程出错！", Toast.LENGTH_SHORT).show();
            // An empty result tells the caller that conversion failed; no partial hex is ever
            // returned.
            return "";
        }
    }

    /**
     * 打开搜索对话框
     */
    public final void openSearchDialog() {
        // destroyOnDismiss(true) discards the popup after it closes, so each call builds a fresh
        // dialog; the same pattern is used by every popup here.
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new InputDialogPopup(getActivityContext(),
                "搜索背包",
                "请输入搜索内容，留空加载全部",
                "关闭",
                "搜索",
                InputType.TYPE_CLASS_TEXT
        ) {
            @Override
            public void onInputConfirmed(String input, Boolean isEmpty, InputDialogPopup dialog) {
                // Stored in the field rather than passed along, so later page moves and jumps keep
                // filtering by this keyword.
                searchKeyword = input;
                dismiss();//关闭对话框
                // A new search always restarts at page 1, whatever page was shown before.
                loadHotPage(1);//搜索
            }
        }).show();
    }

    public final void showBackupActions(BackupsBackpack backup) {
        // Action 5 leads to confirmDeleteBackup; action 1 is added only in replace mode and leads
        // to applyBackupBackpack.
        int[] actions = {5};
        if (isReplaceBackpack) {
            actions = new int[]{1, 5};
        }
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new SelectActionPopup(getActivityContext(), actions) {
            @Override
            public void handleAction5() {
                super.handleAction5();
                // Each override calls super first and then routes to this activity's handler.
                confirmDeleteBackup(backup);
            }

            @Override
            public void handleAction1() {
                super.handleAction1();
                //替换背包
                applyBackupBackpack(backup);
            }
        }).show();//显示
    }

    public final void showCloudActions(CloudBackpack cloudBackpack) {
        // Actions 2, 4 and 5 lead to edit, copy to local and delete; action 1 is offered only in
        // replace mode.
        int[] actions = {2, 4, 5};
        if (isReplaceBackpack) {
            actions = new int[]{1, 2, 4, 5};
        }
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new SelectActionPopup(getActivityContext(), actions) {

            @Override
            public void handleAction5() {
                super.handleAction5();
                confirmDeleteCloud(cloudBackpack);
            }

            @Override
            public void handleAction2() {
                super.handleAction2();
                editCloudBackpack(cloudBackpack);
            }

            @Override
            public void handleAction4() {
                super.handleAction4();
                copyCloudToLocal(cloudBackpack);
            }

            @Override
            public void handleAction1() {
                super.handleAction1();
                //使用背包
                applyLocalBackpack(cloudBackpack.getBackpack());
            }
        }).show();//显示
    }

    public final void showHotActions(CloudBackpack cloudBackpack) {
        // Action 6 opens the detail page and action 1, offered only in replace mode, applies the
        // backpack. Both fetch the full backpack by id first, because hot list items are used only
        // for their id here.
        int[] actions = {6};
        if (isReplaceBackpack) {
            actions = new int[]{1, 6};
        }
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new SelectActionPopup(getActivityContext(), actions) {
            @Override
            public void handleAction1() {
                super.handleAction1();
                fetchAndApplyCloud(cloudBackpack.getId());
            }

            @Override
            public void handleAction6() {
                super.handleAction6();
                fetchAndOpenCloud(cloudBackpack.getId());
            }
        }).show();//显示
    }

    public final void showLocalActions(LocalBackpack localBackpack) {
        // Actions 2, 3 and 5 lead to edit, upload and delete; action 1, added only in replace
        // mode, applies the file's backpack.
        int[] actions = {2, 3, 5};
        if (isReplaceBackpack) {
            actions = new int[]{1, 2, 3, 5};
        }
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new SelectActionPopup(getActivityContext(), actions) {

            @Override
            public void handleAction5() {
                super.handleAction5();
                confirmDeleteLocal(localBackpack);
            }

            @Override
            public void handleAction2() {
                super.handleAction2();
                editLocalBackpack(localBackpack);
            }

            @Override
            public void handleAction3() {
                super.handleAction3();
                uploadLocalBackpack(localBackpack);
            }

            @Override
            public void handleAction1() {
                super.handleAction1();
                //使用背包
                applyLocalBackpack(localBackpack.getBackpack());
            }
        }).show();//显示
    }


    /**
     * Deletes the file at the path recorded by loadLocalFromDisk, then starts a reload so the grid
     * drops the item. Any exception shows a generic failure toast instead of the success toast.
     */
    public final void confirmDeleteLocal(LocalBackpack localBackpack) {
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new DialogPopup(getActivityContext(), "提示", "是否删除该背包？") {
            @Override
            public void closeOnConfirm(DialogPopup dialog) {
                super.closeOnConfirm(dialog);
                try {
                    FileUtils.delete(localBackpack.getPath());//删除
                    Toast.makeText(MyApplication.instance, "删除成功！", Toast.LENGTH_SHORT).show();
                    reloadLocalList();//重新加载
                } catch (Exception e) {
                    Toast.makeText(MyApplication.instance, "未知错误！", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();//显示
    }

    /**
     * Same confirmation flow as confirmDeleteLocal, but it deletes the backup file path and
     * reloads the backup tab.
     */
    public final void confirmDeleteBackup(BackupsBackpack backup) {
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new DialogPopup(getActivityContext(), "提示", "是否删除该背包？") {
            @Override
            public void closeOnConfirm(DialogPopup dialog) {
                super.closeOnConfirm(dialog);
                try {
                    FileUtils.delete(backup.getPath());//删除
                    Toast.makeText(MyApplication.instance, "删除成功！", Toast.LENGTH_SHORT).show();
                    reloadBackupList();//重新加载
                } catch (Exception e) {
                    Toast.makeText(MyApplication.instance, "未知错误！", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();//显示
    }


    public final void confirmDeleteCloud(CloudBackpack cloudBackpack) {
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new DialogPopup(getActivityContext(), "提示", "是否删除该背包？") {
            @Override
            public void closeOnConfirm(DialogPopup dialog) {
                super.closeOnConfirm(dialog);
                try {
                    // Only code 1000 counts as success here. Any other code shows the server's msg
                    // and leaves the cloud list as it is.
                    RabbitApi.deleteBackpack(cloudBackpack.getId(), new Observer<JSONObject>() {
                        //请求期间显示的加载框
                        public final BasePopupView loadingPopup = new XPopup.Builder(getContext()).destroyOnDismiss(true).asLoading(null);

                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            loadingPopup.show();
                        }

                        @Override
                        public void onNext(@NonNull JSONObject jsonObject) {
                            int code = jsonObject.getInteger("code");
                            if (code != 1000) {
                                Toast.makeText(MyApplication.instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(MyApplication.instance, "删除成功！", Toast.LENGTH_SHORT).show();
                            // The cloud tab is refetched from the server rather than removing the
                            // item locally.
                            loadCloudBackpacks();//重新加载
                        }

                        @Override
                        public void onComplete() {
                            if (loadingPopup != null)
                                loadingPopup.dismiss();
                        }

                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            if (loadingPopup != null)
                                loadingPopup.dismiss();
                            Toast.makeText(MyApplication.instance, "服务器请求失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Error | Exception e) {
                    // Catching Error as well as Exception keeps a failure thrown while the request
                    // is being set up from escaping the dialog's confirm handler.
                    Toast.makeText(MyApplication.instance, "请求服务器发生错误！", Toast.LENGTH_SHORT).show();
                }
            }
        }).show();//显示
    }

    /**
     * 请求服务器记录该背包，不处理结果
     */
    public final void requestBackpackById(int id) {
        // Fire-and-forget: the default ResponseCallback receives the response, and any error
        // thrown while sending is swallowed.
        try {
            RabbitApi.recordBackpack(id, new ResponseCallback<>());
        } catch (Error | Exception ignored) {
        }
    }


    public final void editCloudBackpack(CloudBackpack backpack) {
        // The editor reads the backpack from MyApplication rather than from the intent;
        // handleEditResult clears it once the edit returns with resultOk.
        MyApplication.instance.setCloudBackpack(backpack);
        // Both flags are set so the editor can tell an edit of a cloud backpack apart from a local
        // edit, which sets only isEditBackpack.
        editLauncher.launch(new Intent(this, EditBackpackActivity.class)
                .putExtra("isEditBackpack", true)
                .putExtra("isEditCloudBackpack", true)
        );
    }

    /**
     * 编辑本地背包
     *
     * @param backpack 背包文件
     */
    public final void editLocalBackpack(LocalBackpack backpack) {
        // Shared through MyApplication like editCloudBackpack, but launched with only
        // isEditBackpack.
        MyApplication.instance.setLocalBackpack(backpack);
        editLauncher.launch(new Intent(this, EditBackpackActivity.class)
                .putExtra("isEditBackpack", true)
        );
    }

    /**
     * 将云端背包拷贝至本地
     */
    public final void copyCloudToLocal(CloudBackpack cloudBackpack) {
        // Only title, description and backpack are carried over into the new local file.
        try {
            //构建本地背包文件
            LocalBackpack localBackpack = new LocalBackpack();
            localBackpack.setTitle(cloudBackpack.getTitle());
            localBackpack.setDescription(cloudBackpack.getDescription());
            localBackpack.setBackpack(cloudBackpack.getBackpack());
            String content = JSON.toJSONString(localBackpack);
            // The file is written to the path DataStore.newLocalBackpackPath() returns, and the
            // local tab is then reloaded from disk.
            FileIOUtils.writeFileFromString(DataStore.newLocalBackpackPath(), content);//保存文件
            Toast.makeText(MyApplication.instance, "保存成功！", Toast.LENGTH_SHORT).show();
            reloadLocalList();//重新加载本地背包
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生未知错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 上传本地背包至云端
     */
    public final void uploadLocalBackpack(LocalBackpack localBackpack) {
        try {
            // The backpack goes to the server as a JSON string, beside the title and description
            // sent as separate fields.
            String backpack = JSON.toJSONString(localBackpack.getBackpack());
            RabbitApi.uploadBackpack(localBackpack.getTitle(), localBackpack.getDescription(), backpack, new Observer<JSONObject>() {
                //请求期间显示的加载框
                public final BasePopupView loadingPopup = new XPopup.Builder(BackpackActivity.this.getActivityContext()).destroyOnDismiss(true).asLoading(null);

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull JSONObject jsonObject) {
                    // The server message is shown for every response. Only code 3000 counts as
                    // success here and triggers a cloud reload, unlike the 1000 checked by the
                    // delete and fetch calls.
                    Toast.makeText(MyApplication.instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    int code = jsonObject.getInteger("code");
                    if (code != 3000)
                        return;
                    loadCloudBackpacks();//重新加载背包列表
                }

                @Override
                public void onComplete() {
                    if (loadingPopup != null)
                        loadingPopup.dismiss();
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (loadingPopup != null)
                        loadingPopup.dismiss();
                    Toast.makeText(MyApplication.instance, "服务器请求失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Error | Exception e) {
            Toast.makeText(MyApplication.instance, "提交数据发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用背包
     */

    public final void applyLocalBackpack(Backpack backpack) {
        // The outer try covers building and showing the dialog; the inner try in closeOnConfirm
        // covers the file work after the user confirms.
        try {
            new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new DialogPopup(getActivityContext(),
                    "使用背包",
                    "是否使用该背包？\n\n注意：使用后背包里的一切东西将被替换，请退出存档使用！",
                    "取消",
                    "使用"
            ) {
                @Override
                public void closeOnConfirm(DialogPopup dialog) {
                    super.closeOnConfirm(dialog);
                    try {
                        // A null id stops the write before any file is touched, because both the
                        // role file name and the hex trailer depend on it.
                        String mapRoleId = AccountPrefs.getMiniId();
                        if (mapRoleId == null) {
                            Toast.makeText(MyApplication.instance, "未设置迷你号！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For example, an id of 123 gives the file roles/u123.p under mapPath.
                        String roleFilePath = HexUtils.joinPath(mapPath, "/roles/u" + mapRoleId + ".p");//找到存档文件
                        String backpackHex = buildBackpackHex(backpack, mapRoleId);//包装成16进制
                        // An empty string means buildBackpackHex failed and has already shown its
                        // toast, so nothing is written.
                        if (backpackHex.isEmpty()) return; // buildBackpackHex has shown its error
                        Toast toast;
                        // If the role file exists, its hex is read, HexUtils.getXyz pulls a
                        // segment out of it, and that segment replaces the placeholder run in the
                        // new hex before it overwrites the file. Otherwise the new hex is written
                        // with the placeholder left in place, and a longer toast says so.
                        if (HexUtils.fileExists(roleFilePath)) {
                            //读取存档的十六进制
                            String roleFileHex = HexUtils.readHex(roleFilePath);
                            //取出存档中对应的数据段
                            String roleHex = HexUtils.getXyz(roleFileHex);
                            //替换占位数据段
                            backpackHex = backpackHex.replaceAll("d4030000bc020000d5ffffff", roleHex);
                            //写入
                            HexUtils.writeHex(roleFilePath, backpackHex);
                            toast = Toast.makeText(MyApplication.instance, "替换成功！", Toast.LENGTH_LONG);
                        } else {
                            HexUtils.writeHex(roleFilePath, backpackHex);//写入16进制文件
                            toast = Toast.makeText(MyApplication.instance, "替换成功\n当前地图不存在迷你号：" + mapRoleId + "的背包\n已进行直接替换！", Toast.LENGTH_LONG);
                        }
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyApplication.instance, "替换失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }).show();//显示
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用备份背包
     *
     * @param backup 备份背包记录
     */
    public final void applyBackupBackpack(BackupsBackpack backup) {
        // Same confirm-then-write flow as applyLocalBackpack, but the hex comes ready-made from
        // the backup, so buildBackpackHex is not called.
        try {
            new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new DialogPopup(getActivityContext(),
                    "使用背包",
                    "是否使用该背包？",
                    "取消",
                    "使用"
            ) {
                @Override
                public void closeOnConfirm(DialogPopup dialog) {
                    super.closeOnConfirm(dialog);
                    try {
                        String mapRoleId = AccountPrefs.getMiniId();
                        if (mapRoleId == null) {
                            Toast.makeText(MyApplication.instance, "未设置迷你号！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String roleFilePath = HexUtils.joinPath(mapPath, "/roles/u" + mapRoleId + ".p");//找到存档文件
                        // The backup keeps the complete hex text it was saved with, including its
                        // own copy of the segment that getXyz extracts.
                        String backpackHex = backup.getBackpack();

                        Toast toast;
                        // If the role file exists, the backup's own segment, found by getXyz on
                        // the backup text, is swapped for the segment taken from the current file.
                        // If it does not exist, the backup hex is written as it was stored.
                        if (HexUtils.fileExists(roleFilePath)) {
                            //读取存档的十六进制
                            String roleFileHex = HexUtils.readHex(roleFilePath);
                            //用存档中的数据段替换备份中的数据段
                            backpackHex = backpackHex.replaceAll(HexUtils.getXyz(backup.getBackpack()), HexUtils.getXyz(roleFileHex));
                            //写入
                            HexUtils.writeHex(roleFilePath, backpackHex);
                            toast = Toast.makeText(MyApplication.instance, "替换成功！", Toast.LENGTH_LONG);
                        } else {
                            HexUtils.writeHex(roleFilePath, backup.getBackpack());//写入16进制文件
                            toast = Toast.makeText(MyApplication.instance, "替换成功\n当前地图不存在迷你号：" + mapRoleId + "的背包\n已进行直接替换！", Toast.LENGTH_LONG);
                        }
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MyApplication.instance, "替换失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }).show();//显示
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拉取云端背包并使用
     */
    public final void fetchAndApplyCloud(int id) {
        // Fetches the full backpack by id and hands it to applyLocalBackpack, which only opens the
        // confirmation dialog.
        try {
            RabbitApi.getBackpack(id, new Observer<JSONObject>() {
                //请求期间显示的加载框
                public final BasePopupView loadingPopup = new XPopup.Builder(BackpackActivity.this.getActivityContext()).destroyOnDismiss(true).asLoading(null);

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull JSONObject jsonObject) {
                    //获取状态码
                    int code = jsonObject.getInteger("code");
                    if (code != 1000) {
                        Toast.makeText(MyApplication.instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The backpack is parsed from the string form of the data field.
                    CloudBackpack cloudBackpack = JSON.parseObject(jsonObject.getString("data"), CloudBackpack.class);
                    applyLocalBackpack(cloudBackpack.getBackpack());//应用背包
                    // The record request is sent once the dialog has been opened, not after the
                    // user confirms the write.
                    requestBackpackById(cloudBackpack.getId());
                }

                @Override
                public void onComplete() {
                    if (loadingPopup != null)
                        loadingPopup.dismiss();
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (loadingPopup != null)
                        loadingPopup.dismiss();
                    Toast.makeText(MyApplication.instance, "服务器请求失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Error | Exception e) {
            Toast.makeText(MyApplication.instance, "请求服务器发生错误！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four slot helpers share one guard: a null list, an index at or past the end, or a slot
     * whose isHaveData is false gives a fixed default. For example, a three-item list asked for
     * index 5 returns "0100" here.
     */
    public final String bagItemCountHex(List<BackpackItem> items, int index) {
        //判断范围
        if (items != null && index < items.size() && items.get(index).isHaveData())
            return HexUtils.shortToHex(items.get(index).getCount());
        // The empty-slot default count written into the save hex.
        return "0100";
    }

    /**
     * 获取背包物品耐久度
     */
    public final String bagItemDurabilityHex(List<BackpackItem> item, int index) {
        //判断范围
        if (item != null && index < item.size() && item.get(index).isHaveData())
            return HexUtils.shortToHex(item.get(index).getDurability());
        // Empty-slot durability, written with the same width as a real shortToHex value.
        return "0000";
    }

    /**
     * 获取物品ID
     */
    public final String bagItemIdHex(List<BackpackItem> item, int index) {
        //判断范围
        if (item == null || index >= item.size() || !item.get(index).isHaveData())
            return "00000000";//默认为空
        // Past the guard the slot is present and has data, so its id is encoded with intToHex.
        return HexUtils.intToHex(item.get(index).getId());
    }

    /**
     * Writes the enchantment count, then five id fields. For example, two enchantments with ids a
     * and b give intToHex(2), intToHex(a), intToHex(b) and three "00000000" fields.
     */
    public final String bagItemEnchantHex(List<BackpackItem> item, int index) {
        if (item == null || index >= item.size() || !item.get(index).isHaveData() || item.get(index).getEnchantmentList() == null || item.get(index).getEnchantmentList().size() <= 0) {
            // An empty or null enchantment list gets the same 48-digit default as a slot with no
            // data.
            return "000000000000000000000000000000000000000000000000";//默认值
        }
        StringBuilder builder = new StringBuilder();
        List<Enchantment> list = item.get(index).getEnchantmentList();
        int size = list.size();
        // The count holds the full list size, while the loop below writes at most the first five
        // ids.
        builder.append(HexUtils.intToHex(size));//数量
        for (int i = 0; i < 5; i++) {
            //不足5个时补零
            if (i >= size)
                builder.append("00000000");//追加默认值
            else
                builder.append(HexUtils.intToHex(list.get(i).getId()));//追加16进制
        }
        return builder.toString();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        //清除数据
        MyApplication.instance.setLocalBackpack(null);
        // Clearing both shared backpacks first means EditBackpackActivity cannot pick up a
        // backpack left from an earlier screen.
        MyApplication.instance.setCloudBackpack(null);

        Intent intent = getIntent();
        // Controls whether action 1 is offered in every action popup; it defaults to false when
        // the extra is missing.
        isReplaceBackpack = intent.getBooleanExtra("isReplaceBackpack", false);
        // Read before any loading starts; only the apply methods use it.
        mapPath = intent.getStringExtra("mapPath");
        //本地
        reloadLocalList();//重新加载列表
        //备份
        reloadBackupList();
        //云端
        loadCloudBackpacks();
        //加载第一页
        loadHotPage(1);
    }


    /**
     * CutPasteId lint is suppressed because the same view ids are looked up on each of the four
     * inflated layouts on purpose.
     */
    @SuppressLint("CutPasteId")
    public final void initViews() {

        //关闭按钮
        binding.finishActivity.setOnClickListener(this::onBackClicked);
        binding.addBackpack.setOnClickListener(this::onAddClicked);

        //页面初始化
        hotPage = new HotBackpackPage(1, 1, true);
        //设置适配器
        ArrayList<View> list = new ArrayList<>();
        // The local, backup and cloud tabs share one layout; the hot tab uses a layout that adds
        // the page controls.
        View localLayout = getLayoutInflater().inflate(R.layout.recycler_view_layout_padding, findViewById(R.id.recyclerViewLayout));
        View backupLayout = getLayoutInflater().inflate(R.layout.recycler_view_layout_padding, findViewById(R.id.recyclerViewLayout));
        View cloudLayout = getLayoutInflater().inflate(R.layout.recycler_view_layout_padding, findViewById(R.id.recyclerViewLayout));
        //更多
        View hotLayout = getLayoutInflater().inflate(R.layout.cloud_hot_recycler_view_layout, findViewById(R.id.recyclerViewLayout));

        // The order here must match titles below, since the pager pairs pages and titles by
        // position.
        list.add(localLayout);
        list.add(backupLayout);
        list.add(cloudLayout);
        list.add(hotLayout);

        // Each tab's widgets are looked up on its own layout, so the same id gives a different
        // view per tab.
        localRecyclerView = localLayout.findViewById(R.id.mRecyclerView);
        backupsRecyclerView = backupLayout.findViewById(R.id.mRecyclerView);
        cloudRecyclerView = cloudLayout.findViewById(R.id.mRecyclerView);
        hotRecyclerView = hotLayout.findViewById(R.id.mRecyclerView);

        localLoadingView = localLayout.findViewById(R.id.loadingView);
        backupsLoadingView = backupLayout.findViewById(R.id.loadingView);
        cloudLoadingView = cloudLayout.findViewById(R.id.loadingView);
        hotLoadingView = hotLayout.findViewById(R.id.loadingView);

        // Only the cloud and hot tabs keep their progress bar and text, because only their loads
        // report errors on screen.
        cloudProgressBar = cloudLayout.findViewById(R.id.progressBar);
        cloudLoadingText = cloudLayout.findViewById(R.id.loadingViewText);
        hotProgressBar = hotLayout.findViewById(R.id.progressBar);
        hotLoadingText = hotLayout.findViewById(R.id.loadingViewText);

        //分页
        hotPrevBtn = hotLayout.findViewById(R.id.fyBtnL);
        // The jump button; the listeners for all four paging buttons are set in loadHotPage.
        hotPageBtn = hotLayout.findViewById(R.id.fyBtnC);
        hotPageText = hotLayout.findViewById(R.id.fyText);
        hotSearchBtn = hotLayout.findViewById(R.id.fyBtnSearch);
        hotNextBtn = hotLayout.findViewById(R.id.fyBtnR);

        // Tab labels in page order: local, backup, cloud, more.
        String[] titles = {"本地", "备份", "云端", "更多"};

        //页面详细项目适配器
        AdapterViewPager adapterViewPager = new AdapterViewPager(list, titles);
        binding.viewPager.setAdapter(adapterViewPager);
        // Builds the tabs from the adapter's titles and keeps the tabs and pages in step.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

    }

    //上一页
    private void onPrevPageClick(View v) {
        // On page 1 or lower it only shows a toast; from page 3 it loads page 2.
        if (hotPage.getNowPage() <= 1)
            Toast.makeText(MyApplication.instance, "已经是第一页了！", Toast.LENGTH_SHORT).show();
        else
            loadHotPage(hotPage.getNowPage() - 1);
    }

    private void onNextPageClick(View v) {
        // isEnd comes from the last page the server returned, so the last page is known without
        // comparing page numbers.
        if (hotPage.isEnd())
            Toast.makeText(MyApplication.instance, "已经是最后一页了！", Toast.LENGTH_SHORT).show();
        else
            loadHotPage(hotPage.getNowPage() + 1);
    }

    /**
     * 显示跳转页数输入框
     */
    public final void showJumpPageDialog() {
        // The number input type limits the keyboard to digits.
        new XPopup.Builder(getActivityContext()).destroyOnDismiss(true).asCustom(new InputDialogPopup(getActivityContext(),
                "跳转页数",
                "请输入页数",
                "关闭",
                "确认",
                InputType.TYPE_CLASS_NUMBER
        ) {
            @Override
            public void onInputConfirmed(String input, Boolean isEmpty, InputDialogPopup dialog) {
                // Empty input keeps the dialog open with a toast, so the user can type again.
                if (isEmpty)
                    Toast.makeText(MyApplication.instance, "请输入页数！", Toast.LENGTH_SHORT).show();
                else {
                    dismiss();//关闭对话框
                    // The parsed number goes to loadHotPage unchanged; no range is checked here,
                    // and the current searchKeyword stays in effect.
                    loadHotPage(Integer.parseInt(input));//加载具体页
                }
            }
        }).show();
    }

    private void onJumpClick(View v) {
        showJumpPageDialog();
    }

    private void onSearchClick(View v) {
        openSearchDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化布局
        binding = ActivityBackpackBinding.inflate(getLayoutInflater());
        // The content view must be set before initViews runs, because initViews finds widgets in
        // the hierarchy set here.
        setContentView(binding.getRoot());
        //初始化页面
        initViews();
        //初始化数据
        initData();
    }

    /**
     * Like fetchAndApplyCloud, but the fetched backpack is stored in MyApplication and the detail
     * page is opened instead of a write.
     */
    public final void fetchAndOpenCloud(int id) {
        try {
            RabbitApi.getBackpack(id, new Observer<JSONObject>() {
                //请求期间显示的加载框
                public final BasePopupView loadingPopup = new XPopup.Builder(BackpackActivity.this.getActivityContext()).destroyOnDismiss(true).asLoading(null);

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    loadingPopup.show();
                }

                @Override
                public void onNext(@NonNull JSONObject jsonObject) {
                    //获取状态码
                    int code = jsonObject.getInteger("code");
                    if (code != 1000) {
                        Toast.makeText(MyApplication.instance, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CloudBackpack cloudBackpack = JSON.parseObject(jsonObject.getString("data"), CloudBackpack.class);
                    // BackpackDetailActivity receives the backpack through this shared field, not
                    // through intent extras.
                    MyApplication.instance.setCloudBackpack(cloudBackpack);
                    //跳转至详细页面
                    BackpackActivity.this.startActivity(new Intent(BackpackActivity.this, BackpackDetailActivity.class));

                }

                @Override
                public void onComplete() {
                    if (loadingPopup != null)
                        loadingPopup.dismiss();
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (loadingPopup != null)
                        loadingPopup.dismiss();
                    Toast.makeText(MyApplication.instance, "服务器请求失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Error | Exception e) {
            Toast.makeText(MyApplication.instance, "请求服务器发生错误！", Toast.LENGTH_SHORT).show();
        }
    }
    //刷新备份列表

    public final void reloadBackupList() {
        // The loading view is shown before the thread starts, so the old list is hidden while the
        // folder is read.
        backupsLoadingView.setVisibility(View.VISIBLE);
        backupsRecyclerView.setVisibility(View.GONE);
        List<BackupsBackpack> backups = new ArrayList<>();
        // A new list and a new thread are used for each reload; the thread fills the list and
        // posts it to showBackupList.
        new Thread(() -> loadBackupsFromDisk(backups)).start();
    }

    //刷新本地
    public final void reloadLocalList() {
        // Same pattern as reloadBackupList, for the local folder.
        localLoadingView.setVisibility(View.VISIBLE);
        localRecyclerView.setVisibility(View.GONE);
        List<LocalBackpack> localBackpacks = new ArrayList<>();
        new Thread(() -> loadLocalFromDisk(localBackpacks)).start();
    }

    public final void loadCloudBackpacks() {
        cloudLoadingView.setVisibility(View.VISIBLE);
        cloudRecyclerView.setVisibility(View.GONE);
        // With no user info no request is sent: the loading view stays shown, its progress bar is
        // hidden and a not-logged-in message takes its place.
        if (MyApplication.instance.getUserInfo() == null) {
            cloudProgressBar.setVisibility(View.GONE);
            cloudLoadingText.setText("未登录");
            return;
        }
        try {
            //调用API来获取我的背包
            RabbitApi.getMyBackpacks(new ResponseCallback<JSONObject>() {
                @Override
                public void onNext(JSONObject jsonObject) {
                    int code = jsonObject.getInteger("code");
                    // Any code other than 3000 leaves the loading view up with the server's msg as
                    // its text.
                    if (code != 3000) {
                        cloudProgressBar.setVisibility(View.GONE);
                        cloudLoadingText.setText(jsonObject.getString("msg"));
                        return;
                    }
                    //显示数据项目
                    List<CloudBackpack> cloudBackpacks = JSON.parseArray(jsonObject.getString("data"), CloudBackpack.class);
                    //显示布局
                    cloudLoadingView.setVisibility(View.GONE);
                    cloudRecyclerView.setVisibility(View.VISIBLE);
                    // Items in this list offer tap actions, and a long press opens the cloud
                    // delete confirmation.
                    BaseQuickAdapter<CloudBackpack, BaseViewHolder> adapter = new CloudBackpackAdapter(cloudBackpacks) {
                        @Override
                        public void onItemSelected(CloudBackpack backpack) {
                            showCloudActions(backpack);
                        }

                        @Override
                        public void onItemLongPressed(CloudBackpack cloudBackpack) {
                            super.onItemLongPressed(cloudBackpack);
                            confirmDeleteCloud(cloudBackpack);
                        }
                    };
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    cloudRecyclerView.setLayoutManager(layoutManager);
                    cloudRecyclerView.setAdapter(adapter);
                    adapter.setEmptyView(R.layout.list_item_no_data);
                    adapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, cloudRecyclerView, false));
                }

                @Override
                public void onError(Throwable t) {
                    cloudProgressBar.setVisibility(View.GONE);
                    cloudLoadingText.setText("服务器发生错误！");
                }
            });
        } catch (Error | Exception e) {
            cloudProgressBar.setVisibility(View.GONE);
            cloudLoadingText.setText("获取数据发生错误！");
        }
    }

    /**
     * Shows the loading state, then asks the server for the given page using the current
     * searchKeyword.
     */
    public final void loadHotPage(int page) {
        hotLoadingView.setVisibility(View.VISIBLE);
        hotRecyclerView.setVisibility(View.GONE);
        try {
            //调用API来加载页
            RabbitApi.getHotBackpacks(searchKeyword, page, new ResponseCallback<HotBackpackPage>() {
                @Override
                public void onNext(HotBackpackPage loadedPage) {
                    // Replaced before the buttons are bound, so the handlers below read the page
                    // just loaded.
                    hotPage = loadedPage;//更新页面信息
                    //绑定分页
                    hotPrevBtn.setOnClickListener(BackpackActivity.this::onPrevPageClick);
                    // The listeners are set again on every successful load. They replace the
                    // earlier ones rather than adding to them.
                    hotNextBtn.setOnClickListener(BackpackActivity.this::onNextPageClick);
                    hotPageText.setText(hotPage.getNowPage() + "/" + hotPage.getTotalPages());
                    hotPageBtn.setOnClickListener(BackpackActivity.this::onJumpClick);
                    hotSearchBtn.setOnClickListener(BackpackActivity.this::onSearchClick);
                    //显示布局
                    hotLoadingView.setVisibility(View.GONE);
                    hotRecyclerView.setVisibility(View.VISIBLE);
                    // Unlike the cloud tab, hot items have no long-press handler, so they cannot
                    // be deleted from here.
                    BaseQuickAdapter<CloudBackpack, BaseViewHolder> adapter = new CloudBackpackAdapter(loadedPage.getBackpackList()) {
                        @Override
                        public void onItemSelected(CloudBackpack backpack) {
                            showHotActions(backpack);
                        }
                    };
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    hotRecyclerView.setLayoutManager(layoutManager);
                    hotRecyclerView.setAdapter(adapter);
                    adapter.setEmptyView(R.layout.list_item_no_data);
                    adapter.addFooterView(getLayoutInflater().inflate(R.layout.footer_view, hotRecyclerView, false));
                }

                @Override
                public void onError(Throwable t) {
                    // On failure the previous hotPage is kept, so the paging buttons still act on
                    // the last page that loaded.
                    hotProgressBar.setVisibility(View.GONE);
                    hotLoadingText.setText("服务器发生错误！");
                }
            });
        } catch (Error | Exception e) {
            hotProgressBar.setVisibility(View.GONE);
            hotLoadingText.setText("获取数据发生错误！");
        }
    }

}
