/*
 * Binds BackpackItem entries to general backpack cells. A filled cell shows the id, the title and
 * an icon loaded from the configured image base URL. An empty cell hides the id and shows an "add"
 * image. Tapping a cell passes the item and its current index in the list to onItemSelected, which
 * does nothing unless overridden.
 */
package cn.selvanix.minirabbit.adapter;

import android.app.Activity;
import android.view.View;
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

@SuppressWarnings("unused")
public class BackpackItemAdapter extends BaseQuickAdapter<BackpackItem, BaseViewHolder> {
    public BackpackItemAdapter(List<BackpackItem> data) {
        super(R.layout.list_backpack_item, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BackpackItem backpackItem) {
        // 获取组件
        TextView backpackItemName =  baseViewHolder.getView(R.id.backpackItemName);
        TextView backpackItemId =  baseViewHolder.getView(R.id.backpackItemId);
        ImageView backpackItemIcon =  baseViewHolder.getView(R.id.backpackItemIcon);
        // 如果背包格子不为空，则显示物品信息，否则显示提示文字
        if (backpackItem.isHaveData()){
            // 设置Id
            backpackItemId.setText("Id："+backpackItem.getId());
            // The id row is made visible again here because a reused cell may have hidden it for
            // an empty slot.
            backpackItemId.setVisibility(View.VISIBLE);
            // 设置名称
            backpackItemName.setText(backpackItem.getTitle());
            // Any exception from the load, such as a failed cast of the context to Activity, is
            // swallowed, and the icon keeps its previous image.
            try{
                // 使用glide加载图片
                Glide.with((Activity) getContext()).load(MyApplication.instance.getConfig().getItemsImg()+backpackItem.getId()+".png").into(backpackItemIcon);
            }catch (Exception ignored){
            }
        }else {
            // GONE removes the id row from the layout entirely rather than leaving a blank gap.
            backpackItemId.setVisibility(View.GONE);
            backpackItemName.setText("未添加");
            backpackItemIcon.setImageResource(R.mipmap.add);
        }
        // 单元格的点击事件
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(backpackItem,v));
    }
    // 点击背包物品时调用
    private void onItemClicked(BackpackItem backpackItem,View v){
        // The index is the item's current position in the data list, looked up when the tap
        // happens.
        onItemSelected(backpackItem,getItemPosition(backpackItem));
    }
    // 当背包被点击时调用，供外部实现
    public void onItemSelected(BackpackItem backpackItem, int position){}
}
