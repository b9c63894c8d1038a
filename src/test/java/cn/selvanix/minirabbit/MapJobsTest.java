/*
 * Robolectric tests that build a map folder in a temporary game directory, with hand-assembled
 * wdesc.fb and role files, and drive the map list, map editor, rune editor and backpack list
 * through their views. Each test then checks the toast and compares the bytes on disk with what
 * the builders below produce. makeMap sets the account's game path and mini id and writes w1001
 * with an owned header and a role file holding item 12345 at XYZ; every test except the one
 * without a game path calls it first. The static builders and view helpers are also imported by
 * MapUriTest.
 */
package cn.selvanix.minirabbit;

import static cn.selvanix.minirabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvanix.minirabbit.entity.BackupsBackpack;
import cn.selvanix.minirabbit.entity.MiniMap;
import cn.selvanix.minirabbit.popup.ReplaceItemPopup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PathUtils;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.AccountPrefs;
import util.DataStore;
import com.blankj.utilcode.util.FileIOUtils;
import util.HexUtils;

/** The map jobs on a map folder made here: <game>/data/w1001 with wdesc.fb and roles/u<id>.p. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * Mini id of the player; the role file name, the wdesc owner and the id at the end of each
     * role record are all derived from it.
     */
    static final String ID = "1000001";
    // x 100, z -5, y 64 as the game stores them (little-endian, times 100)
    static final String XYZ = "10270000" + "0cfeffff" + "00190000"; // 100, -5 (int32 -500), 64
    /**
     * The rune block is stored as plain JSON text inside the role file, so the rune test can find
     * and swap it as a hex substring.
     */
    static final String RUNE = "{\n\"itemid\": 11618,\n\"runeid\": 1501,\n\"val0\": 1,\n\"val1\": 15}";

    /**
     * A fresh temporary folder per test serves as the game path, so no test sees another's maps.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File map;

    @BeforeClass
    public static void server() throws Exception { startServer(); }

    /** A flatbuffer string: length, UTF-8 bytes, a zero byte, padded to 4 bytes. */
    static String fbs(String s) {
        // The length hex is built from the UTF-8 byte count, so for Chinese text it counts bytes
        // rather than chars. The padding below measures the whole builder, length included, so it
        // is the total that lands on a multiple of 8 hex digits (4 bytes).
        StringBuilder h = new StringBuilder(HexUtils.intToHex(s.getBytes(java.nio.charset.StandardCharsets.UTF_8).length) + HexUtils.toHex(s) + "00");
        while (h.length() % 8 != 0) h.append("00");
        return h.toString();
    }

    /** wdesc.fb: header, text fields, then the bytes 21 and 19 before the owner's id (the mode). */
    static String wdesc(long owner, String m21, String m19, String... fields) {
        // 32 hex zeros make a 16-byte all-zero header; hex offset 20 inside it is the byte the
        // mode-zero test expects to become 05.
        StringBuilder h = new StringBuilder(new String(new char[32]).replace("\0", "0"));
        // Fields are read back in order as title, description and author; w1004 gives only two,
        // and the list then shows its second field as author and a stock description.
        for (String f : fields) h.append(fbs(f));
        // After m21, a zero byte and m19 come 18 zero bytes (36 hex digits), so with i as the hex
        // index of the owner id, m19 sits at i-38 and m21 at i-42, the offsets the mode tests
        // splice at.
        return h.append(m21).append("00").append(m19).append(new String(new char[36]).replace("\0", "0"))
                .append(HexUtils.longToHex(owner)).append("00000000").toString();
    }

    /** A role file: an item id, a rune block, the role table's marker and the position. */
    static String role(String item, String xyz) {
        // Only the item id and the position vary, so a test can build the exact expected file by
        // calling role again with a new item or position.
        return "0c000000" + item + "04000000" + HexUtils.toHex(RUNE) + "000000"
                + "140030002800040010001c00200000000000" + "240014000000" + xyz
                + "00000000" + HexUtils.longToHex(Long.parseLong(ID)) + "00000000";
    }

    /**
     * withM0 creates m0/c so the map counts as non-empty; without it the map is one the hide-empty
     * setting drops.
     */
    File folder(String name, long owner, boolean withM0, String... fields) throws Exception {
        File w = new File(tmp.getRoot(), "data/" + name);
        // mkdirs on roles also creates data/<name>, so wdesc.fb can be written next.
        new File(w, "roles").mkdirs();
        HexUtils.writeHex(w + "/wdesc.fb", wdesc(owner, "00", "03", fields));
        if (withM0) { new File(w, "m0").mkdirs(); new File(w, "m0/c").createNewFile(); }
        return w;
    }

    void makeMap() throws Exception {
        // The game path is the temp root, so folder() puts maps under <root>/data, where the map
        // list looks.
        AccountPrefs.setGamePath(tmp.getRoot().getPath());
        AccountPrefs.setMiniId(ID);
        map = folder("w1001", Long.parseLong(ID), true, "小岛", "一座岛", "兔子");
        HexUtils.writeHex(rolePath(), role(HexUtils.intToHex(12345), XYZ));
    }

    /**
     * Role files are named u<mini id>.p inside the map's roles folder; the editor reads and writes
     * this one file.
     */
    String rolePath() { return map + "/roles/u" + ID + ".p"; }

    /**
     * The editor takes the map only as a MiniMap extra holding its path; setup runs the lifecycle
     * through resume.
     */
    EditMiniMapActivity editor() {
        MiniMap m = new MiniMap();
        m.setMapPath(map.getPath());
        return Robolectric.buildActivity(EditMiniMapActivity.class,
                new Intent().putExtra("map", m)).setup().get();
    }

    static View root(Activity a) { return a.findViewById(android.R.id.content); }

    /**
     * Idling after the click lets posted work, dialogs and toasts finish before the caller
     * asserts.
     */
    static void click(Activity a, int id) { root(a).findViewById(id).performClick(); idle(); }

    static void type(Activity a, int id, String text) { ((EditText) root(a).findViewById(id)).setText(text); }

    /**
     * Runs every task queued on the main looper, since Robolectric does not run them on its own.
     */
    static void idle() { shadowOf(android.os.Looper.getMainLooper()).idle(); }

    /**
     * String.valueOf turns a missing toast into "null", so a failed assertion shows that no toast
     * was shown.
     */
    static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /**
     * A RecyclerView has no child views until it is measured and laid out; the 1000x3000 exact
     * size is enough for the first rows to be bound.
     */
    static View firstItem(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.getChildAt(0);
    }

    @Test
    public void mapListShowsOwnNonEmptyMapsAndOpensTheEditor() throws Exception {
        makeMap();
        // With both filters on, only maps owned by ID with an m0 folder are expected; w1002 has
        // another owner and w1003 has no m0.
        AccountPrefs.setHideEmptyMaps(true);
        AccountPrefs.setOwnMapsOnly(true);
        // Image type 2 is TYPE_INT_ARGB; the 4-pixel width is what the editor's icon must show
        // later, proving the thumbnail file was loaded.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 2), "png", new File(map, "thumb.png_"));
        folder("w1004", Long.parseLong(ID), true, "两栏", "作者");
        folder("w1002", 2000002L, true, "别人的");
        folder("w1003", Long.parseLong(ID), false, "空的");
        // w9999999 and w12 are owned and non-empty, yet the list is expected to leave them out,
        // which keeps the count at 2.
        folder("w9999999", Long.parseLong(ID), true, "忽略");
        folder("w12", Long.parseLong(ID), true, "短名");

        SelectMiniMapActivity a = Robolectric.buildActivity(SelectMiniMapActivity.class).setup().get();
        waitFor(() -> a.binding.recyclerView.getAdapter() != null);
        @SuppressWarnings("unchecked")
        List<MiniMap> maps = new ArrayList<>(((com.chad.library.adapter.base.BaseQuickAdapter<MiniMap, ?>)
                a.binding.recyclerView.getAdapter()).getData());
        // The adapter's order is not fixed, so the maps are sorted by path to put w1001 before
        // w1004.
        maps.sort((p, q) -> p.getMapPath().compareTo(q.getMapPath()));
        assertEquals(2, maps.size());
        MiniMap m = maps.get(0);
        assertEquals(map.getPath(), m.getMapPath());
        assertEquals("小岛|一座岛|兔子", m.getTitle() + "|" + m.getDescribe() + "|" + m.getAuthor());
        assertEquals(map + "/thumb.png_", m.getMapIconPath());
        assertEquals("两栏|什么描述也没有|作者", maps.get(1).getTitle() + "|" + maps.get(1).getDescribe() + "|" + maps.get(1).getAuthor());

        View item = firstItem(a.binding.recyclerView);
        // The first laid-out child may be w1004's row; if it does not show 小岛, the second child is
        // used.
        if (findText(item, "小岛") == null) item = a.binding.recyclerView.getChildAt(1);
        item.findViewById(R.id.listItem).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditMiniMapActivity.class.getName(), next.getComponent().getClassName());
        EditMiniMapActivity e = Robolectric.buildActivity(EditMiniMapActivity.class, next).setup().get();
        // The editor was started from the list's own Intent, so the 4-pixel bitmap shows the icon
        // path travelled with it.
        assertEquals(4, ((android.graphics.drawable.BitmapDrawable) e.binding.mapIcon.getDrawable()).getBitmap().getWidth());
        assertNotNull(e.miniMap.getMapPath());
    }

    @Test
    public void mapListWithoutGamePathSendsToSettings() {
        // No game path was set, so the list must refuse, open settings and finish itself.
        SelectMiniMapActivity a = Robolectric.buildActivity(SelectMiniMapActivity.class).setup().get();
        assertEquals("未设置平台！", toast());
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backupWritesTheRoleFileIntoTheBackups() throws Exception {
        makeMap();
        EditMiniMapActivity a = editor();
        click(a, R.id.backupsBackpack);
        type(a, R.id.editText, "开荒前");
        type(a, R.id.editMessageText, "第一天");
        click(a, R.id.rBtn);
        assertEquals("备份成功！", toast());
        // Backups are written under the app's external files folder; exactly one file means one
        // backup per confirm.
        File[] files = new File(PathUtils.getExternalAppFilesPath(), DataStore.backupsBackpackPath).listFiles();
        assertEquals(1, files.length);
        BackupsBackpack b = JSON.parseObject(FileIOUtils.readFile2String(files[0]), BackupsBackpack.class);
        assertEquals("开荒前|第一天", b.getTitle() + "|" + b.getDescription());
        // The backup stores the role file's full hex, not a parsed form, so it must match the file
        // byte for byte.
        assertEquals(HexUtils.readHex(rolePath()), b.getBackpack());
    }

    @Test
    public void replaceBackpackOpensTheBackpackListInReplaceMode() throws Exception {
        makeMap();
        EditMiniMapActivity a = editor();
        click(a, R.id.replaceBackpack);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BackpackActivity.class.getName(), next.getComponent().getClassName());
        // Replace mode and the map path are the two extras BackpackActivity needs to write into
        // this map's role file.
        assertTrue(next.getBooleanExtra("isReplaceBackpack", false));
        assertEquals(map.getPath(), next.getStringExtra("mapPath"));
    }

    @Test
    public void coordinatesShowAndWriteBackInPlace() throws Exception {
        makeMap();
        EditMiniMapActivity a = editor();
        click(a, R.id.editBackpackXYZ);
        // The fields show X, Z, Y in the order the file stores them; the values are the stored
        // numbers divided by 100.
        assertEquals("100|-5|64", ((EditText) root(a).findViewById(R.id.editX)).getText() + "|"
                + ((EditText) root(a).findViewById(R.id.editZ)).getText() + "|"
                + ((EditText) root(a).findViewById(R.id.editY)).getText());
        type(a, R.id.editX, "-20");
        click(a, R.id.rBtn);
        assertEquals("修改成功！", toast());
        // -20 times 100 is -2000, 0xfffff830, stored little-endian as 30f8ffff; Z and Y keep their
        // bytes and nothing else in the file moves.
        assertEquals(role(HexUtils.intToHex(12345), "30f8ffff" + "0cfeffff" + "00190000"), HexUtils.readHex(rolePath()));
    }

    @Test
    public void editorRefusesWrongOrEmptyInput() throws Exception {
        makeMap();
        EditMiniMapActivity a = editor();
        // Kept to prove that none of the refused actions below touched the role file.
        String before = HexUtils.readHex(rolePath());
        click(a, R.id.backupsBackpack);
        click(a, R.id.rBtn);
        assertEquals("请输入标题！", toast());
        // After a refusal the dialog stays open, so the cancel button has to close it before the
        // next dialog.
        assertNotNull(root(a).findViewById(R.id.editMessageText));
        click(a, R.id.lBtn);
        click(a, R.id.editBackpackXYZ);
        type(a, R.id.editY, "");
        click(a, R.id.rBtn);
        assertEquals("请输入完整坐标数值！", toast());
        type(a, R.id.editY, "6x");
        click(a, R.id.rBtn);
        assertEquals("格式化坐标值出错！", toast());
        click(a, R.id.lBtn);
        // No backup exists yet for this map, so restoring must fail without writing.
        a.restoreBackup();
        assertEquals("备份文件不存在！", toast());
        assertEquals(before, HexUtils.readHex(rolePath()));
        // listFiles returns null when the folder does not exist, so no backup file or folder was
        // created.
        assertNull(new File(PathUtils.getExternalAppFilesPath(), DataStore.backupsBackpackPath).listFiles());
        // Rewriting the header with another owner makes the mode job refuse, because the owner id
        // is what it searches for.
        HexUtils.writeHex(map + "/wdesc.fb", wdesc(2000002L, "00", "03", "别人的"));
        a.chooseTargetMode();
        assertEquals("无法查找数据，请确认该地图是否是：" + ID + "创建的！", toast());
        new File(rolePath()).delete();
        click(a, R.id.editBackpackXYZ);
        // With the role file gone, the coordinate dialog must not open.
        assertEquals("当前地图不存在迷你号：" + ID + "的背包", toast());
        // EditRuneActivity started without a mapPath extra must finish itself.
        assertTrue(Robolectric.buildActivity(EditRuneActivity.class, new Intent()).setup().get().isFinishing());
        assertEquals("传递参数失败！", toast());
    }

    @Test
    public void memberJobsRefuseNonMembers() throws Exception {
        makeMap();
        EditMiniMapActivity a = editor();
        // The member check needs the user info fetched from the test server, so the menu is only
        // used once it has arrived.
        waitFor(() -> MyApplication.instance.getUserInfo() != null);
        for (String job : new String[]{"模式修改", "符文修改", "物品修改"}) {
            // Clearing the toast each round makes each assertion see the toast of this job, not
            // the one before.
            ShadowToast.reset();
            click(a, R.id.menu);
            findText(root(a), job).performClick();
            idle();
            assertEquals("高级会员功能！", toast());
        }
        // No job screen was opened for a non-member.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void modeChangeWritesTheModeOnceBackedUpAndRestores() throws Exception {
        makeMap();
        String original = HexUtils.readHex(map + "/wdesc.fb");
        EditMiniMapActivity a = editor();
        a.chooseTargetMode();
        RecyclerView list = root(a).findViewById(R.id.mRecyclerView);
        // Seven modes are offered; the first row writes mode 01.
        assertEquals(7, list.getAdapter().getItemCount());
        firstItem(list).findViewById(R.id.listItem).performClick(); // 01 创造
        assertEquals("修改成功！", toast());
        String changed = HexUtils.readHex(map + "/wdesc.fb");
        int i = original.indexOf(HexUtils.longToHex(Long.parseLong(ID)));
        // i-38 to i-36 is the byte m19 (03 here) that wdesc places two bytes before the 18 zero
        // bytes preceding the owner id.
        assertEquals(original.substring(0, i - 38) + "01" + original.substring(i - 36), changed);
        a.chooseTargetMode();
        firstItem(root(a).findViewById(R.id.mRecyclerView)).findViewById(R.id.listItem).performClick();
        // After a second change the backup still holds the first original, so the backup is taken
        // once and not overwritten.
        assertEquals(original, HexUtils.readHex(DataStore.getMapBackupPath("w1001")));
        a.restoreBackup();
        assertEquals("恢复成功！", toast());
        // Restoring brings back the exact original, undoing both changes.
        assertEquals(original, HexUtils.readHex(map + "/wdesc.fb"));
    }

    @Test
    public void modeSitsTwoBytesEarlierAfterAHighValueAndModeZeroAlsoSetsTheHeader() throws Exception {
        makeMap();
        // m19 is 0a here instead of 03, which moves the written mode to the m21 byte.
        String original = wdesc(Long.parseLong(ID), "00", "0a", "小岛");
        HexUtils.writeHex(map + "/wdesc.fb", original);
        EditMiniMapActivity a = editor();
        a.chooseTargetMode();
        firstItem(root(a).findViewById(R.id.mRecyclerView)).findViewById(R.id.listItem).performClick();
        int i = original.indexOf(HexUtils.longToHex(Long.parseLong(ID)));
        // Expected: hex 20-22 in the header becomes 05 and the byte at i-42 (m21, two bytes before
        // the usual mode byte) becomes 01; everything else is unchanged.
        String expected = original.substring(0, 20) + "05" + original.substring(22, i - 42) + "01" + original.substring(i - 40);
        assertEquals(expected, HexUtils.readHex(map + "/wdesc.fb"));
    }

    @Test
    public void runesAreListedCheckedAndSaved() throws Exception {
        makeMap();
        String before = HexUtils.readHex(rolePath());
        EditRuneActivity a = Robolectric.buildActivity(EditRuneActivity.class,
                new Intent().putExtra("mapPath", map.getPath())).setup().get();
        View item = firstItem(a.binding.mRecyclerView);
        // The rune's item id 11618 is shown by its item name, so the list resolves ids to names.
        assertNotNull(findText(item, "低级攻击符文宝石"));
        ((EditText) item.findViewById(R.id.edit2)).setText("15");
        item.findViewById(R.id.doEdit).performClick();
        // A new rune id must keep the old id's digit count: "15" has 2 digits against 1501's 4.
        assertEquals("新属性Id长度与原来长度不一致！", toast());
        ((EditText) item.findViewById(R.id.edit2)).setText("1505");
        ((EditText) item.findViewById(R.id.edit3)).setText("5"); // only val0's 1, not the 1s of the other fields
        item.findViewById(R.id.doEdit).performClick();
        // Row edits stay in memory until save writes the role file.
        a.binding.save.performClick();
        assertEquals("保存成功！", toast());
        // Only the rune block's text changes, and with same-length values, so the rest of the file
        // keeps its offsets.
        assertEquals(before.replace(HexUtils.toHex(RUNE), HexUtils.toHex(RUNE.replace("1501", "1505")
                .replace("\"val0\": 1,", "\"val0\": 5,"))), HexUtils.readHex(rolePath()));
    }

    @Test
    public void itemIdsAreReplacedInTheRoleFile() throws Exception {
        makeMap();
        EditMiniMapActivity a = editor();
        // what showReplaceItemDialog opens behind the member check
        new XPopup.Builder(a).destroyOnDismiss(true).asCustom(new ReplaceItemPopup(a) {
            @Override
            public void replaceItem(String searchText, String replaceText) {
                super.replaceItem(searchText, replaceText);
                a.replaceText(searchText, replaceText);
            }
        }).show();
        click(a, R.id.rBtn);
        assertEquals("请输入原物品Id", toast());
        type(a, R.id.oldItemId, "12345");
        click(a, R.id.rBtn);
        assertEquals("请输入新物品Id", toast());
        // 99999999999 is above the int maximum 2147483647, and it is refused as a format error.
        type(a, R.id.newItemId, "99999999999");
        click(a, R.id.rBtn);
        assertEquals("物品Id格式错误！", toast());
        type(a, R.id.newItemId, "23456");
        click(a, R.id.rBtn);
        assertEquals("替换成功！", toast());
        // Only the item id changed; the rune block and the position are as before.
        assertEquals(role(HexUtils.intToHex(23456), XYZ), HexUtils.readHex(rolePath()));
    }

    /**
     * Starts the backpack list in replace mode aimed at this test's map.
     */
    BackpackActivity backpackList() {
        return Robolectric.buildActivity(BackpackActivity.class, new Intent()
                .putExtra("isReplaceBackpack", true).putExtra("mapPath", map.getPath())).setup().get();
    }

    @Test
    public void applyingABackpackKeepsTheRolePosition() throws Exception {
        makeMap();
        // A local backpack with one shortcut-bar entry, item 11618 with count 3; converting it
        // builds a whole new role file.
        DataStore.writeFile(DataStore.newLocalBackpackPath(), "{\"title\":\"矿工\",\"backpack\":{\"exp\":5,"
                + "\"shortcutBar\":[{\"id\":11618,\"count\":3,\"durability\":0}]}}");
        BackpackActivity a = backpackList();
        waitFor(() -> a.localRecyclerView.getAdapter() != null);
        firstItem(a.localRecyclerView).findViewById(R.id.listItem).performClick();
        click(a, R.id.btn1);
        click(a, R.id.rBtn);
        assertEquals("替换成功！", toast());
        String hex = HexUtils.readHex(rolePath());
        // The new contents come from the backpack, but the position is copied from the old role
        // file.
        assertEquals(XYZ, HexUtils.getXyz(hex));
        // That fixed position is what is written when no role file exists; here it must not
        // appear, since a role file was present.
        assertFalse(hex.contains("d4030000bc020000d5ffffff"));
        // The shortcut entry for 11618 with count 3 must be in the built file.
        assertTrue(hex.contains(HexUtils.shortToHex(3) + "0000" + "e8030000" + HexUtils.intToHex(11618)));
        // The built record ends with the player's id, as role() does, so the file belongs to this
        // mini id.
        assertTrue(hex.endsWith(HexUtils.longToHex(Long.parseLong(ID)) + "00000000"));
        new File(rolePath()).delete();
        firstItem(a.localRecyclerView).findViewById(R.id.listItem).performClick();
        click(a, R.id.btn1);
        click(a, R.id.rBtn);
        // Without a role file the backpack is still written, with a toast that says it was a
        // direct replacement.
        assertEquals("替换成功\n当前地图不存在迷你号：" + ID + "的背包\n已进行直接替换！", toast());
        // With no old file to copy from, the position is the fixed value checked above.
        assertEquals("d4030000bc020000d5ffffff", HexUtils.getXyz(HexUtils.readHex(rolePath())));
        AccountPrefs.setMiniId("99999999999999999999"); // too long for the role's id: nothing is built or written
        String odd = map + "/roles/u99999999999999999999.p";
        HexUtils.writeHex(odd, role(HexUtils.intToHex(12345), XYZ));
        firstItem(a.localRecyclerView).findViewById(R.id.listItem).performClick();
        click(a, R.id.btn1);
        click(a, R.id.rBtn);
        assertEquals("转换背包文件过程出错！", toast());
        // The odd role file keeps its old bytes after the refused conversion.
        assertEquals(role(HexUtils.intToHex(12345), XYZ), HexUtils.readHex(odd));
    }

    @Test
    public void applyingABackupKeepsTheRolePosition() throws Exception {
        makeMap();
        // The backup holds item 777 at position 1, 2, 3, unlike the live file.
        String other = role(HexUtils.intToHex(777), "01000000" + "02000000" + "03000000");
        FileIOUtils.writeFileFromString(DataStore.getBackpackBackupPath(), JSON.toJSONString(new BackupsBackpack("旧", "", other)));
        BackpackActivity a = backpackList();
        waitFor(() -> a.backupsRecyclerView.getAdapter() != null);
        firstItem(a.backupsRecyclerView).findViewById(R.id.listItem).performClick();
        click(a, R.id.btn1);
        click(a, R.id.rBtn);
        assertEquals("替换成功！", toast());
        // The result has the backup's item but the live file's XYZ, so applying a backup also
        // keeps the position.
        assertEquals(role(HexUtils.intToHex(777), XYZ), HexUtils.readHex(rolePath()));
    }
}
