/*
 * Binds BackpackItem entries to small grid cells that show only an icon and a stack count. These
 * cells set no click listener. Whether a cell counts as filled depends only on the id being
 * positive, not on any separate data flag.
 */
package cn.selvanix.minirabbit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanix.minirabbit.MyApplication;
import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.BackpackItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import androidx.annotation.NonNull;

public class BackpackItemSmallAdapter extends BaseQuickAdapter<BackpackItem, BaseViewHolder> {
    public BackpackItemSmallAdapter(List<BackpackItem> data) {
        super(R.layout.list_backpack_item_small, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BackpackItem backpackItem) {
        ImageView imageView = baseViewHolder.getView(R.id.img);
        TextView textView = baseViewHolder.getView(R.id.text);
        // Only ids above zero are drawn. For zero or negative ids the cell, which may be a reused
        // one, is set back to the empty-slot image with no count.
        if (backpackItem.getId() > 0){
            try {
                // The URL is the configured base plus the id plus ".png". Both the placeholder and
                // the error image are the empty-slot picture, so a slow or failed load still shows
                // that picture.
                Glide.with(getContext()).load(MyApplication.instance.getConfig().getItemsImg()+backpackItem.getId()+".png")
                        .placeholder(R.mipmap.backpack_item_no_data)
                        .error(R.mipmap.backpack_item_no_data).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The count is shown as its plain decimal form, so a count of 12 shows "12".
            textView.setText(String.valueOf(backpackItem.getCount()));
        } else {
            // Clearing first cancels any load still pending for this reused view, so that a late
            // result cannot replace the empty-slot image set next.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageResource(R.mipmap.backpack_item_no_data);
            textView.setText("");
        }
    }
}
