package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.BackupsBackpack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;

/**
 *
 * 本地备份列表显示的适配器
 *
 * 功能描述：适用于显示本地备份列表。
 *         1. 展示备份的基本信息（标题、描述）。
 *         2. 提供点击事件以触发回调功能。
 *         3. 动态加载列表单元格。
 */

public class BackupsBackpackAdapter extends BaseQuickAdapter<BackupsBackpack, BaseViewHolder> {
    /**
     * 构造函数，传入备份列表数据并设置布局资源文件。
     *
     * @param data 备份列表数据。
     */
    public BackupsBackpackAdapter(List<BackupsBackpack> data) {
        // This adapter shares the list_backpack layout with the local and cloud adapters, and it
        // hides the image area.
        super(R.layout.list_backpack, data);// 设置布局为列表单元格布局。
    }


    /**
     * 绑定数据到列表单元格。
     *
     * @param baseViewHolder 列表单元格的 ViewHolder。
     * @param backupsBackpack 当前绑定的备份数据。
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BackupsBackpack backupsBackpack) {
        // 获取单元格中的 UI 组件
        TextView title = baseViewHolder.getView(R.id.title);    // 备份标题
        TextView message = baseViewHolder.getView(R.id.message); // 备份描述或其他信息
        // The shared layout's image area is hidden on every bind, so this list shows text only.
        View imgView = baseViewHolder.getView(R.id.imgView);    // 图标区域（当前未启用）

        // 设置备份标题
        title.setText(backupsBackpack.getTitle());

        // 设置备份描述信息，若无描述则显示“暂无简介”
        // The summary always starts with "简介：". An empty description is replaced by "暂无简介", so the
        // line never ends at the bare prefix.
        message.setText("简介：" + (StringUtils.isEmpty(backupsBackpack.getDescription())
                ? "暂无简介" : backupsBackpack.getDescription()));

        // 隐藏图标区域
        imgView.setVisibility(View.GONE);

        // 为单元格设置点击事件
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(backupsBackpack, v));
    }



    /**
     * 点击列表单元格时触发的事件回调。
     *
     * @param backupsBackpack 当前单元格绑定的备份数据。
     * @param v 单元格对应的视图。
     */
    private void onItemClicked(BackupsBackpack backupsBackpack, View v) {
        // Only the bound item is forwarded; the clicked view is not passed on.
        onItemSelected(backupsBackpack);// 调用子类实现的回调方法
    }

    /**
     * 提供给子类重写的方法，用于处理单元格的点击事件。
     *
     * @param backupsBackpack 当前选中的备份数据。
     */
    public void onItemSelected(BackupsBackpack backupsBackpack) {}
}
