/*
 * A generic BaseQuickAdapter base whose convert binds nothing. It adds one onItemSelected hook,
 * which does nothing, for subclasses to call when a row is chosen.
 */
package cn.selvanix.minirabbit.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public MyAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, T t) {

    }

    /**
     * Subclasses call this from their click handlers, and callers override it to receive the
     * chosen item.
     */
    public void onItemSelected(T t){}
}
