package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.LocalBackpack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.VibrateUtils;

/**
 * 本地列表显示的适配器
 * <p>
 * 功能描述：适用于显示本地列表。
 * 1. 展示本地的基本信息（标题、描述）。
 * 2. 提供点击事件以触发回调功能。
 * 3. 动态加载列表单元格。
 */

public class LocalBackpackAdapter extends BaseQuickAdapter<LocalBackpack, BaseViewHolder> {
    /**
     * 构造函数，传入本地列表数据并设置布局资源文件。
     *
     * @param data 本地列表数据。
     */
    public LocalBackpackAdapter(List<LocalBackpack> data) {
        // This has the same layout and summary rules as the backup list adapter, plus a long-press
        // handler.
        super(R.layout.list_backpack, data);// 设置布局为列表单元格布局。
    }


    /**
     * 绑定数据到列表单元格。
     *
     * @param baseViewHolder  列表单元格的 ViewHolder。
     * @param localBackpack 当前绑定的本地数据。
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LocalBackpack localBackpack) {
        // 获取单元格中的 UI 组件
        TextView title = baseViewHolder.getView(R.id.title);    // 本地标题
        TextView message = baseViewHolder.getView(R.id.message); // 本地描述或其他信息
        // The image area in the shared layout is hidden on every bind, since this list shows text
        // only.
        View imgView = baseViewHolder.getView(R.id.imgView);    // 图标区域（当前未启用）

        // 设置本地标题
        title.setText(localBackpack.getTitle());

        // 设置本地描述信息，若无描述则显示“暂无简介”
        // An empty description becomes "暂无简介", so the summary never ends at the bare "简介：" prefix.
        message.setText("简介：" + (StringUtils.isEmpty(localBackpack.getDescription())
                ? "暂无简介" : localBackpack.getDescription()));

        // 隐藏图标区域
        imgView.setVisibility(View.GONE);
        // Both listeners go on listItem. The long-press one returns true and consumes the event,
        // so the click does not fire as well.
        View listItem = baseViewHolder.getView(R.id.listItem);
        // 为单元格设置点击事件
        listItem.setOnClickListener(v -> onItemClicked(localBackpack, v));
        // 为单元格设置长按事件
        listItem.setOnLongClickListener(v->onItemLongClicked(localBackpack, v));
    }


    /**
     * 点击列表单元格时触发的事件回调。
     *
     * @param localBackpack 当前单元格绑定的本地数据。
     * @param v           单元格对应的视图。
     */
    private void onItemClicked(LocalBackpack localBackpack, View v) {
        onItemSelected(localBackpack);// 调用子类实现的回调方法
    }
    /**
     * 长按列表单元格时触发的事件回调。
     *@param localBackpack 当前单元格绑定的本地数据。
     * @param v  单元格对应的视图。
     * @return true
     */
    private boolean onItemLongClicked(LocalBackpack localBackpack, View v){
        onItemLongPressed(localBackpack);
        return true;
    }

    /**
     * 提供给子类重写的方法，用于处理单元格的点击事件。
     *
     * @param localBackpack 当前选中的本地数据。
     */
    public void onItemSelected(LocalBackpack localBackpack) {}


    /**
     * 提供给子类重写的方法，用于处理单元格的长按事件。
     * @param localBackpack 当前选中的数据。
     */
    public void onItemLongPressed(LocalBackpack localBackpack){
        // The default long-press reaction is only a vibration; overrides that skip super lose it.
        VibrateUtils.vibrate(50L);
    }
}
