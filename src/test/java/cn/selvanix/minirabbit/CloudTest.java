/*
 * Robolectric tests of the backpack screen's local, cloud and hot tabs and of the backpack editor,
 * run against the class's test server. open() waits for sign-in and config, writes one local
 * backpack file and starts BackpackActivity, and uploadFromLocal() then pushes that file to the
 * cloud. From the cloud entry the tests go on to edit, copy, delete, or an update the server
 * refuses. Popups are driven by finding their label text under the content root and clicking up
 * the view tree, and results of started editors are passed back by hand with receiveResult. Two
 * tests point the API at an unreachable address and restore it in finally, and the last checks
 * when the item table is fetched again.
 */
package cn.selvanix.minirabbit;

import static cn.selvanix.minirabbit.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.selvanix.minirabbit.entity.CloudBackpack;
import util.AccountPrefs;
import util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    @BeforeClass
    public static void server() throws Exception { startServer(); }

    /**
     * One backpack in relaxed JSON with unquoted keys and single quotes: god mode on, exp 7, one
     * shortcut slot holding item 100 with count 5, and the other bars empty. Later tests check exp
     * 7 and id 100 after the round trip.
     */
    private static final String BP = "{god:true,exp:7,shortcutBar:[{id:100,title:'草块',count:5,haveData:true,enchantmentList:[]}],backpackBar:[],equipBar:[]}";

    /**
     * Folder of local backpack files under the app's external files path. open() writes into it
     * and the copy test counts the files in it.
     */
    private static File localDir() { return new File(PathUtils.getExternalAppFilesPath(), DataStore.localBackpackPath); }

    /** Opens the backpack screen with one local backpack file, once the user is signed in. */
    private BackpackActivity open(String title) throws Exception {
        // The screen is built only after both user info and config are loaded.
        waitFor(() -> MyApplication.instance.getUserInfo() != null && MyApplication.instance.getConfig() != null);
        localDir().mkdirs();
        // Each call writes the same a.json, replacing any earlier one. The title is spliced
        // between single quotes, so it must not contain a quote.
        Files.write(new File(localDir(), "a.json").toPath(),
                ("{title:'" + title + "',description:'desc',backpack:" + BP + "}").getBytes("UTF-8"));
        BackpackActivity a = Robolectric.buildActivity(BackpackActivity.class).setup().get();
        // Waits until the local list is shown and the cloud and hot lists both have adapters,
        // which the tests treat as the screen being ready.
        waitFor(() -> a.localRecyclerView.isShown() && a.cloudRecyclerView.getAdapter() != null && a.hotRecyclerView.getAdapter() != null);
        return a;
    }

    private static View root(Activity a) { return a.findViewById(android.R.id.content); }

    /**
     * Tab indexes used throughout: 0 is local, 2 is cloud, 3 is hot.
     */
    private static void tab(BackpackActivity a, int i) {
        a.binding.tabLayout.getTabAt(i).select();
        // The condition is already true, so this call adds only whatever waitFor itself does after
        // the tab change.
        waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    private static List<CloudBackpack> items(RecyclerView rv) { return ((BaseQuickAdapter<CloudBackpack, ?>) rv.getAdapter()).getData(); }

    /** Taps the list cell that shows the title. */
    private static void tapCell(RecyclerView rv, String title) {
        // Waits for the title to be drawn, then climbs from its text view to the enclosing row
        // with id listItem. A title outside such a row would climb past the view tree and fail.
        waitFor(() -> findText(rv, title) != null);
        View v = findText(rv, title);
        while (v.getId() != R.id.listItem) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps a button of the open popup by its label. */
    private static void tap(Activity a, String label) {
        // The label view may not be clickable itself, so the nearest ancestor with a click
        // listener takes the tap. A missing label fails the assertion, with the label as its
        // message.
        View v = findText(root(a), label);
        assertNotNull(label, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Types into the open input dialog and confirms it. */
    private static void type(Activity a, String text) {
        // Fills the first EditText under the content root and presses the dialog's right button.
        find(root(a), EditText.class).setText(text);
        a.findViewById(R.id.rBtn).performClick();
    }

    private static CloudBackpack cloud(BackpackActivity a, String title) {
        // Returns the first cloud entry whose title matches exactly, or null when there is none.
        return items(a.cloudRecyclerView).stream().filter(b -> b.getTitle().equals(title)).findFirst().orElse(null);
    }

    private static void uploadFromLocal(BackpackActivity a, String title) {
        tab(a, 0);
        tapCell(a.localRecyclerView, title);
        // Uploads from the local row's popup, then waits until the entry appears in the cloud
        // list's data, even though the cloud tab is not selected.
        tap(a, "上传到云端");
        waitFor(() -> cloud(a, title) != null);
    }

    @Test
    public void uploadedLocalBackpackShowsOnCloudTab() throws Exception {
        BackpackActivity a = open("上传测试");
        uploadFromLocal(a, "上传测试");
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        tab(a, 2);
        waitFor(() -> findText(a.cloudRecyclerView, "上传测试") != null);
        CloudBackpack b = cloud(a, "上传测试");
        // The stored copy keeps BP's exp and first shortcut id, and the server reports uid 1 as
        // its owner.
        assertEquals(7, b.getBackpack().getExp());
        assertEquals(100, b.getBackpack().getShortcutBar().get(0).getId());
        assertEquals(1, b.getUid());
    }

    @Test
    public void cloudBackpackIsEditedInTheEditor() throws Exception {
        BackpackActivity a = open("待修改");
        uploadFromLocal(a, "待修改");
        tab(a, 2);
        tapCell(a.cloudRecyclerView, "待修改");
        tap(a, "编辑");
        // The editor is started for a result. Built from that intent, it opens with the cloud
        // entry's title and exp.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditBackpackActivity e = Robolectric.buildActivity(EditBackpackActivity.class, edit).setup().get();
        assertEquals("待修改", e.titleInput.getText().toString());
        assertEquals("7", e.expInput.getText().toString());
        // The fourth tab holds the save button, so that tab is selected before the button is
        // looked up.
        e.binding.tabLayout.getTabAt(3).select();
        waitFor(() -> e.findViewById(R.id.btnSave) != null);
        e.titleInput.setText("已修改");
        e.expInput.setText("9");
        e.findViewById(R.id.btnSave).performClick();
        waitFor(e::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // Passing the editor's result back to the backpack screen refreshes the cloud list: the
        // old title disappears and the new one carries exp 9.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        waitFor(() -> cloud(a, "已修改") != null);
        assertNull(cloud(a, "待修改"));
        assertEquals(9, cloud(a, "已修改").getBackpack().getExp());
    }

    @Test
    public void rejectedCloudUpdateKeepsTheEditorOpen() throws Exception {
        BackpackActivity a = open("已被删");
        uploadFromLocal(a, "已被删");
        tab(a, 2);
        tapCell(a.cloudRecyclerView, "已被删");
        tap(a, "编辑");
        EditBackpackActivity e = Robolectric.buildActivity(EditBackpackActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        boolean[] gone = {false};
        // Deletes the entry directly through the API while the editor is still open. A reply with
        // code 1000 counts as done.
        api.RabbitApi.deleteBackpack(cloud(a, "已被删").getId(), new api.ResponseCallback<com.alibaba.fastjson.JSONObject>() {
            @Override public void onNext(com.alibaba.fastjson.JSONObject o) { gone[0] = o.getIntValue("code") == 1000; }
        });
        waitFor(() -> gone[0]); // removed elsewhere meanwhile
        e.binding.tabLayout.getTabAt(3).select();
        waitFor(() -> e.findViewById(R.id.btnSave) != null);
        e.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "背包不存在！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save shows the not-found toast, and the editor keeps running.
        assertFalse(e.isFinishing());
    }

    @Test
    public void cloudBackpackIsCopiedToLocal() throws Exception {
        BackpackActivity a = open("待复制");
        uploadFromLocal(a, "待复制");
        tab(a, 2);
        tapCell(a.cloudRecyclerView, "待复制");
        tap(a, "复制到本地");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The copy lands beside a.json, so the folder then holds two files. The one not named
        // a.json is the copy, which is read back with fastjson.
        waitFor(() -> a.localRecyclerView.getAdapter().getItemCount() > 0 && localDir().list().length == 2);
        File copy = localDir().listFiles(f -> !f.getName().equals("a.json"))[0];
        com.alibaba.fastjson.JSONObject saved = JSON.parseObject(new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
        assertEquals("待复制", saved.getString("title"));
        assertEquals(7, saved.getJSONObject("backpack").getIntValue("exp"));
    }

    @Test
    public void cloudBackpackIsDeletedAfterConfirming() throws Exception {
        BackpackActivity a = open("待删除");
        uploadFromLocal(a, "待删除");
        tab(a, 2);
        tapCell(a.cloudRecyclerView, "待删除");
        tap(a, "删除");
        // Deleting needs a second, confirming tap before the entry leaves the cloud list.
        tap(a, "确认");
        waitFor(() -> cloud(a, "待删除") == null);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotTabPagesJumpsAndSearches() throws Exception {
        BackpackActivity a = open("热门");
        tab(a, 3);
        TextView page = a.hotPageText;
        // The page text has the form current/total.
        assertTrue(page.getText().toString().startsWith("1/"));
        // Going back from page 1 shows a toast.
        a.hotPrevBtn.performClick();
        assertEquals("已经是第一页了！", ShadowToast.getTextOfLatestToast());
        a.hotNextBtn.performClick();
        waitFor(() -> page.getText().toString().startsWith("2/"));
        List<CloudBackpack> second = items(a.hotRecyclerView);
        // Page 2 holds ten entries. The last entry of page 1 has at least as many downloads as the
        // first of page 2, so entries are ordered by download count, highest first, across pages.
        assertEquals(10, second.size());
        a.hotPrevBtn.performClick();
        waitFor(() -> page.getText().toString().startsWith("1/"));
        assertTrue(items(a.hotRecyclerView).get(9).getDownload() >= second.get(0).getDownload());
        a.hotPageBtn.performClick();
        // An empty page number is refused with a toast.
        type(a, "");
        assertEquals("请输入页数！", ShadowToast.getTextOfLatestToast());
        type(a, "99");
        // The total is read from the text while it still reads 1/total, before the jump has run.
        // Asking for page 99 lands on the last page, shown as total/total, for example 4/4 when
        // there are four pages.
        String total = page.getText().toString().split("/")[1];
        waitFor(() -> page.getText().toString().equals(total + "/" + total));
        // Next from the last page shows a toast.
        a.hotNextBtn.performClick();
        assertEquals("已经是最后一页了！", ShadowToast.getTextOfLatestToast());
        a.hotSearchBtn.performClick();
        // The search fits on one page (1/1) with at least eight hits, and each hit has the term in
        // its title or description.
        type(a, "矿工");
        waitFor(() -> page.getText().toString().equals("1/1"));
        List<CloudBackpack> found = items(a.hotRecyclerView);
        assertTrue(found.size() >= 8);
        for (CloudBackpack b : found) assertTrue((b.getTitle() + b.getDescription()).contains("矿工"));
    }

    @Test
    public void unreachableServerLeavesCloudAndHotTabsWithAMessage() {
        // Sign-in is awaited first. Only then is the API pointed at loopback port 1, where nothing
        // listens, and the address is restored in finally.
        waitFor(() -> MyApplication.instance.getUserInfo() != null);
        String base = System.getProperty("rabbit.api");
        try {
            System.setProperty("rabbit.api", "http://127.0.0.1:1/");
            api.RabbitApi.reset();
            BackpackActivity a = Robolectric.buildActivity(BackpackActivity.class).setup().get();
            // Both the cloud and hot tabs end with the server-error text in their loading labels,
            // with the cloud list and the hot spinner hidden.
            waitFor(() -> a.hotLoadingText.getText().toString().equals("服务器发生错误！")
                    && a.cloudLoadingText.getText().toString().equals("服务器发生错误！"));
            assertEquals(View.GONE, a.cloudRecyclerView.getVisibility());
            assertEquals(View.GONE, a.hotProgressBar.getVisibility());
        } finally {
            System.setProperty("rabbit.api", base);
            api.RabbitApi.reset();
        }
    }

    @Test
    public void startUpAndTheEditorSyncANewerItemTable() throws Exception {
        waitFor(() -> DataStore.readFile(DataStore.ITEMS_DATA) != null); // a fresh install, at start-up
        // Config and stored prefs agree on items version 3, and the saved table has 65 items in 6
        // categories.
        assertEquals(3, MyApplication.instance.getConfig().getItemsVersion());
        assertEquals(3, AccountPrefs.getItemsVersion());
        com.alibaba.fastjson.JSONObject table = JSON.parseObject(DataStore.readFile(DataStore.ITEMS_DATA));
        assertEquals(65, table.getJSONArray("item").size());
        assertEquals(6, table.getJSONArray("itemCategory").size());
        java.io.File file = new java.io.File(com.blankj.utilcode.util.PathUtils.getExternalAppFilesPath(), DataStore.ITEMS_DATA);
        // With the file deleted but the stored version still 3, opening the editor fetches
        // nothing. The 300 ms sleep gives any request time to arrive before the file is checked as
        // absent.
        assertTrue(file.delete());
        Robolectric.buildActivity(EditBackpackActivity.class).setup(); // same version: nothing fetched
        Thread.sleep(300);
        waitFor(() -> true);
        assertNull(DataStore.readFile(DataStore.ITEMS_DATA));
        // Lowering the stored version to 2, below the config's 3, makes the editor fetch the table
        // again and store version 3.
        AccountPrefs.setItemsVersion(2);
        Robolectric.buildActivity(EditBackpackActivity.class).setup();
        waitFor(() -> DataStore.readFile(DataStore.ITEMS_DATA) != null);
        assertEquals(3, AccountPrefs.getItemsVersion());
    }
}
