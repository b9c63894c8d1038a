/*
 * Robolectric tests for the settings screen and the permission screen, driven through their
 * bindings and the shadows of the Android services they read. A content provider over a temporary
 * folder plays the system's external-storage documents provider, so the game picker can scan an
 * Android/data tree. Other tests set permissions, app-op modes, overlay state and resolvable
 * settings screens before building RabbitPermissionActivity, since each status comes from the
 * system. Results of started activities are handed back by hand with receiveResult, and stored
 * values are checked through AccountPrefs and StorageUtils.
 */
package cn.selvanix.minirabbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvanix.minirabbit.adapter.MiniGameAdapter;
import cn.selvanix.minirabbit.entity.MiniGame;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import util.AccountPrefs;
import util.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * A fresh folder per test, used as the storage root behind Docs.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    /** The system's document provider for the Android/data tree (sdk 35 scans only through it), over a temp folder. */
    public static class Docs extends ContentProvider {
        /**
         * Static, because Robolectric builds the provider itself; a test must set it before the
         * provider is queried.
         */
        static File root;
        @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            // A documents URI has the segments tree, tree id, document, document id and, for a
            // listing, a final children segment. The id carries the eight-character prefix
            // primary:, which substring(8) drops, so primary:Android/data/com.mini.game maps to
            // root/Android/data/com.mini.game.
            List<String> seg = uri.getPathSegments();
            File f = new File(root, seg.get(3).substring(8));
            // More than four segments means a child listing; otherwise the document itself, or no
            // row when it does not exist.
            File[] files = seg.size() > 4 ? f.listFiles() : f.exists() ? new File[]{f} : new File[0];
            MatrixCursor c = new MatrixCursor(cols);
            // Each row holds one value, so a query must ask for exactly one column, as
            // MatrixCursor rejects a row of another length. That value is the MIME type (folder or
            // text/plain) when it is the first column, otherwise the document id rebuilt from the
            // path relative to root, which round-trips with substring(8).
            for (File x : files) c.addRow(new Object[]{cols[0].equals(Document.COLUMN_MIME_TYPE)
                    ? (x.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain") : "primary:" + root.toPath().relativize(x.toPath())});
            return c;
        }
        /** A document's bytes, read or written (the map jobs). */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Same id-to-file mapping as query; the mode string, such as r or w, becomes the
            // descriptor's open flags.
            return ParcelFileDescriptor.open(new File(root, uri.getPathSegments().get(3).substring(8)), ParcelFileDescriptor.parseMode(mode));
        }
        /** DocumentsContract.createDocument: an empty file named by the display name in the parent document. */
        @Override public Bundle call(String method, String arg, Bundle in) {
            // method and arg are not read, so every call is handled as document creation. The
            // parent's id, a slash and the display name give the new id, e.g.
            // primary:Android/data/x plus a.txt becomes root/Android/data/x/a.txt.
            Uri parent = in.getParcelable("uri");
            String id = DocumentsContract.getDocumentId(parent) + "/" + in.getString(Document.COLUMN_DISPLAY_NAME);
            // An existing file is kept as it is, since createNewFile then only returns false; an
            // I/O failure answers null instead of a bundle.
            try { new File(root, id.substring(8)).createNewFile(); } catch (IOException e) { return null; }
            Bundle out = new Bundle();
            // The new document's URI under the same tree, under the key uri.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }
        /**
         * The remaining overrides only satisfy ContentProvider: no type, and insert, delete and
         * update change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * setup() runs create, start and resume, so the screen is showing with its views bound.
     */
    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pickedGameIsStored() {
        // Set before the picker scans, as Docs reads the static root on every query.
        Docs.root = tmp.getRoot();
        // Two packages have files/miniplay and one does not; only com.mini.game is installed
        // below, so com.gone.game is a game with no app.
        for (String d : new String[]{"com.mini.game/files/miniplay", "com.gone.game/files/miniplay", "com.other.app/files"})
            assertTrue(new File(tmp.getRoot(), "Android/data/" + d).mkdirs());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.mini.game";
        p.versionName = "1.2";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.nonLocalizedLabel = "迷你游戏";
        SettingsActivity s = settings();
        shadowOf(s.getPackageManager()).installPackage(p);
        // Registered under the system documents authority, the one the expected game path below
        // uses.
        Robolectric.buildContentProvider(Docs.class).create("com.android.externalstorage.documents");

        s.binding.settingBtn1.performClick();
        // The picker request is taken from the settings screen and used to build the picker,
        // standing in for the system starting it.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        SelectMiniWorldActivity w = Robolectric.buildActivity(SelectMiniWorldActivity.class, pick).setup().get();
        RecyclerView list = w.binding.recyclerView;
        // The game list is filled asynchronously; waitFor runs the main looper until the adapter
        // appears.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        List<MiniGame> games = ((MiniGameAdapter) list.getAdapter()).getData();
        assertEquals(2, games.size()); // the folder without files/miniplay is no game
        // A RecyclerView has no child views before layout, so it is measured and laid out at 1080
        // by 1920 for its rows to be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // com.gone.game, with no installed package, is listed under the unknown-app label.
        assertNotNull(TestSupport.findText(list, "未知应用"));
        View item = null;
        // The row holding the installed game's label; its version text comes from versionName 1.2.
        for (int i = 0; i < list.getChildCount(); i++)
            if (TestSupport.findText(list.getChildAt(i), "迷你游戏") != null) item = list.getChildAt(i);
        assertNotNull(TestSupport.findText(item, "游戏版本：1.2"));
        item.findViewById(R.id.listItem).performClick();

        // Choosing a row finishes the picker with a result, which is then handed back to the
        // settings screen by hand.
        assertTrue(w.isFinishing());
        shadowOf(s).receiveResult(pick, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals("com.mini.game", AccountPrefs.getGamePackage());
        // The stored path is the document URI of com.mini.game/files/miniplay within the
        // Android/data tree, with colons and slashes percent-encoded.
        assertEquals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.mini.game%2Ffiles%2Fminiplay", AccountPrefs.getGamePath());
        assertEquals("迷你游戏", s.binding.miniGameAppName.getText().toString());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void miniIdSetThroughPopupEmptyRefused() {
        SettingsActivity s = settings();
        // Opens the popup; its views are reached through the activity's findViewById.
        s.binding.setMiniId.performClick();
        // Confirming with the box empty is refused with a toast and stores nothing.
        s.findViewById(R.id.rBtn).performClick();
        assertEquals("请输入迷你号", ShadowToast.getTextOfLatestToast());
        assertNull(AccountPrefs.getMiniId());
        ((EditText) s.findViewById(R.id.editText)).setText("10086");
        s.findViewById(R.id.rBtn).performClick();
        // Confirming with text closes the popup, so its edit box is gone, and the id is stored and
        // shown.
        assertNull(s.findViewById(R.id.editText));
        assertEquals("10086", AccountPrefs.getMiniId());
        assertEquals("10086", s.binding.miniId.getText().toString());
    }

    @Test
    public void ownMapsOnlyNeedsMiniIdOtherSwitchStored() {
        SettingsActivity s = settings();
        // Own-maps-only is refused with a toast while no mini id is set; both the switch and the
        // stored flag stay off.
        s.binding.switchBtn2.performClick();
        assertEquals("请先设置迷你号", ShadowToast.getTextOfLatestToast());
        assertFalse(s.binding.switchBtn2.isChecked() || AccountPrefs.isOwnMapsOnly());
        // Hide-empty-maps has no such condition and is stored at once.
        s.binding.switchBtn1.performClick();
        assertTrue(AccountPrefs.isHideEmptyMaps());
        AccountPrefs.setMiniId("10086");
        s.binding.switchBtn2.performClick();
        assertTrue(AccountPrefs.isOwnMapsOnly());
        // A second screen reads both switches back from the stored values.
        SettingsActivity again = settings();
        assertTrue(again.binding.switchBtn1.isChecked() && again.binding.switchBtn2.isChecked());
    }

    @Test
    public void permissionsAndAboutOpen() {
        SettingsActivity s = settings();
        // Each row starts its screen; started() checks the class of the latest start.
        s.binding.appPermission.performClick();
        assertEquals(RabbitPermissionActivity.class.getName(), started(s));
        s.binding.appAbout.performClick();
        assertEquals(AboutActivity.class.getName(), started(s));
    }

    private static RabbitPermissionActivity permissions() {
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage
        // Granted before the screen is built, so its first display already shows the grant.
        shadowOf(MyApplication.instance).grantPermissions(WRITE);
        return Robolectric.buildActivity(RabbitPermissionActivity.class).setup().get();
    }

    private static boolean ok(ImageView icon) {
        // An icon counts as granted when its drawable was made from ic_success.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_success;
    }

    @Test
    public void fourStatusesFollowTheSystem() {
        // Shared storage but no grants: none of the four icons is a success.
        ShadowEnvironment.addExternalDir("sdcard");
        RabbitPermissionActivity p = Robolectric.buildActivity(RabbitPermissionActivity.class).setup().get();
        assertFalse(ok(p.binding.permissionIcon1) || ok(p.binding.permissionIcon2) || ok(p.binding.permissionIcon3) || ok(p.binding.permissionIcon4));
        // Overlay allowed, then a new screen with the write grant: icons 1, 2 and 4 succeed.
        ShadowSettings.setCanDrawOverlays(true);
        p = permissions();
        assertTrue(ok(p.binding.permissionIcon1) && ok(p.binding.permissionIcon2) && ok(p.binding.permissionIcon4));
        assertFalse(ok(p.binding.permissionIcon3)); // no data-folder grant yet
        assertEquals("手动授权", p.binding.permissionText.getText().toString());
    }

    @Test
    public void dataFolderGrantPersisted() {
        RabbitPermissionActivity p = permissions();
        // The data-folder row asks first in a popup; confirming starts the folder picker with
        // request code 2021.
        p.binding.permissionBtn3.performClick();
        p.findViewById(R.id.rBtn).performClick();
        ShadowActivity.IntentForResult req = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(2021, req.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, req.intent.getAction());
        // A cancelled pick leaves the icon unchanged.
        shadowOf(p).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        assertFalse(ok(p.binding.permissionIcon3));
        // The Android/data tree on primary storage, in the form the system picker returns.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        shadowOf(p).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertTrue(ok(p.binding.permissionIcon3));
        // The grant is kept: StorageUtils no longer asks for data access.
        assertFalse(StorageUtils.needsDataAccess());
    }

    /**
     * Sets the all-files-access app op for the app's uid and the given package in the shadow
     * AppOpsManager; tests switch it between a request and its result, as a user would in system
     * settings.
     */
    private static void allFiles(String pkg, int mode) {
        MyApplication app = MyApplication.instance;
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage", app.getApplicationInfo().uid, pkg, mode);
    }

    @Test
    public void allFilesRequest() {
        // Denied at the start, so icon 2 shows no success.
        allFiles("cn.selvanix.minirabbit", AppOpsManager.MODE_IGNORED);
        RabbitPermissionActivity p = permissions();
        assertFalse(ok(p.binding.permissionIcon2));
        p.binding.permissionBtn2.performClick();
        Intent all = shadowOf(p).getNextStartedActivityForResult().intent;
        // The request opens the system all-files screen for this package.
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION package:cn.selvanix.minirabbit", all.getAction() + " " + all.getDataString());
        // Allowed while the settings screen is away; the arriving result then turns icon 2 to
        // success.
        allFiles("cn.selvanix.minirabbit", AppOpsManager.MODE_ALLOWED);
        shadowOf(p).receiveResult(all, Activity.RESULT_OK, null);
        assertTrue(ok(p.binding.permissionIcon2));
    }

    /** The system settings screen for the action exists, as on a device. */
    private static void settingsScreen(String action) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = "com.android.settings";
        r.activityInfo.name = action;
        shadowOf(MyApplication.instance.getPackageManager()).addResolveInfoForIntent(new Intent(action, Uri.parse("package:cn.selvanix.minirabbit")), r);
    }

    @Test
    public void overlayRequest() {
        settingsScreen(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        RabbitPermissionActivity p = permissions();
        p.binding.permissionBtn4.performClick();
        // The overlay button starts the blankj utilcode helper activity instead of the settings
        // screen; it is built from that intent and makes the settings request itself.
        ActivityController<UtilsTransActivity> tc = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(p).getNextStartedActivity()).setup();
        Intent req = shadowOf(tc.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, req.getAction());
        // Overlay granted while settings is open; the result goes to the helper, which is then
        // closed through its lifecycle before the check.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(tc.get()).receiveResult(req, Activity.RESULT_OK, null);
        tc.pause().stop().destroy();
        assertTrue(ok(p.binding.permissionIcon4));
    }

    @Test
    public void appDetailsOpen() {
        settingsScreen(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        RabbitPermissionActivity p = permissions();
        // Opens the system app-details screen for this package.
        p.binding.permissionBtn1.performClick();
        Intent details = shadowOf(p).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:cn.selvanix.minirabbit", details.getAction() + " " + details.getDataString());
    }
}
