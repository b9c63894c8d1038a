/*
 * Shows the items from a JSON data file as a three-column grid, one page at a time, and lets the
 * user filter them by category or by a name or id search. onCreate reads two intent flags, wires
 * the buttons and calls startLoading. startLoading shows a loading popup and parses the file on a
 * background thread, then hands the result back to the UI thread. There filterItems builds
 * displayItems and totalPages, and renderPage draws the current page. Every paging, jump, search
 * and category control ends in filterItems or renderPage, and they share currentPage, totalPages
 * and displayItems. Tapping an entry either returns its id to the calling activity (when isAddItem
 * is set) or copies the id to the clipboard.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import util.DataStore;

import cn.selvanix.minirabbit.adapter.ItemsAdapter;
import cn.selvanix.minirabbit.databinding.ActivityItemsBinding;
import cn.selvanix.minirabbit.entity.Item;
import cn.selvanix.minirabbit.entity.ItemCategory;
import cn.selvanix.minirabbit.popup.InputDialogPopup;
import cn.selvanix.minirabbit.popup.ItemCategoryPopup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ClipboardUtils;

/**
 * 物品查看界面
 */
public class ItemsActivity extends RabbitActivity {
    public ActivityItemsBinding binding;
    /**
     * Filled by loadData on a background thread. filterItems and showSearchDialog read it and
     * expect it to be loaded already.
     */
    public List<Item> items;
    /**
     * Parsed from the same file, with an extra entry of id -1 put at index 0. The popup can
     * therefore offer an unfiltered choice, which filterItems reads as "show all".
     */
    public List<ItemCategory> categories;
    public int currentPage = 1; //第一页开始
    public int pageSize = 51;  //每页显示数量  17行3列=51
    public int displayCount = 0; //待显示数量
    /**
     * Either a new filtered list or the very same object as items when no filter applies, so it
     * must not be modified in place.
     */
    public List<Item> displayItems; //待显示列表
    public int totalPages; //总页数
    public boolean showSearch; //是否显示搜索对话框
    /**
     * When true the screen works as a picker and returns the tapped item's id instead of copying
     * it.
     */
    public boolean isAddItem; //是否是添加内部物品
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityItemsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        showSearch = intent.getBooleanExtra("showSearch", false);
        isAddItem = intent.getBooleanExtra("isAddItem", false);
        bindClickListeners();
        startLoading();
    }

    public final void bindClickListeners() {
        binding.back.setOnClickListener(this::onBackClicked);
        binding.prevPage.setOnClickListener(this::onPrevPageClicked);
        binding.nextPage.setOnClickListener(this::onNextPageClicked);
        binding.jumpPage.setOnClickListener(this::onJumpClicked);
        binding.search.setOnClickListener(this::onSearchClicked);
        binding.category.setOnClickListener(this::onCategoryClicked);
    }

    public final void startLoading() {
        // Icons are switched off only for a logged-in user who is not VIP. With no user info the
        // setting is left as it is.
        if (MyApplication.instance.isIconEnabled() && MyApplication.instance.getUserInfo() != null && !MyApplication.instance.getUserInfo().isVip()) {
            Toast.makeText(MyApplication.instance, "开通会员可显示图标！", Toast.LENGTH_SHORT).show();
            MyApplication.instance.setIconEnabled(false);
        }
        // The popup is passed down to loadData so that both the success callback and the error
        // callback can dismiss it.
        BasePopupView popupView = new XPopup.Builder(this)
                .destroyOnDismiss(true)
                .asLoading(null)
                .show();
        binding.content.setVisibility(View.GONE);
        // Reading and parsing happen off the UI thread. Views are touched only inside the
        // runOnUiThread callbacks.
        new Thread(() -> ItemsActivity.this.loadData(popupView)).start();
    }

    private void loadData(BasePopupView popupView) {
        try{
            // Any exception from reading the file or parsing the JSON falls to the catch block,
            // which reports it on the UI thread.
            JSONObject jsonObj = JSON.parseObject(DataStore.readFile(DataStore.ITEMS_DATA));
            items = JSON.parseArray(jsonObj.getString("item"), Item.class);
            categories = JSON.parseArray(jsonObj.getString("itemCategory"), ItemCategory.class);
            categories.add(0, new ItemCategory(-1, "全部"));
            runOnUiThread(() -> onDataLoaded(popupView));
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showLoadError(popupView));
        }
    }

    private void onDataLoaded(BasePopupView popupView) {
        popupView.dismiss();
        binding.content.setVisibility(View.VISIBLE);
        // Passing null and -1 takes the "show all" branch of filterItems.
        filterItems(null, -1); // 默认使用全部分类
        // The search dialog shows the item count, so it is opened only here, after items is loaded
        // and only when the caller asked for it.
        if (showSearch) {
            showSearchDialog();
        }
    }

    public static void showLoadError(BasePopupView popupView) {
        popupView.dismiss();
        Toast.makeText(MyApplication.instance, "读取文件失败！", Toast.LENGTH_SHORT).show();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPrevPageClicked(View v) {
        // Also pulls an out-of-range page back to 1 before showing the notice.
        if (currentPage <= 1) {
            currentPage = 1;
            Toast.makeText(MyApplication.instance, "已是第一页！", Toast.LENGTH_SHORT).show();
        } else {
            currentPage--;
            renderPage();
        }
    }

    private void onNextPageClicked(View v) {
        // Compares with totalPages from the last filterItems call. renderPage also clamps, so
        // currentPage never stays above the last page.
        if (currentPage == totalPages) {
            Toast.makeText(MyApplication.instance, "没有更多了！", Toast.LENGTH_SHORT).show();
        } else {
            currentPage++;
            renderPage();
        }
    }

    private void onJumpClicked(View v) {
        showJumpDialog();
    }

    private void onSearchClicked(View v) {
        showSearchDialog();
    }

    private void onCategoryClicked(View v) {
        showCategoryPopup();
    }


    public final void showCategoryPopup() {
        new XPopup.Builder(this)
                .destroyOnDismiss(true)
                .asCustom(new ItemCategoryPopup(getActivityContext(), categories){
                    @Override
                    public void onCategoryClicked(ItemCategoryPopup popup, ItemCategory category) {
                        // Choosing the "all" entry passes -1, which makes filterItems show every
                        // item. Any other id filters by category and starts again at page 1.
                        super.onCategoryClicked(popup, category);
                        ItemsActivity.this.currentPage = 1;
                        ItemsActivity.this.filterItems(null, category.getId());
                    }
                })
                .show();
    }

    public final void showJumpDialog() {
        new XPopup.Builder(this)
                .destroyOnDismiss(true)
                .asCustom(new InputDialogPopup(this, "跳转页数", "请输入页数", "关闭", "确认", InputType.TYPE_CLASS_NUMBER) {
                    @Override
                    public void onInputConfirmed(String inputText, Boolean isEmptyInput, InputDialogPopup dialog) {
                        if (isEmptyInput) {
                            Toast.makeText(MyApplication.instance, "请输入页数！", Toast.LENGTH_SHORT).show();
                        } else {
                            // renderPage clamps out-of-range numbers. For example, 99 with 4 pages
                            // shows page 4, and 0 shows page 1. A number too long for an int is
                            // taken as past the last page.
                            try {
                                ItemsActivity.this.currentPage = Integer.parseInt(inputText);
                            } catch (NumberFormatException e) {
                                ItemsActivity.this.currentPage = Integer.MAX_VALUE;
                            }
                            dialog.dismiss();
                            ItemsActivity.this.renderPage();
                        }
                    }
                })
                .show();
    }

    public final void showSearchDialog() {
        new XPopup.Builder(this)
                .destroyOnDismiss(true)
                .asCustom(new InputDialogPopup(this, "搜索物品", "请输入名称或Id，共" + items.size() + "个物品", "关闭", "搜索", InputType.TYPE_CLASS_TEXT) {
                    @Override
                    public void onInputConfirmed(String inputText, Boolean isEmptyInput, InputDialogPopup dialog) {
                        // The confirmed text always becomes a search, even when empty. An empty
                        // string is contained in every name, so it matches all items.
                        super.onInputConfirmed(inputText, isEmptyInput, dialog);
                        ItemsActivity.this.currentPage = 1;
                        ItemsActivity.this.filterItems(inputText, -1);
                    }
                })
                .show();
    }

    /**
     * 筛选需要显示的列表
     */
    public final void filterItems(String name, int category) {
        displayItems = new ArrayList<>();
        // A search always ignores the category. The category filter applies only when there is no
        // search text, and null with -1 shows everything.
        if (category != -1 && name == null) {
            // 使用分类建立列表
            for (Item item : items) {
                // Items without a category are skipped, because unboxing a null category for the
                // comparison below would throw.
                if (item.getCategory() == null) {
                    continue;
                }
                if (item.getCategory() == category) {
                    displayItems.add(item);
                }
            }
        } else if (name != null) {
            // 使用搜索建立列表
            for (Item item : items) {
                // Matches a substring of either the name or the decimal id. For example, "12"
                // finds id 3120 as well as any name containing "12".
                if (item.getName().contains(name) || String.valueOf(item.getId()).contains(name)) {
                    displayItems.add(item);
                }
            }
        } else {
            // 显示全部
            displayItems = items;
        }
        currentPage = 1;
        displayCount = displayItems.size();
        // Ceiling division. For example, 120 items give 120 / 51 = 2 with remainder 18, so 3
        // pages; 102 items give exactly 2; 0 items give 0.
        totalPages = displayCount % pageSize == 0 ? displayCount / pageSize : (displayCount / pageSize + 1);
        // With no matches renderPage is not called, so the grid keeps its previous page and only a
        // toast appears.
        if (displayCount > 0) {
            renderPage();
        } else {
            Toast.makeText(MyApplication.instance, "暂无数据！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示列表
     */
    public final void renderPage() {
        // Clamps the page in this order. With totalPages 0 the second check sets currentPage to 0,
        // the first position becomes -51, and the loop adds nothing.
        if (currentPage <= 0){
            currentPage = 1;
        }
        if (currentPage > totalPages){
            currentPage = totalPages;
        }
        List<Item> show = new ArrayList<>();
        for (int i = 0; i < pageSize; i++){
            // Page p covers indexes (p-1)*51 to p*51-1. For example, page 3 of 120 items starts at
            // 102 and stops after 119, which gives 18 entries.
            int position = (currentPage - 1) * pageSize + i;
            if(position >= displayItems.size() || position < 0){
                break;
            }
            show.add(displayItems.get(position));
        }
        // A new adapter is built on every render and replaces the old one on the RecyclerView.
        BaseQuickAdapter<Item, BaseViewHolder> adapter = new ItemsAdapter(show){
            @Override
            public void onItemClicked(Item t){
                // In picker mode the chosen id goes back to the caller under resultItemId, with
                // resultOk set, and this screen closes.
                if (isAddItem) {
                    // 添加内部物品，返回选中的物品
                    setResult(RESULT_OK, new Intent().putExtra("resultOk", true).putExtra("resultItemId", t.getId()));
                    finish();
                } else {
                    // 复制到剪贴板
                    ClipboardUtils.copyText(String.valueOf(t.getId()));
                    Toast.makeText(ItemsActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        String pageText = currentPage + "/" + totalPages;
        binding.pageText.setText(pageText);
        // The slide-in animation is used only when browsing. With setAnimationFirstOnly(false) it
        // replays each time cells are bound again.
        if (!isAddItem) {
            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
            adapter.setAnimationFirstOnly(false);
        }
        binding.recyclerView.setAdapter(adapter);
        // Three columns match the 17 rows by 3 columns that pageSize is sized for.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // Inflated with the RecyclerView as parent but not attached, so the adapter can add it as
        // a footer.
        View footView = getLayoutInflater().inflate(R.layout.footer_view, binding.recyclerView, false);
        adapter.addFooterView(footView);
    }
}
