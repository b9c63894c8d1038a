/*
 * Centered popup that shows item categories in a grid. onCreate attaches an ItemCategoryAdapter
 * subclass whose selection callback calls onCategoryClicked with this popup and the chosen
 * category.
 */
package cn.selvanix.minirabbit.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.adapter.ItemCategoryAdapter;
import cn.selvanix.minirabbit.entity.ItemCategory;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class ItemCategoryPopup extends CenterPopupView {
    /**
     * Handed to the adapter in onCreate, so fill it before the popup is created.
     */
    public List<ItemCategory> categories;

    public ItemCategoryPopup(@NonNull Context context) {
        super(context);
        // Starts with an empty list, so the grid shows nothing unless categories is replaced or
        // filled first.
        this.categories = new ArrayList<>();
    }

    public ItemCategoryPopup(@NonNull Context context, List<ItemCategory> categories) {
        super(context);
        // Keeps the caller's list reference as given.
        this.categories = categories;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_item_category;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        // Each selection is forwarded to onCategoryClicked. The base version of that method only
        // calls dismiss(), so overriding it is how a choice gets handled.
        mRecyclerView.setAdapter(new ItemCategoryAdapter(categories) {
            @Override
            public void onItemSelected(ItemCategory itemCategory) {
                ItemCategoryPopup.this.onCategoryClicked(ItemCategoryPopup.this, itemCategory);
            }
        });
        // Three columns, so 7 categories lay out as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    /**
     * Receives the popup as an argument, so an override can close it through that reference.
     */
    public void onCategoryClicked(ItemCategoryPopup itemCategoryPopup, ItemCategory itemCategory) {
        dismiss();
    }
}
