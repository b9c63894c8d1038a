/*
 * Robolectric tests that drive the backpack screens end to end: the local and backup lists, the
 * cloud and hot tabs, the editor with its per-slot editor, and the detail screen. Each test writes
 * JSON files into the app's external files folder, builds an activity, waits for its lists to
 * fill, then clicks views and checks toasts, files on disk and cell texts. Robolectric does not
 * carry a result from one screen back to the screen that started it, so each for-result hand-off
 * is replayed by hand with receiveResult.
 */
package cn.selvanix.minirabbit;

import static cn.selvanix.minirabbit.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.selvanix.minirabbit.entity.CloudBackpack;
import util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class BackpackJobsTest {
    /**
     * One local backpack file: exp 5, god mode off, and a single shortcut slot holding item 100
     * with count 3. Fastjson accepts the single quotes and unquoted keys. Several tests read these
     * values back after a round trip.
     */
    static final String PACK = "{title:'矿工',description:'挖矿用',backpack:{exp:5,god:false,shortcutBar:[{id:100,title:'草块',count:3,durability:0}],backpackBar:[],equipBar:[]}}";

    /**
     * Started once before any test in the class, not once per test.
     */
    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    // helpers, shared with ItemsTest and MailTest
    static File write(String folder, String name, String text) throws Exception {
        // Built under the same external files folder that DataStore resolves relative names
        // against, so a folder constant such as localBackpackPath lands where the app lists it.
        File f = new File(PathUtils.getExternalAppFilesPath() + "/" + folder, name);
        // Creates the folder chain on first use; Files.write throws when the parent folder is
        // missing.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    static JSONObject json(File f) throws Exception { return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), "UTF-8")); }

    static File[] files(String folder) {
        File[] f = new File(PathUtils.getExternalAppFilesPath(), folder).listFiles();
        // listFiles returns null when the folder does not exist yet, which counts here as zero
        // files.
        return f == null ? new File[0] : f;
    }

    /** Lays the view out (lists and popups get their cells). */
    static <V extends View> V lay(V v) {
        // A fixed 1080 by 4000 pass, so lists bind the cells that fit in that height before tests
        // look them up.
        v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    /** The topmost view over the activity: the open popup, else the screen. */
    static View top(Activity a) {
        // Lays out the whole decor view first, so a popup that was just added has been measured
        // before its views are searched.
        ViewGroup r = (ViewGroup) lay(a.getWindow().getDecorView()).findViewById(android.R.id.content);
        return r.getChildAt(r.getChildCount() - 1);
    }

    /** Clicks the text in the topmost view, or the nearest clickable around it. */
    static void tap(Activity a, String text) {
        View v = TestSupport.findText(top(a), text);
        // The text doubles as the assertion message, so a failed tap names what was missing.
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Lays the list out first. A position with no bound holder makes this throw on the null
     * holder.
     */
    static View cell(RecyclerView rv, int pos) { return lay(rv).findViewHolderForAdapterPosition(pos).itemView; }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /**
     * Returns -1 when the list has no adapter yet, so a wait for 0 cannot pass before the adapter
     * is set.
     */
    static int count(RecyclerView rv) { return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size(); }

    /**
     * Returns only the latest toast, so a check right after an action that shows no toast would
     * match an older one.
     */
    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** The numbers of the action buttons the open action popup shows. */
    static String actions(Activity a) {
        StringBuilder s = new StringBuilder();
        // Checks btn1 to btn9 in order and appends the number of each one shown. For example,
        // "235" means buttons 2, 3 and 5 are visible.
        for (int i = 1; i <= 9; i++)
            if (top(a).findViewById(a.getResources().getIdentifier("btn" + i, "id", a.getPackageName())).isShown()) s.append(i);
        return s.toString();
    }

    /**
     * rBtn is the confirming button of the open dialog. lBtn, clicked once below, dismisses the
     * dialog and leaves the file in place.
     */
    static void confirm(Activity a) { top(a).findViewById(R.id.rBtn).performClick(); }

    static BackpackActivity openList() {
        BackpackActivity a = Robolectric.buildActivity(BackpackActivity.class).setup().get();
        // setup() runs create, start and resume, but the lists fill later. The wait holds until
        // the local list is attached and both the local and backup lists are showing.
        waitFor(() -> a.localRecyclerView.isAttachedToWindow() && a.localRecyclerView.getVisibility() == View.VISIBLE
                && a.backupsRecyclerView.getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void listsShowTheirFilesAndDeleteAfterConfirming() throws Exception {
        File local = write(DataStore.localBackpackPath, "a.json", PACK);
        // This backup stores its backpack as a hex string rather than an object, and it has no
        // description.
        File backup = write(DataStore.backupsBackpackPath, "b.json", "{title:'备份一',backpack:'00ff'}");
        write(DataStore.localBackpackPath, "bad.json", "{title:"); // a broken file is passed over
        write(DataStore.backupsBackpackPath, "bad.json", "{title:");
        BackpackActivity a = openList();
        View c = cell(a.localRecyclerView, 0);
        // Title and message are joined with a space, so one assertion covers both.
        assertEquals("矿工 简介：挖矿用", text(c, R.id.title) + " " + text(c, R.id.message));
        View b = cell(a.backupsRecyclerView, 0);
        // The backup file has no description key, so the fallback text is expected.
        assertEquals("备份一 简介：暂无简介", text(b, R.id.title) + " " + text(b, R.id.message));

        c.performClick();
        // A local cell offers actions 2, 3 and 5; the backup cell below offers only 5.
        assertEquals("235", actions(a));
        // Closes the action popup, so the long-press dialog becomes the topmost view.
        top(a).findViewById(R.id.btnClose).performClick();
        c.performLongClick();
        assertEquals("是否删除该背包？", text(top(a), R.id.message));
        confirm(a);
        assertEquals("删除成功！", toast());
        assertFalse(local.exists());
        // The file is gone at once, but the list refreshes later, so the test waits for it.
        waitFor(() -> count(a.localRecyclerView) == 0);

        b.performClick();
        assertEquals("5", actions(a));
        // On a backup, btn5 opens a delete confirmation. Cancelling it with lBtn must keep the
        // file.
        top(a).findViewById(R.id.btn5).performClick();
        top(a).findViewById(R.id.lBtn).performClick();
        assertTrue(backup.exists());
        // Looked up again for the second try, which is confirmed with rBtn this time.
        cell(a.backupsRecyclerView, 0).performClick();
        top(a).findViewById(R.id.btn5).performClick();
        confirm(a);
        assertFalse(backup.exists());
        waitFor(() -> count(a.backupsRecyclerView) == 0);
    }

    @Test
    public void cloudBackpackCopiesToLocalAndDeletes() throws Exception {
        write(DataStore.localBackpackPath, "a.json", PACK.replace("矿工", "复制用"));
        // The user info is awaited before btn3 is pressed below.
        waitFor(() -> MyApplication.instance.getUserInfo() != null);
        BackpackActivity a = openList();
        cell(a.localRecyclerView, 0).performClick();
        // btn3 sends this local backpack to the cloud list, which is then expected to show it
        // first.
        top(a).findViewById(R.id.btn3).performClick();
        waitFor(() -> a.cloudRecyclerView.getVisibility() == View.VISIBLE && count(a.cloudRecyclerView) > 0);
        assertEquals("复制用", text(cell(a.cloudRecyclerView, 0), R.id.title));

        cell(a.cloudRecyclerView, 0).performClick();
        // A cloud cell offers actions 2, 4 and 5; btn4 copies the backpack into a new local file.
        assertEquals("245", actions(a));
        top(a).findViewById(R.id.btn4).performClick();
        assertEquals("保存成功！", toast());
        waitFor(() -> count(a.localRecyclerView) == 2);
        File[] local = files(DataStore.localBackpackPath);
        // The copy sits next to a.json under a new name, so whichever file is not a.json is the
        // copy.
        JSONObject copy = json(local[0].getName().equals("a.json") ? local[1] : local[0]);
        assertEquals("复制用", copy.getString("title"));
        // The slot's item id survives the upload and the copy back.
        assertEquals(100, copy.getJSONObject("backpack").getJSONArray("shortcutBar").getJSONObject(0).getIntValue("id"));

        // Counted before the long-press, so the wait below looks for exactly one cloud entry
        // fewer.
        int before = count(a.cloudRecyclerView);
        cell(a.cloudRecyclerView, 0).performLongClick();
        confirm(a);
        // Both the toast and the shorter list are awaited, because the delete completes after the
        // click returns.
        waitFor(() -> "删除成功！".equals(toast()) && count(a.cloudRecyclerView) == before - 1);
    }

    @Test
    public void hotBackpackOpensItsDetails() {
        BackpackActivity a = openList();
        // Page 3 of the view pager is used here as the hot list.
        a.binding.viewPager.setCurrentItem(3);
        waitFor(() -> a.hotRecyclerView.getVisibility() == View.VISIBLE);
        // The first hot entry is taken from the adapter's data, so the detail screen can be
        // checked against it.
        CloudBackpack first = (CloudBackpack) ((BaseQuickAdapter<?, ?>) a.hotRecyclerView.getAdapter()).getData().get(0);
        assertEquals(first.getTitle(), text(cell(a.hotRecyclerView, 0), R.id.title));
        cell(a.hotRecyclerView, 0).performClick();
        // A hot cell offers only btn6, which starts the detail screen.
        assertEquals("6", actions(a));
        top(a).findViewById(R.id.btn6).performClick();
        // The start happens after the click returns, so the test waits for it instead of reading
        // it at once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BackpackDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built by hand from the captured intent.
        BackpackDetailActivity d = Robolectric.buildActivity(BackpackDetailActivity.class, next).setup().get();
        assertEquals(first.getTitle(), d.binding.backpackTitle.getText().toString());
        assertEquals("背包编号：" + first.getId(), d.binding.backpackId.getText().toString());
        assertEquals("累计被使用：" + first.getDownload() + "次", d.binding.backpackUseCount.getText().toString());
        // The three counts are packed into one string, so a single assertion shows all three.
        assertEquals("5 8 30", d.binding.recyclerView.getAdapter().getItemCount() + " " + d.binding.recyclerView1.getAdapter().getItemCount()
                + " " + d.binding.recyclerView2.getAdapter().getItemCount());
        // Position 0 shows "1". Binding the same holder to position 3 must then clear the text, so
        // a reused cell does not keep an old value.
        RecyclerView.ViewHolder slot = lay(d.binding.recyclerView1).findViewHolderForAdapterPosition(0);
        assertEquals("1", text(slot.itemView, R.id.text));
        d.binding.recyclerView1.getAdapter().bindViewHolder(slot, 3); // the cell reused for an empty slot
        assertEquals("", text(slot.itemView, R.id.text));
    }

    /**
     * Clicks a slot and takes the for-result intent the editor started. It keeps that intent for
     * returnSlot and builds the slot editor from it.
     */
    static EditBackpackItemActivity openSlot(EditBackpackActivity e, RecyclerView rv, int pos) {
        cell(rv, pos).performClick();
        IntentForResult r = shadowOf(e).getNextStartedActivityForResult();
        // Kept in a static field, so each openSlot must be followed by its returnSlot before the
        // next openSlot.
        slotIntent = r.intent;
        return Robolectric.buildActivity(EditBackpackItemActivity.class, r.intent).setup().get();
    }

    static Intent slotIntent;

    /**
     * Delivers the slot editor's result code and intent to the backpack editor under the original
     * request. The slot editor must already be finishing.
     */
    static void returnSlot(EditBackpackActivity e, EditBackpackItemActivity s) {
        assertTrue(s.isFinishing());
        shadowOf(e).receiveResult(slotIntent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void newBackpackWithEditedSlotSavesToANewFile() throws Exception {
        waitFor(() -> MyApplication.instance.getConfig() != null);
        BackpackActivity a = openList();
        a.binding.addBackpack.performClick();
        // The add button starts the editor for a result. Its intent is kept, so the result can be
        // returned at the end.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        EditBackpackActivity e = Robolectric.buildActivity(EditBackpackActivity.class, r.intent).setup().get();
        waitFor(() -> DataStore.readFile(DataStore.ITEMS_DATA) != null); // the start-up's sync
        assertEquals("添加背包", e.binding.viewTitle.getText().toString());

        EditBackpackItemActivity s = openSlot(e, e.shortcutRecycler, 0);
        // The title numbers slots from 1, although this is position 0.
        assertEquals("快捷栏：第1格", s.binding.editBackpackNumber.getText().toString());
        s.binding.editBackpackItemId.setText("100");
        // The name fills in from items data after the id is typed, so the test waits for it.
        waitFor(() -> "草块".contentEquals(s.binding.editBackpackItemName.getText()));
        // The two max buttons give count 200 and durability 9999, as checked in the saved file
        // below.
        s.binding.editBackpackItemCountMax.performClick();
        s.binding.editBackpackItemDurabilityMax.performClick();
        // Adds five enchantments by tapping each name in the picker popup. A sixth add is refused
        // with a toast.
        for (String en : new String[]{"击飞1", "击飞2", "击飞3", "击飞4", "击飞5"}) {
            s.binding.editBackpackItemEnchantmentAdd.performClick();
            tap(s, en);
        }
        s.binding.editBackpackItemEnchantmentAdd.performClick();
        assertEquals("最多5个附魔！", toast());
        // Picking 击飞1 again on the first enchantment is expected to remove it. The rest shift up,
        // so view 1 shows 击飞2 and view 5 is hidden.
        s.binding.enchantmentView1.performClick();
        tap(s, "击飞1");
        assertEquals(View.GONE, s.binding.enchantmentView5.getVisibility());
        assertEquals("击飞2", s.binding.enchantmentView1Text.getText().toString());
        s.binding.editBackpackItemSave.performClick();
        returnSlot(e, s);
        assertEquals("草块", text(cell(e.shortcutRecycler, 0), R.id.backpackItemName));

        // The save button is the parent of its label view.
        View save = (View) e.saveButtonText.getParent();
        save.performClick();
        // Without a title, nothing is written.
        assertEquals("请输入标题！", toast());
        assertEquals(0, files(DataStore.localBackpackPath).length);
        e.titleInput.setText("新包");
        e.descriptionInput.setText("说明");
        e.expInput.setText("7");
        // One click turns god mode on from its default of off.
        e.godSwitch.performClick();
        save.performClick();
        assertEquals("保存成功！", toast());
        assertTrue(e.isFinishing());
        File[] saved = files(DataStore.localBackpackPath);
        assertEquals(1, saved.length);
        JSONObject j = json(saved[0]);
        JSONObject bp = j.getJSONObject("backpack");
        assertEquals("新包 说明 7 true", j.getString("title") + " " + j.getString("description") + " " + bp.get("exp") + " " + bp.get("god"));
        // Every bar is saved at full length, empty slots included: 8 shortcut, 30 backpack and 5
        // equip slots.
        assertEquals("8 30 5", bp.getJSONArray("shortcutBar").size() + " " + bp.getJSONArray("backpackBar").size() + " " + bp.getJSONArray("equipBar").size());
        JSONObject slot = bp.getJSONArray("shortcutBar").getJSONObject(0);
        assertEquals("草块 200 9999", slot.get("title") + " " + slot.get("count") + " " + slot.get("durability"));
        // Four ids, 502 to 505, remain after the removal. The stream joins them into bracketed
        // text for a single comparison.
        assertEquals("[502,503,504,505]", slot.getJSONArray("enchantmentList").stream()
                .map(o -> ((JSONObject) o).getString("id")).collect(java.util.stream.Collectors.joining(",", "[", "]")));
        // Hands the editor's result to the list, which then reloads and shows the new file.
        shadowOf(a).receiveResult(r.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        waitFor(() -> count(a.localRecyclerView) == 1 && "新包".equals(text(cell(a.localRecyclerView, 0), R.id.title)));
    }

    @Test
    public void editedLocalBackpackIsRewrittenInPlace() throws Exception {
        File f = write(DataStore.localBackpackPath, "a.json", PACK);
        BackpackActivity a = openList();
        cell(a.localRecyclerView, 0).performClick();
        // On a local cell, btn2 opens the editor on that same file.
        top(a).findViewById(R.id.btn2).performClick();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        EditBackpackActivity e = Robolectric.buildActivity(EditBackpackActivity.class, r.intent).setup().get();
        assertEquals("矿工", e.titleInput.getText().toString());
        assertEquals("5", e.expInput.getText().toString());

        EditBackpackItemActivity s = openSlot(e, e.shortcutRecycler, 0);
        // An occupied slot opens in edit mode, showing its count of 3 from PACK.
        assertEquals("修改物品", s.binding.viewTitle.getText().toString());
        assertEquals("3", s.binding.editBackpackItemCount.getText().toString());
        // Clearing sends the slot back empty; it is saved below as id 0.
        s.binding.editBackpackClear.performClick();
        returnSlot(e, s);
        assertEquals("未添加", text(cell(e.shortcutRecycler, 0), R.id.backpackItemName));

        e.titleInput.setText("矿工二");
        ((View) e.saveButtonText.getParent()).performClick();
        assertEquals("修改成功！", toast());
        // The edit writes back into a.json, so no second file appears.
        assertEquals(1, files(DataStore.localBackpackPath).length);
        JSONObject j = json(f);
        assertEquals("矿工二", j.getString("title"));
        // A cleared slot stays in the array with id 0 rather than being removed.
        assertEquals(0, j.getJSONObject("backpack").getJSONArray("shortcutBar").getJSONObject(0).getIntValue("id"));

        shadowOf(a).receiveResult(r.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        // The list must show the new title in the same single cell.
        waitFor(() -> a.localRecyclerView.getVisibility() == View.VISIBLE && count(a.localRecyclerView) == 1
                && "矿工二".equals(text(cell(a.localRecyclerView, 0), R.id.title)));
    }

    @Test
    public void screensWithoutTheirHandOffCloseWithAMessage() {
        // Each screen built without the extras it needs finishes during setup and shows a toast.
        // The two wordings differ between screens.
        assertTrue(Robolectric.buildActivity(EditBackpackItemActivity.class).setup().get().isFinishing());
        assertEquals("传递参数失败！", toast());
        // An edit flag alone, with nothing to edit, is not enough input.
        assertTrue(Robolectric.buildActivity(EditBackpackActivity.class, new Intent().putExtra("isEditBackpack", true)).setup().get().isFinishing());
        assertEquals("参数传递失败！", toast());
        assertTrue(Robolectric.buildActivity(BackpackDetailActivity.class).setup().get().isFinishing());
        assertEquals("传递参数失败！", toast());
    }
}
