/*
 * Finds folders named miniplay in device storage and lets the user pick one as the game to use.
 * startLoading first creates a main-looper handler, then runs loadGames on a worker thread;
 * loadGames picks the document-tree scan on Android 11 and later and the direct file scan before
 * that. Each match becomes a MiniGame through addGame, labelled from the package manager or with
 * placeholders. While scanning, package names go through the handler to the loading text. When
 * scanning ends, showGameList fills the list on the UI thread, and tapping an item returns its
 * package and path as result extras and closes the screen.
 */
package cn.selvanix.minirabbit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selvanix.minirabbit.adapter.MiniGameAdapter;
import cn.selvanix.minirabbit.databinding.ActivitySelectMiniWorldBinding;
import cn.selvanix.minirabbit.entity.MiniGame;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.StorageUtils;

public class SelectMiniWorldActivity extends RabbitActivity {

    public ActivitySelectMiniWorldBinding binding;
    /**
     * Created in startLoading just before the worker thread starts, so scanSafDirectory can post
     * to it; it is null before startLoading runs.
     */
    public Handler handler;

    private void showGameList(List<MiniGame> data) {
        BaseQuickAdapter<MiniGame, BaseViewHolder> miniGameAdapter = new MiniGameAdapter(data) {
            @Override
            public void onItemSelected(MiniGame game) {
                // The three extra keys must match those read in SettingsActivity.onGameSelected,
                // which saves the package and path only when resultOk is true.
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("resultOk", true)
                        .putExtra("resultSelect", game.getAppPackage())
                        .putExtra("miniGamePath", game.getAppPath()));
                finish();
            }
        };
        miniGameAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        // With false, the slide-in plays each time an item comes into view, not only the first
        // time.
        miniGameAdapter.setAnimationFirstOnly(false);
        binding.recyclerView.setAdapter(miniGameAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        binding.loadingView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // Shown in place of rows when the scan found nothing.
        miniGameAdapter.setEmptyView(R.layout.list_item_no_data);
    }

    private void loadGames() {
        // Filled only by the worker thread, and handed to the UI thread only after scanning
        // returns, so the two threads never touch it at the same time.
        List<MiniGame> data = new ArrayList<>();
        
        // VERSION_CODES.R is API level 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            scanSafDirectory(data);
        } else {
           scanLegacyDirectories(data);
        }
        // showGameList changes views, so it must run on the UI thread rather than this worker
        // thread.
        runOnUiThread (()-> showGameList(data));
    }

    private void onBackClick(View v) {
        finish();
    }

    // Android 11+: walks Android/data through the granted document tree
    public final void scanSafDirectory(List<MiniGame> data) {
        try {
            DocumentFile dataDir = DocumentFile.fromTreeUri(getActivityContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
            // Without a tree the scan ends at once and the list is shown empty.
            if(dataDir==null){
                return;
            }
            Uri uri = dataDir.getUri();
            // Builds the URI that lists the tree root's direct children, one per app folder.
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
            // Only the document id column is requested, so getString(0) below reads that id.
            Cursor cursor = getContentResolver().query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Uri appUri = DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0));
                    DocumentFile appDoc = DocumentFile.fromSingleUri(getActivityContext(), appUri);
                    if (appDoc != null && appDoc.isDirectory()) {
                        String originUrl = appDoc.getUri().getPath();
                        // The package is the last '/'-separated segment of the decoded path; a
                        // path ending in /data/com.example.game gives com.example.game.
                        String appPackage = originUrl.substring(originUrl.lastIndexOf("/")+1);
                        // Builds the document URI of that app's files/miniplay folder by inserting
                        // the package name into a fixed encoded prefix.
                        String miniplayUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+appPackage+"%2Ffiles%2Fminiplay";
                        DocumentFile miniplayDoc = DocumentFile.fromSingleUri(getActivityContext(), Uri.parse(miniplayUri));
                        // shows the package currently being scanned
                        Message message=handler.obtainMessage();
                        message.obj=appPackage;
                        handler.sendMessage(message);
                        // Only apps that have this folder are listed, and the stored path is the
                        // content URI string, not a file path.
                        if(miniplayDoc!=null && miniplayDoc.exists()){
                            System.out.println(miniplayUri);
                            addGame(appPackage, miniplayUri,data,true);
                        }
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Before Android 11: reads the storage directories directly
    public final void scanLegacyDirectories(List<MiniGame> data) {
        // Two roots are scanned: each subfolder of the top-level miniplay folder counts as one
        // game, and each app folder under Android/data counts only if it holds files/miniplay.
        String miniplay = StorageUtils.getExternalStoragePath()+"/miniplay";
        String android = StorageUtils.getExternalStoragePath()+"/Android/data";
        try {
            // listFiles returns null when the path is missing, not a folder or unreadable, hence
            // the null checks.
            File[] files = new File(miniplay).listFiles();
            if (files != null) {
                for(File app:files){
                    if(app.isDirectory()){
                        // The subfolder's name is used as the package name and its folder as the
                        // game path, marked as not coming from Android/data.
                        addGame(app.getName(),app.getAbsolutePath(),data,false);
                    }
                }
            }
            File[] appDirs = new File(android).listFiles();
            if (appDirs != null) {
                for(File app:appDirs){
                    String path = app.getAbsolutePath()+"/files/miniplay";
                    if(app.isDirectory() && new File(path).exists()){
                        // No de-duplication is done, so a package found under both roots gives two
                        // list entries.
                        addGame(app.getName(),path,data,true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startLoading() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String app = (String) msg.obj;
                binding.loadingViewText.setText(app);
            }
        };
        // Scanning runs off the main thread because it does file and content-provider I/O.
        new Thread(this::loadGames).start();
    }

    public final void initListeners() {
        binding.finishActivity.setOnClickListener(this::onBackClick);
    }

    /**
     * Always adds exactly one entry, with the package and path given and the flag telling whether
     * it came from Android/data.
     */
    public final void addGame(String appPackage, String originUrl, List<MiniGame> data,boolean useAndroid) {
        MiniGame game=new MiniGame();
        game.setAndroidData(useAndroid);
        game.setAppPackage(appPackage);
        game.setAppPath(originUrl);
        try {
            // These lookups throw for a package that is not installed, which lands in the catch
            // and sets the placeholder name and version.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(appPackage, 0);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            game.setAppName(getPackageManager().getApplicationLabel(applicationInfo).toString());
            game.setAppVersion(packageInfo.versionName);
        } catch (Exception ex) {
            ex.printStackTrace();
            game.setAppName("未知应用");
            game.setAppVersion("未安装");
        }
        data.add(game);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectMiniWorldBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are set before loading starts, so the back button works during the scan.
        initListeners();
        startLoading();
    }

}
