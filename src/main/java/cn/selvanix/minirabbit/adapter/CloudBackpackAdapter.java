/*
 * Binds CloudBackpack entries to list cells. Each cell shows a title, a "简介：" summary with a
 * fallback text for an empty description, and a cover image loaded from the entry's figure URL. A
 * tap goes to onItemSelected. A long press goes to onItemLongPressed, whose default only gives a
 * short vibration. Subclasses override these two hooks to act on the chosen entry.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.CloudBackpack;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.VibrateUtils;

/**
 *
 * 云端列表显示的适配器
 *
 * 功能描述：适用于显示云端列表。
 *         1. 展示云端的基本信息（标题、描述、封面）。
 *         2. 提供点击事件以触发回调功能。
 *         3. 动态加载列表单元格。
 */
@SuppressWarnings("unused")
public class CloudBackpackAdapter extends BaseQuickAdapter<CloudBackpack, BaseViewHolder> {


    /**
     * 构造函数，传入备份列表数据并设置布局资源文件。
     *
     * @param data 备份列表数据。
     */
    public CloudBackpackAdapter(List<CloudBackpack> data) {
        // It uses the same cell layout as the local lists, but here the image view is filled
        // rather than hidden.
        super(R.layout.list_backpack, data);// 设置布局为列表单元格布局。
    }

    /**
     * 绑定数据到列表单元格。
     *
     * @param baseViewHolder 列表单元格的 ViewHolder。
     * @param cloudBackpack 当前绑定的备份数据。
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CloudBackpack cloudBackpack) {
        // 获取单元格中的 UI 组件
        TextView title = baseViewHolder.getView(R.id.title);    // 备份标题
        TextView message = baseViewHolder.getView(R.id.message); // 备份描述或其他信息
        // The uImg view gets the cover from the figure URL.
        ImageView uImg = baseViewHolder.getView(R.id.uImg);    // 用户封面

        // 设置标题
        title.setText(cloudBackpack.getTitle());

        // 设置描述信息，若无描述则显示“暂无简介”
        message.setText("简介：" + (StringUtils.isEmpty(cloudBackpack.getDescription())
                ? "暂无简介" : cloudBackpack.getDescription()));


        // An exception from starting the load is only logged, and the cover keeps whatever image
        // it already had.
        try{
            Glide.with(getContext()).load(cloudBackpack.getFigureUrl()).into(uImg);
        }catch (Exception e){
            e.printStackTrace();
        }


        // The same root view carries both the tap listener and the long-press listener.
        View listItem = baseViewHolder.getView(R.id.listItem);
        // 为单元格设置点击事件
        listItem.setOnClickListener(v -> onItemClicked(cloudBackpack, v));
        // 为单元格设置长按事件
        listItem.setOnLongClickListener(v->onItemLongClicked(cloudBackpack, v));
    }



    /**
     * 点击列表单元格时触发的事件回调。
     *
     * @param cloudBackpack 当前单元格绑定的备份数据。
     * @param v 单元格对应的视图。
     */
    private void onItemClicked(CloudBackpack cloudBackpack, View v) {
        onItemSelected(cloudBackpack);// 调用子类实现的回调方法
    }
    /**
     * 长按列表单元格时触发的事件回调。
     *@param cloudBackpack 当前单元格绑定的备份数据。
     * @param v 单元格对应的视图。
     * @return true
     */
    private boolean onItemLongClicked(CloudBackpack cloudBackpack, View v){
        // The press is passed on to the overridable hook before the event is reported as handled.
        onItemLongPressed(cloudBackpack);
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // normal click for the same press.
        return true;
    }


    /**
     * 提供给子类重写的方法，用于处理单元格的点击事件。
     *
     * @param cloudBackpack 当前选中的备份数据。
     */
    public void onItemSelected(CloudBackpack cloudBackpack) {}

    /**
     * 提供给子类重写的方法，用于处理单元格的长按事件。
     *
     * @param cloudBackpack 当前选中的备份数据。
     */
    public void onItemLongPressed(CloudBackpack cloudBackpack) {
        // The default hook vibrates for 50 milliseconds. An override replaces this unless it calls
        // super.
        VibrateUtils.vibrate(50L);
    }
}
