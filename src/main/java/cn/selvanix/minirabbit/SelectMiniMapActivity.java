/*
 * Lists the map folders under the game's data directory as a two-column grid and opens
 * EditMiniMapActivity for the one the user taps. initRootPath reads the stored game path; when
 * none is set it sends the user to SettingsActivity, otherwise showLoading scans on a background
 * thread. The scan takes one of two routes, a document-tree query for SAF URIs or a plain
 * directory listing, and both apply the same filters (isIgnoredFolder, isEmptyMapFolder,
 * isLockedMap). For each folder that passes, addMapEntry reads the title, description, author and
 * thumbnail. The finished list goes to showMaps on the UI thread.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;

import util.AccountPrefs;
import util.HexUtils;

import cn.selvanix.minirabbit.adapter.MiniMapAdapter;
import cn.selvanix.minirabbit.databinding.ActivitySelectMiniMapBinding;
import cn.selvanix.minirabbit.entity.MiniMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;

public class SelectMiniMapActivity extends RabbitActivity {
    public ActivitySelectMiniMapBinding binding;
    /**
     * Holds either a document URI string or a file path, with the data segment appended.
     * HexUtils.isDocumentUri decides which form it is wherever it is used.
     */
    public String rootPath;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivitySelectMiniMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindClickListeners();
        initRootPath();
    }

    public final void bindClickListeners() {
        binding.finishActivity.setOnClickListener(this::onBackClicked);
    }

    public final void initRootPath() {
        rootPath = AccountPrefs.getGamePath();
        // Without a stored game path there is nothing to scan, so the user is sent to settings and
        // this screen closes.
        if(StringUtils.isEmpty(rootPath)){
            Toast.makeText(MyApplication.instance, "未设置平台！", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        } else {
            rootPath = HexUtils.joinPath(rootPath, "/data");
            showLoading();
        }
    }

    private void onBackClicked(View v){
        finish();
    }

    public final void showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        new Thread(this::loadMaps).start();
    }

    private void loadMaps() {
        List<MiniMap> maps = new ArrayList<>();
        try {
            if (HexUtils.isDocumentUri(rootPath)) {
                collectSafMaps(maps);
            } else {
                collectFileMaps(maps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        runOnUiThread(() -> showMaps(maps));
    }

    private void showMaps(List<MiniMap> maps) {
        BaseQuickAdapter<MiniMap, BaseViewHolder> adapter = new MiniMapAdapter(maps) {
            @Override
            public void onItemSelected(MiniMap item, View view, Bitmap bitmap) {
                // The tapped view and the transition name "sharedView" drive a shared-element
                // animation, so the editor's matching view must carry the same name.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        SelectMiniMapActivity.this,
                        view,
                        "sharedView"
                );
                Intent intent = new Intent(SelectMiniMapActivity.this, EditMiniMapActivity.class);
                Bundle args = new Bundle();
                // The thumbnail bitmap goes into the extras wrapped in an
                // ImageTransfer.BitmapBinder, under the key "img", next to the MiniMap under
                // "map".
                args.putBinder("img", new ImageTransfer.BitmapBinder() {
                    @Override
                    public Bitmap getBitmap() {
                        return bitmap;
                    }
                });
                intent.putExtras(args);
                intent.putExtra("map", item);
                ContextCompat.startActivity(SelectMiniMapActivity.this, intent, options.toBundle());
            }
        };
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        adapter.setAnimationFirstOnly(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        // 隐藏转圈
        binding.loadingView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // 适配空布局和尾部
        adapter.setEmptyView(R.layout.list_item_no_data);
        View footView = getLayoutInflater().inflate(R.layout.footer_view, binding.recyclerView, false);
        adapter.addFooterView(footView);
    }

    public final boolean isIgnoredFolder(String folderName) {
        // Skips names that are null, contain no "w", are one of the two listed names, or are 3
        // characters or shorter. For example, "w123" passes and "w12" is skipped.
        return folderName == null ||
                !folderName.contains("w") ||
                folderName.equals("w9999900") ||
                folderName.equals("w9999999") ||
                folderName.length() <= 3;
    }

    public final boolean isEmptyMapFolder(String rootPath, String folderName) {
        // Runs only when the hide-empty setting is on. A folder then counts as empty when both its
        // m0 and m1 subfolders are missing or have no entries.
        if (!AccountPrefs.isHideEmptyMaps()) {
            return false;
        }
        String m0Path = HexUtils.joinPath(rootPath, "/" + folderName + "/m0");
        String m1Path = HexUtils.joinPath(rootPath, "/" + folderName + "/m1");
        if (HexUtils.isDocumentUri(rootPath)) {
            DocumentFile m0Dir = DocumentFile.fromTreeUri(getActivityContext(), Uri.parse(m0Path));
            DocumentFile m1Dir = DocumentFile.fromTreeUri(getActivityContext(), Uri.parse(m1Path));
            return (m0Dir == null || m0Dir.listFiles().length <= 0) && (m1Dir == null || m1Dir.listFiles().length <= 0);
        } else {
            return FileUtils.listFilesInDir(m0Path).size() <= 0
                    && FileUtils.listFilesInDir(m1Path).size() <= 0;
        }
    }

    public final boolean isLockedMap(String rootPath, String folderName) {
        boolean ownMapsOnly = AccountPrefs.isOwnMapsOnly();
        String miniId = AccountPrefs.getMiniId();
        // Applies only when own-maps-only is on and an id is stored. The id is turned into hex and
        // searched for in the hex text of the folder's wdesc.fb, and a folder without it counts as
        // locked.
        if (ownMapsOnly && miniId != null) {
            return !HexUtils.readHex(HexUtils.joinPath(rootPath, "/" + folderName + "/wdesc.fb")).contains(HexUtils.longToHex(Long.parseLong(miniId)));
        }
        return false;
    }

    public final void addMapEntry(List<MiniMap> maps, String mapPath) {
        MiniMap map = new MiniMap();
        // These defaults stay in place for any field the description file does not supply.
        String title = "未知";
        String desc = "什么描述也没有", author = "未知";
        try {
            String descFile = HexUtils.joinPath(mapPath, "/wdesc.fb");
            String iconFile = HexUtils.joinPath(mapPath, "/thumb.png_");
            ArrayList<String> lines = HexUtils.readDescFields(descFile);
            // Two fields are read as title and author, and three as title, description and author.
            // Any other count keeps all the defaults.
            if (lines.size() == 2) {
                title = lines.get(0); author = lines.get(1);
            } else if (lines.size() == 3) {
                title = lines.get(0); desc = lines.get(1); author = lines.get(2);
            }
            // The thumbnail path is set only if the file exists, checked through DocumentFile for
            // URIs and through File for plain paths.
            if (HexUtils.isDocumentUri(iconFile)) {
                DocumentFile doc = DocumentFile.fromSingleUri(getActivityContext(), Uri.parse(iconFile));
                if (doc != null && doc.exists()) {
                    map.setMapIconPath(iconFile);
                }
            } else {
                if (new File(iconFile).exists()) {
                    map.setMapIconPath(iconFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.setTitle(title);
        map.setAuthor(author);
        map.setDescribe(desc);
        map.setMapPath(mapPath);
        maps.add(map);
    }

    public final void collectSafMaps(List<MiniMap> maps) {
        DocumentFile pickedDir = DocumentFile.fromSingleUri(getActivityContext(), Uri.parse(rootPath));
        if (pickedDir == null) return;
        Uri mapsUri = pickedDir.getUri();
        // Lists the data folder's children with a child-documents query on the tree, reading only
        // the document id column.
        Uri docUri = DocumentsContract.buildChildDocumentsUriUsingTree(mapsUri, DocumentsContract.getDocumentId(mapsUri));
        Cursor cursor = getContentResolver().query(docUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String mapDocId = cursor.getString(0);
                Uri mapUri = DocumentsContract.buildDocumentUriUsingTree(mapsUri, mapDocId);
                DocumentFile mapDoc = DocumentFile.fromSingleUri(getActivityContext(), mapUri);
                if (mapDoc != null && mapDoc.isDirectory()) {
                    String path = mapDoc.getUri().getPath();
                    // The folder name is the last segment of the document URI path.
                    String folderName = path.substring(path.lastIndexOf("/") + 1);
                    if (mapDoc.isFile() || isIgnoredFolder(folderName) ||
                            isEmptyMapFolder(rootPath, folderName) || isLockedMap(rootPath, folderName)) {
                        continue;
                    }
                    // %2F is the percent-encoded "/", so the child stays part of the encoded
                    // document id in the URI string.
                    String fullPath = rootPath + "%2F" + folderName;
                    addMapEntry(maps, fullPath);
                }
            }
        } finally {
            // Closes the cursor even when a filter or addMapEntry throws partway through the loop.
            cursor.close();
        }
    }

    public final void collectFileMaps(List<MiniMap> maps) {
        System.out.println("执行判断");
        // A missing data directory returns an empty list, which shows the empty view.
        if (!FileUtils.isFileExists(rootPath)) {
            return;
        }
        List<File> files = FileUtils.listFilesInDir(rootPath);
        for (File mapDir : files) {
            String folderName = mapDir.getName();
            if (mapDir.isFile() || isIgnoredFolder(folderName) ||
                    isEmptyMapFolder(rootPath, folderName) || isLockedMap(rootPath, folderName)) {
                continue;
            }
            // Plain paths use a literal slash, unlike the encoded form used in the SAF route.
            String fullPath = rootPath + "/" + folderName;
            addMapEntry(maps, fullPath);
        }
    }
}
