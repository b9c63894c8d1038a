package util;

import android.app.Activity;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import cn.selvanix.minirabbit.MyApplication;

/**
 * Shared storage and the document-tree grant on Android/data (the only way into it on Android 11+).
 */
public class StorageUtils {
    //Android/data 目录树，与 SelectMiniWorldActivity 读取的一致
    private static final String DATA_TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //没有对 Android/data 的持久读写授权时为 true
    public static boolean needsDataAccess() {
        for (UriPermission permission : MyApplication.instance.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(DATA_TREE) && permission.isReadPermission() && permission.isWritePermission()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the document-tree picker at Android/data; the result comes to the activity's
     * onActivityResult with this request code. Needs API 26 for the starting folder.
     */
    public static void requestDataAccess(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata"));
        activity.startActivityForResult(intent, requestCode);
    }
}
