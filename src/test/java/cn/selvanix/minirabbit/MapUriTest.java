/*
 * Runs the map list, coordinate editing and backpack replacement with the game path stored as a
 * documents-provider URI, so all reads and writes go through the content resolver instead of file
 * paths. game() points SettingsTest.Docs at a temp folder, registers it under the external-storage
 * authority and creates w1001, owned by ID and holding a role file, and w1002, owned by someone
 * else. The builders and view helpers come from MapJobsTest, so the expected bytes are computed
 * the same way as in the file-path tests.
 */
package cn.selvanix.minirabbit;

import static cn.selvanix.minirabbit.MapJobsTest.*;
import static cn.selvanix.minirabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

import cn.selvanix.minirabbit.entity.MiniMap;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AccountPrefs;
import util.DataStore;
import util.HexUtils;

/** The map jobs with the game path the picker stores on Android 11+: a document URI (SettingsTest.Docs over a temp folder). */
@RunWith(RobolectricTestRunner.class)
public class MapUriTest {
    /**
     * A document URI, not a tree URI; its encoded path points at Android/data/.../files/miniplay
     * inside the provider's root.
     */
    static final String GAME = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"
            + "/document/primary%3AAndroid%2Fdata%2Fcom.mini.game%2Ffiles%2Fminiplay";
    /**
     * %2F is the encoded slash, so the map's URI is the game URI followed by /data/w1001 in the
     * same encoding.
     */
    static final String MAP = GAME + "%2Fdata%2Fw1001";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File data, role;

    @BeforeClass
    public static void server() throws Exception { startServer(); }

