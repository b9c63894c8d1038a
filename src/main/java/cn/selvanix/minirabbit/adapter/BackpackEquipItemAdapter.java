/*
 * Binds each BackpackItem to one of the fixed equipment slots, which are helmet, chestplate,
 * leggings, boots and back piece. The slot a cell stands for comes only from the item's index in
 * the adapter's data, and that index picks both the slot label and the placeholder icon. A filled
 * slot shows its id, title and a remote icon. An empty slot hides the id and shows the slot's own
 * placeholder. Taps go through onItemClicked to onItemSelected, which does nothing unless
 * overridden.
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

/**
 *
 * 功能与BackpackItemAdapter相同，只是单元格内容稍有变化，关于具体功能的注释参见BackpackItemAdapter
 */
@SuppressWarnings("unused")
public class BackpackEquipItemAdapter extends BaseQuickAdapter<BackpackItem, BaseViewHolder> {
    public BackpackEquipItemAdapter(List<BackpackItem> data) {
        super(R.layout.list_backpack_equip_item, data);
    }
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BackpackItem backpackItem) {
        TextView backpackItemName =  baseViewHolder.getView(R.id.backpackItemName);
        TextView backpackItemId =  baseViewHolder.getView(R.id.backpackItemId);
        TextView backpackItemType =  baseViewHolder.getView(R.id.backpackItemType);
        ImageView backpackItemIcon =  baseViewHolder.getView(R.id.backpackItemIcon);
        // The index is the item's place in the current data list. The switch has no default
        // branch, so an index above 4 leaves the type label as the layout or a reused cell last
        // set it.
        int position = getItemPosition(backpackItem);
        switch (position){
            case 0:
                backpackItemType.setText("头盔");
                break;
            case 1:
                backpackItemType.setText("胸甲");
                break;
            case 2:
                backpackItemType.setText("护腿");
                break;
            case 3:
                backpackItemType.setText("靴子");
                break;
            case 4:
                backpackItemType.setText("背件");
                break;
        }

        // For a filled slot the icon URL is the configured base plus the id plus ".png", so an id
        // of 301 loads base + "301.png".
        if (backpackItem.isHaveData()){
            backpackItemId.setText("Id："+backpackItem.getId());
            backpackItemId.setVisibility(View.VISIBLE);
            backpackItemName.setText(backpackItem.getTitle());
            try{
                // Any exception thrown here, such as a failed cast of the context to Activity, is
                // dropped. The icon then keeps whatever it last showed.
                Glide.with((Activity) getContext()).load(MyApplication.instance.getConfig().getItemsImg()+backpackItem.getId()+".png").into(backpackItemIcon);
            }catch (Exception ignored){
            }
        }else {
            // Hiding the id row with GONE also takes it out of the layout. The placeholder is
            // chosen by a second index lookup that maps 0 to 4 onto equip1 to equip5.
            backpackItemId.setVisibility(View.GONE);
            backpackItemName.setText("未添加");
            switch (getItemPosition(backpackItem)){
                case 0:
                    backpackItemIcon.setImageResource(R.mipmap.equip1);
                    break;
                case 1:
                    backpackItemIcon.setImageResource(R.mipmap.equip2);
                    break;
                case 2:
                    backpackItemIcon.setImageResource(R.mipmap.equip3);
                    break;
                case 3:
                    backpackItemIcon.setImageResource(R.mipmap.equip4);
                    break;
                case 4:
                    backpackItemIcon.setImageResource(R.mipmap.equip5);
                    break;
            }
        }
        // 单元格的点击事件
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(backpackItem,v));
    }
    // 点击背包物品时调用
    private void onItemClicked(BackpackItem backpackItem,View v){
        // The position is looked up when the tap happens, not when the cell is bound, so it
        // follows later changes to the list.
        onItemSelected(backpackItem,getItemPosition(backpackItem));
    }
    // 当背包被点击时调用，供外部实现
    public void onItemSelected(BackpackItem backpackItem, int position){}
}
