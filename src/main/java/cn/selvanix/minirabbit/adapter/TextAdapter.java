/*
 * Lists MyText items as rows with a title and an id line, using the MyAdapter base. A tap on a row
 * passes its item to onItemSelected, which is inherited from MyAdapter. The only setting is
 * showRawId, which controls how the id is written.
 */
package cn.selvanix.minirabbit.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.MyText;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TextAdapter extends MyAdapter<MyText> {

    /**
     * When true, the id is shown bare, so 42 gives "42". Otherwise it gets a prefix, as in
     * "Id：42". The flag is read during each bind, so a later change only reaches rows bound after
     * it.
     */
    public boolean showRawId;

    /**
     * With this constructor showRawId keeps its default of false.
     */
    public TextAdapter(List<MyText> list) {
        super(R.layout.list_text, list);
    }

    public TextAdapter(List<MyText> list, boolean showRawId) {
        super(R.layout.list_text, list);
        this.showRawId = showRawId;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MyText entity) {
        TextView title = helper.getView(R.id.title);
        TextView idText = helper.getView(R.id.idText);
        idText.setText(showRawId ? String.valueOf(entity.getId()) : "Id：" + entity.getId());
        title.setText(entity.getName());

        View itemView = helper.getView(R.id.listItem);
        // The listener is replaced on each rebind, so it always reports the item currently in the
        // row.
        itemView.setOnClickListener(v -> onItemClick(entity, v));
    }

    private void onItemClick(MyText entity, View view) {
        onItemSelected(entity);
    }
}