    /** <game>/data/w1001 (the player's map) and w1002 (another player's) in the provider's folder. */
    @Before
    public void game() throws Exception {
        // The provider serves files from the temp root, so the files written below are what the
        // URIs resolve to.
        SettingsTest.Docs.root = tmp.getRoot();
        Robolectric.buildContentProvider(SettingsTest.Docs.class).create("com.android.externalstorage.documents");
        // a documents provider, as the system's is, so document URIs are told from tree URIs
        android.content.pm.ResolveInfo docs = new android.content.pm.ResolveInfo();
        docs.providerInfo = new android.content.pm.ProviderInfo();
        docs.providerInfo.authority = "com.android.externalstorage.documents";
        shadowOf(MyApplication.instance.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.DocumentsContract.PROVIDER_INTERFACE), docs);
        // This folder mirrors the path encoded in GAME; writes through the resolver land here,
        // where the test reads them back.
        data = tmp.newFolder("Android", "data", "com.mini.game", "files", "miniplay", "data");
        AccountPrefs.setGamePath(GAME);
        AccountPrefs.setMiniId(ID);
        new File(data, "w1001/roles").mkdirs();
        new File(data, "w1002").mkdirs();
        HexUtils.writeHex(data + "/w1001/wdesc.fb", wdesc(Long.parseLong(ID), "00", "03", "小岛", "一座岛", "兔子"));
        HexUtils.writeHex(data + "/w1002/wdesc.fb", wdesc(2000002L, "00", "03", "别人的", "某人"));
        // Kept as a File so tests can read the bytes written through the resolver and delete the
        // file between rounds.
        role = new File(data, "w1001/roles/u" + ID + ".p");
        HexUtils.writeHex(role.getPath(), role(HexUtils.intToHex(12345), XYZ));
    }

    @Test
    public void mapListReadsTheDocumentTreeAndOpensTheEditor() throws Exception {
        AccountPrefs.setOwnMapsOnly(true);
        AccountPrefs.setHideEmptyMaps(true); // hide empty maps: w1003 has nothing in m0 and m1
        new File(data, "w1001/m0").mkdirs();
        // A file under m0 marks w1001 as non-empty; w1003 gets an m0 folder with no file in it.
        HexUtils.writeHex(data + "/w1001/m0/c0", "00");
        new File(data, "w1003/m0").mkdirs();
        HexUtils.writeHex(data + "/w1003/wdesc.fb", wdesc(Long.parseLong(ID), "00", "03", "空的", "兔子"));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 2), "png", new File(data, "w1001/thumb.png_"));
        SelectMiniMapActivity a = Robolectric.buildActivity(SelectMiniMapActivity.class).setup().get();
        waitFor(() -> a.binding.recyclerView.getAdapter() != null);
        @SuppressWarnings("unchecked")
        List<MiniMap> maps = ((BaseQuickAdapter<MiniMap, ?>) a.binding.recyclerView.getAdapter()).getData();
        assertEquals(1, maps.size()); // w1002 is not the player's, w1003 is empty
        MiniMap m = maps.get(0);
        // The map path and icon path come back as document URIs with encoded segments, not as file
        // paths.
        assertEquals(MAP + "|小岛|一座岛|兔子|" + MAP + "%2Fthumb.png_",
                m.getMapPath() + "|" + m.getTitle() + "|" + m.getDescribe() + "|" + m.getAuthor() + "|" + m.getMapIconPath());
        View item = firstItem(a.binding.recyclerView);
        assertNotNull(findText(item, "小岛"));
        item.findViewById(R.id.listItem).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        EditMiniMapActivity e = Robolectric.buildActivity(EditMiniMapActivity.class, next).setup().get();
        // The icon is loaded through the resolver; the 4-pixel width proves the right file was
        // read.
        assertEquals(4, ((BitmapDrawable) e.binding.mapIcon.getDrawable()).getBitmap().getWidth());
        assertEquals(MAP, e.miniMap.getMapPath());
    }

    @Test
    public void coordinatesAreWrittenThroughTheResolver() {
        MiniMap m = new MiniMap();
        m.setMapPath(MAP);
        EditMiniMapActivity a = Robolectric.buildActivity(EditMiniMapActivity.class, new Intent().putExtra("map", m)).setup().get();
        click(a, R.id.editBackpackXYZ);
        assertEquals("100", ((EditText) root(a).findViewById(R.id.editX)).getText().toString());
        type(a, R.id.editX, "-20");
        type(a, R.id.editY, "70");
        click(a, R.id.rBtn);
        assertEquals("修改成功！", toast());
        // -20 becomes -2000 (30f8ffff) and 70 becomes 7000, 0x1b58 (581b0000); Z keeps 0cfeffff.
        assertEquals(role(HexUtils.intToHex(12345), "30f8ffff" + "0cfeffff" + "581b0000"), HexUtils.readHex(role.getPath()));
    }

    @Test
    public void backpackIsAppliedThroughTheResolverAlsoWhenTheRoleFileIsNew() throws Exception {
        DataStore.writeFile(DataStore.newLocalBackpackPath(), "{\"title\":\"矿工\",\"backpack\":{\"exp\":5,"
                + "\"shortcutBar\":[{\"id\":11618,\"count\":3,\"durability\":0}]}}");
        BackpackActivity a = Robolectric.buildActivity(BackpackActivity.class, new Intent()
                .putExtra("isReplaceBackpack", true).putExtra("mapPath", MAP)).setup().get();
        waitFor(() -> a.localRecyclerView.getAdapter() != null);
        // The first round replaces an existing role file; the role.delete at the end of it makes
        // the second round create the file anew through the resolver.
        for (String done : new String[]{"替换成功！", "替换成功\n当前地图不存在迷你号：" + ID + "的背包\n已进行直接替换！"}) {
            firstItem(a.localRecyclerView).findViewById(R.id.listItem).performClick();
            click(a, R.id.btn1);
            click(a, R.id.rBtn);
            assertEquals(done, toast());
            String hex = HexUtils.readHex(role.getPath());
            assertTrue(hex.contains(HexUtils.shortToHex(3) + "0000" + "e8030000" + HexUtils.intToHex(11618)));
            // The short first toast, 5 chars, means the old position was kept; the long one means
            // the fixed new-file position was written.
            assertEquals(done.length() < 6 ? XYZ : "d4030000bc020000d5ffffff", HexUtils.getXyz(hex));
            // The delete must succeed, which also proves the file was written.
            assertTrue(role.delete());
        }
    }
}
