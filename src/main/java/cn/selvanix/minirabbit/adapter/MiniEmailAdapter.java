/*
 * Binds MnEmailFile templates to list cells that show a title and a "内容：" line. A tap reports only
 * the template's index in the list to onItemSelected, so the overriding code must read the entry
 * back from the data itself.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.MnEmailFile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import com.blankj.utilcode.util.StringUtils;

public class MiniEmailAdapter extends BaseQuickAdapter<MnEmailFile, BaseViewHolder> {
    public MiniEmailAdapter(List<MnEmailFile> data) {
        super(R.layout.list_item_email, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MnEmailFile mnEmailFile) {
        // 将模版赋值到UI
        TextView title = baseViewHolder.getView(R.id.title);
        TextView content = baseViewHolder.getView(R.id.content);
        title.setText(mnEmailFile.getTitle());
        // Empty content is replaced by "暂无内容", so the line never ends at the bare prefix.
        content.setText("内容：" + (StringUtils.isEmpty(mnEmailFile.getContent())
                ? "暂无内容" : mnEmailFile.getContent()));

        // 设置物品单元的点击事件
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(mnEmailFile, v));
    }

    // 点击数据时调用
    private void onItemClicked(MnEmailFile mnEmailFile, View v) {
        // The index is looked up when the tap happens, from the template's current place in the
        // data list.
        int position = getItemPosition(mnEmailFile);
        onItemSelected(position);
    }

    /**
     * Only the position is passed here, not the template object, unlike the other adapters.
     */
    public void onItemSelected(int position) {
    }
}
