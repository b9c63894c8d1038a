/*
 * Shows ItemCategory names as single-text rows. Tapping a row hands its category to
 * onItemSelected, which does nothing unless overridden.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.ItemCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 物品种类适配器
 */
public class ItemCategoryAdapter extends BaseQuickAdapter<ItemCategory, BaseViewHolder> {
    public ItemCategoryAdapter(List<ItemCategory> data) {
        super(R.layout.list_item_category, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ItemCategory itemCategory) {

        // The listItem view is itself the TextView, so the same view shows the name and receives
        // the tap.
        TextView listItemCategory =  baseViewHolder.getView(R.id.listItem);

        listItemCategory.setText(itemCategory.getName());

        // 单元格的点击事件
        listItemCategory.setOnClickListener(v -> onItemClicked(itemCategory,v));
    }

    private void onItemClicked(ItemCategory itemCategory,View v){
        onItemSelected(itemCategory);
    }


    /**
     * This is the empty hook that callers override to react to the category that was tapped.
     */
    public void onItemSelected(ItemCategory itemCategory){}
}
