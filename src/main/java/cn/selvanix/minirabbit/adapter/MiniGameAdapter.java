/*
 * Binds MiniGame entries to cards that show the name, version, package and an icon. A badge shows
 * whether the game's files are under the Android data directory or a local directory, and its
 * background color follows that choice. A tap hands the game to onItemSelected, which does nothing
 * unless overridden.
 */
package cn.selvanix.minirabbit.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.MiniGame;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lihang.ShadowLayout;

import java.util.List;

@SuppressWarnings("all")
public class MiniGameAdapter extends BaseQuickAdapter<MiniGame, BaseViewHolder> {
    public MiniGameAdapter(List<MiniGame> data) {
        super(R.layout.list_mini_game, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MiniGame miniGame) {
        // 初始化UI
        TextView miniGameName =  baseViewHolder.getView(R.id.miniGameName);
        TextView miniGameVersion =  baseViewHolder.getView(R.id.miniGameVersion);
        TextView miniGamePackage =  baseViewHolder.getView(R.id.miniGamePackage);
        TextView miniGamePathType =  baseViewHolder.getView(R.id.miniGamePathType);
        ShadowLayout miniGamePathTypeColor = baseViewHolder.getView(R.id.miniGamePathTypeColor);

        ImageView miniGameIcon = baseViewHolder.getView(R.id.miniGameIcon);

        // The labels are built once with their prefixes and then set on the views below.
        String version = "游戏版本："+miniGame.getAppVersion();
        String miniPackage = "包名："+miniGame.getAppPackage();

        miniGameName.setText(miniGame.getAppName());
        miniGameVersion.setText(version);
        miniGamePackage.setText(miniPackage);

        String colorHex;

        // The data-directory case gets the green badge and every other case gets the blue one.
        // Both the text and the color are set on every bind, so reused cells always match their
        // entry.
        if (miniGame.isAndroidData()){
            miniGamePathType.setText("数据目录");
            colorHex = "#81C784";
        }else {
            miniGamePathType.setText("本地目录");
            colorHex = "#4FC3F7";
        }

        // 设置阴影背景色
        miniGamePathTypeColor.setLayoutBackground(Color.parseColor(colorHex));

        // 设置图标
        Drawable drawable = miniGame.getIcon(getContext());
        // A null drawable leaves the icon view untouched, so a reused cell can keep the previous
        // game's icon.
        if (drawable != null){
            miniGameIcon.setImageDrawable(drawable);
        }


        // 设置单元格的点击事件
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v -> onItemClicked(miniGame,v));
    }

    // 点击数据时调用
    private void onItemClicked(MiniGame miniGame,View v){
        // The tap passes the bound game straight to the override hook.
        onItemSelected(miniGame);
    }

    public void onItemSelected(MiniGame miniGame){}
}
