/*
 * Binds MiniMap entries to list cells with a title and a thumbnail read from the map's icon path.
 * The icon is opened through the ContentResolver when the map path is a document URI, and as a
 * plain file otherwise. It falls back to a default image when there is no path or the read fails.
 * The decoded bitmap and the icon view are passed to onItemSelected when a cell is tapped.
 */
package cn.selvanix.minirabbit.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import util.HexUtils;

import cn.selvanix.minirabbit.R;
import cn.selvanix.minirabbit.entity.MiniMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * 地图适配器
 */
public class MiniMapAdapter extends BaseQuickAdapter<MiniMap, BaseViewHolder> {
    public MiniMapAdapter(List<MiniMap> data) {
        super(R.layout.list_mini_map, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MiniMap miniMap) {

        // 初始化UI
        TextView miniMapTitle =  baseViewHolder.getView(R.id.mapTitle);
        ImageView miniMapIcon =  baseViewHolder.getView(R.id.mapIcon);

        miniMapTitle.setText(miniMap.getTitle());

        // Both variables are declared outside the try block so that the finally block can close
        // the stream and the click lambda can receive the bitmap.
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try{
            // A null or empty icon path skips all file work and uses the default map image.
            if (miniMap.getMapIconPath() != null && miniMap.getMapIconPath().length() > 0){
                // The check is made on the map path, while the icon path is the one that gets
                // opened.
                if (HexUtils.isDocumentUri(miniMap.getMapPath())){
                    inputStream = getContext().getContentResolver().openInputStream(Uri.parse(miniMap.getMapIconPath()));
                }else {
                    inputStream = new FileInputStream(miniMap.getMapIconPath());
                }
                // BitmapFactory returns null for data it cannot decode, and setting null clears
                // the icon instead of showing the default.
                bitmap = BitmapFactory.decodeStream(inputStream);
                miniMapIcon.setImageBitmap(bitmap);
            }else {
                miniMapIcon.setImageResource(R.mipmap.def_map);
            }
        }catch (Exception e){
            // Any failure while opening or decoding shows the default image, and the bitmap stays
            // null.
            e.printStackTrace();
            miniMapIcon.setImageResource(R.mipmap.def_map);
        }finally {
            // The stream is closed on every path, and an error while closing is only logged.
            try{
                if (inputStream!=null){
                    inputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }


        // The bitmap is copied into an effectively final local so the lambda can capture it. It is
        // null whenever the default image was used.
        Bitmap finalBitmap = bitmap;
        baseViewHolder.getView(R.id.listItem).setOnClickListener(v->onItemClicked(miniMap,miniMapIcon, finalBitmap,v));

    }

    // 点击数据时调用
    private void onItemClicked(MiniMap miniMap, ImageView iconView, Bitmap bitmap, View view){
        // The icon view and bitmap are passed along with the map, so the hook can reuse the image
        // already decoded.
        onItemSelected(miniMap, iconView, bitmap);
    }


    public void onItemSelected(MiniMap miniMap, View iconView, Bitmap bitmap){}

}
