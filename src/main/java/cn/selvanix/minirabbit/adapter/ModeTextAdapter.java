/*
 * Shows ModeText entries in the shared text-row layout, with the name as the title and the id in
 * the second field. Taps go to MyAdapter's onItemSelected.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.ModeText;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ModeTextAdapter extends MyAdapter<ModeText> {

    public ModeTextAdapter(List<ModeText> data) {
        super(R.layout.list_text, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ModeText modeText) {
        TextView title = baseViewHolder.getView(R.id.title);
        TextView id = baseViewHolder.getView(R.id.idText);
        title.setText(modeText.getName());
        // The id is set directly, with no "Id：" prefix, unlike EnchantmentAdapter.
        id.setText(modeText.getId());
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(modeText, v));
    }

    private void onItemClicked(ModeText modeText, View v) {
        // The selected entry is passed to the inherited hook, which does nothing unless
        // overridden.
        onItemSelected(modeText);
    }


}
