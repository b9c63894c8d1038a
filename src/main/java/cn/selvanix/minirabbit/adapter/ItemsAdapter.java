package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.MyApplication;
import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.Config;
import cn.selvanix.minirabbit.entity.Item;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 物品列表适配器
 */
public class ItemsAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {
    public ItemsAdapter(List<Item> data) {
        super(R.layout.list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Item item) {
        TextView itemName = baseViewHolder.getView(R.id.itemName);
        TextView itemId = baseViewHolder.getView(R.id.itemId);
        ImageView itemImg = baseViewHolder.getView(R.id.itemImg);
        View imgView = baseViewHolder.getView(R.id.imgView);
        itemName.setText(item.getName());
        itemId.setText("Id：" + item.getId());
        // The icon is shown only when icons are on and the server config (the image URL prefix) is
        // loaded; the URL is the prefix plus the id plus ".png", as in the backpack adapters.
        Config config = MyApplication.instance.getConfig();
        if (MyApplication.instance.isIconEnabled() && config != null) {
            imgView.setVisibility(View.VISIBLE);
            try {
                Glide.with(getContext()).load(config.getItemsImg() + item.getId() + ".png")
                        .placeholder(R.mipmap.backpack_item_no_data)
                        .error(R.mipmap.backpack_item_no_data).into(itemImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imgView.setVisibility(View.GONE);
        }
        // 单元格的点击事件
        baseViewHolder.itemView.setOnClickListener(v -> onItemClicked(item));
    }

    /**
     * This does nothing by default; override it to react to a tapped item.
     */
    public void onItemClicked(Item item) {
    }
}
