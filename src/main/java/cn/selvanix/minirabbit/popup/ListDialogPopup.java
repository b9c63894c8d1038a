/*
 * Bottom-sheet dialog with a title, a vertical list of items of type T and a close button.
 * Subclasses supply the adapter through getMyAdapter, which onCreate installs with a linear layout
 * manager. The close button calls dismiss().
 */
package cn.selvanix.minirabbit.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.adapter.MyAdapter;

import com.lxj.xpopup.core.BottomPopupView;

import screenutil.ScreenUtils;

@SuppressLint("ViewConstructor")
public abstract class ListDialogPopup<T> extends BottomPopupView {
    /**
     * Final and set only in the constructor, so the title cannot change after the popup is built.
     */
    public final String title;

    public ListDialogPopup(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_list_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final TextView titleView = findViewById(R.id.title);
        final RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView);
        titleView.setText(title);
        // getMyAdapter is called here each time onCreate() runs. The subclass supplies the adapter
        // and its data.
        mRecyclerView.setAdapter(getMyAdapter());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final View closeBtn = findViewById(R.id.btn);
        closeBtn.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    public int getMaxHeight() {
        // Caps height at 85% of screen height, so a 2000 px screen gives 1700, cut to an int.
        return (int) (ScreenUtils.getScreenHeight(getContext()) * 0.85f);
    }

    //获取myAdapter
    public abstract MyAdapter<T> getMyAdapter();

    private void onCloseClick(View v) {
        dismiss();
    }
}
