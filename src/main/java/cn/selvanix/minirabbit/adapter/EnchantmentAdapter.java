/*
 * Shows Enchantment entries in the shared text-row layout, with the name as the title and the id
 * prefixed by "Id：". It builds on MyAdapter, so selection goes to the inherited onItemSelected.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.Enchantment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EnchantmentAdapter extends MyAdapter<Enchantment> {

    public EnchantmentAdapter(List<Enchantment> data) {
        super(R.layout.list_text, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Enchantment enchantment) {
        TextView title = baseViewHolder.getView(R.id.title);
        TextView id = baseViewHolder.getView(R.id.idText);
        // The id is joined into text, so an id of 12 shows "Id：12".
        final String idText = "Id：" + enchantment.getId();
        title.setText(enchantment.getName());
        id.setText(idText);
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(enchantment, v));
    }

    private void onItemClicked(Enchantment enchantment, View v) {
        // This calls MyAdapter.onItemSelected, which does nothing unless a subclass or an
        // anonymous override supplies the action.
        onItemSelected(enchantment);
    }


}
