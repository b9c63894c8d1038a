/*
 * Robolectric tests of the in-game mail editor, which reads and writes a JSON array of mails in a
 * file under the game data folder. game() prepares that folder before each test, and list() stores
 * the game path and mini id the list screen needs before opening it. saved() reads the file back
 * so tests can compare what was written. The list starts the detail screen for a result, the tests
 * hand that result back by hand, and items() reduces a mail's items to text for comparison.
 */
package cn.selvanix.minirabbit;

import static cn.selvanix.minirabbit.BackpackJobsTest.*;
import static cn.selvanix.minirabbit.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PathUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

import util.AccountPrefs;
import util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class MailTest {
    /**
     * The mail file the list screen reads and writes. It is set in game() and read back by
     * saved().
     */
    File mails;

    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    @Before
    public void game() throws Exception {
        waitFor(() -> DataStore.readFile(DataStore.ITEMS_DATA) != null); // a fresh install's table, fetched at start-up
        // The file lies under the game path that list() stores and carries the mini id 123 that
        // list() stores.
        mails = new File(PathUtils.getExternalAppFilesPath(), "game/data/u123.acm");
        mails.getParentFile().mkdirs(); // the game's data folder; the mail file may be absent
    }

    static EditEmailActivity list() {
        AccountPrefs.setGamePath(PathUtils.getExternalAppFilesPath() + "/game");
        AccountPrefs.setMiniId("123");
        return Robolectric.buildActivity(EditEmailActivity.class).setup().get();
    }

    JSONArray saved() throws Exception { return JSON.parseArray(new String(Files.readAllBytes(mails.toPath()), "UTF-8")); }

    /**
     * Formats the items as id, x and count, joined by commas. For example, items 424242 with count
     * 1 and 101 with count 1 give "424242x1,101x1".
     */
    static String items(JSONObject mail) {
        return mail.getJSONArray("items").stream().map(o -> ((JSONObject) o).getString("id") + "x" + ((JSONObject) o).getString("count"))
                .collect(java.util.stream.Collectors.joining(","));
    }

    static void removeItem(EditEmailDetailActivity m, String label) {
        // Opens the popup of current items, waits for the "id-name" label, taps it and expects the
        // removed toast.
        m.findViewById(R.id.doEditNowItems).performClick();
        waitFor(() -> TestSupport.findText(top(m), label) != null);
        tap(m, label);
        assertEquals("移除成功！", toast());
    }

    @Test
    public void listedMailIsEditedAndSavedBack() throws Exception {
        // Two mails: the first has text and no items, and the second has empty content, the taken
        // flag set and three items.
        write("game/data", "u123.acm", "[{id:1,title:'欢迎',content:'你好',have_read:false,have_taken:false,items:[]},"
                + "{id:2,title:'礼包',content:'',have_read:false,have_taken:true,items:[{id:424242,count:1},{id:100,count:2},{id:101,count:1}]}]");
        EditEmailActivity a = list();
        assertEquals(2, count(a.binding.mRecyclerView));
        assertEquals("欢迎 内容：你好", text(cell(a.binding.mRecyclerView, 0), R.id.title) + " " + text(cell(a.binding.mRecyclerView, 0), R.id.content));
        // Empty content is shown with a placeholder rather than left blank.
        assertEquals("内容：暂无内容", text(cell(a.binding.mRecyclerView, 1), R.id.content));

        cell(a.binding.mRecyclerView, 1).performClick();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        EditEmailDetailActivity m = Robolectric.buildActivity(EditEmailDetailActivity.class, r.intent).setup().get();
        // Opened on a listed mail, the detail screen is in edit mode and loads the title, the
        // taken switch and the item count.
        assertEquals("编辑邮件", m.binding.title.getText().toString());
        assertEquals("礼包", m.titleInput.getText().toString());
        assertTrue(m.switchTaken.isChecked());
        assertEquals("3个物品", m.itemCountText.getText().toString());
        m.titleInput.setText("新礼包");
        // Clicking the read switch turns have_read on, as the saved file later shows.
        m.switchRead.performClick();
        removeItem(m, "100-草块"); // 424242, not in the table, is kept
        assertEquals("2个物品", m.itemCountText.getText().toString());
        m.binding.saveEmail.performClick();
        assertEquals("修改成功！", toast());

        // The file still holds both mails in their order. The first is unchanged, and the second
        // carries the new title, the read flag and the remaining items.
        JSONArray all = saved();
        assertEquals(2, all.size());
        assertEquals("欢迎", all.getJSONObject(0).getString("title"));
        JSONObject e = all.getJSONObject(1);
        assertEquals("新礼包", e.getString("title"));
        assertTrue(e.getBoolean("have_read"));
        assertEquals("424242x1,101x1", items(e));

        // Handing the detail screen's result to the list updates the second row's title.
        shadowOf(a).receiveResult(r.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("新礼包", text(cell(a.binding.mRecyclerView, 1), R.id.title));
    }

    @Test
    public void newMailsFromTheFormAndTheJsonTabAreAdded() throws Exception {
        EditEmailActivity a = list();
        // No mail file was written, so the list starts empty.
        assertEquals(0, count(a.binding.mRecyclerView));
        a.binding.addEmail.performClick();
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        EditEmailDetailActivity m = Robolectric.buildActivity(EditEmailDetailActivity.class, r.intent).setup().get();
        m.titleInput.setText("礼物");
        m.contentInput.setText("收下");
        m.findViewById(R.id.doAddItem).performClick();
        // Adding with no id shows a toast. Id 100 is then added with the default count, and 102
        // with count 5.
        assertEquals("请输入物品Id！", toast());
        m.idInput.setText("100");
        m.findViewById(R.id.doAddItem).performClick();
        m.idInput.setText("102");
        m.numInput.setText("5");
        m.findViewById(R.id.doAddItem).performClick();
        // 99999999999 is larger than the int maximum of 2147483647, so it is rejected as malformed
        // and the count stays at 2.
        m.idInput.setText("99999999999");
        m.findViewById(R.id.doAddItem).performClick();
        assertEquals("物品Id或数量格式错误！", toast());
        assertEquals("2个物品", m.itemCountText.getText().toString());
        removeItem(m, "100-草块");
        m.binding.saveEmail.performClick();
        assertEquals("保存成功！", toast());
        JSONObject e = saved().getJSONObject(0);
        assertEquals("礼物", e.getString("title"));
        assertEquals("收下", e.getString("content"));
        assertEquals("102x5", items(e));
        shadowOf(a).receiveResult(r.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals(1, count(a.binding.mRecyclerView));

        a.binding.addEmail.performClick();
        r = shadowOf(a).getNextStartedActivityForResult();
        m = Robolectric.buildActivity(EditEmailDetailActivity.class, r.intent).setup().get();
        // With the JSON field filled, saving uses its text. An unclosed object fails, while a
        // complete object is appended after the first mail.
        m.jsonText.setText("{title:'代码'");
        m.binding.saveEmail.performClick();
        assertEquals("保存失败！", toast());
        m.jsonText.setText("{\"title\":\"代码\",\"content\":\"\",\"items\":[{\"id\":101,\"count\":3}]}");
        m.binding.saveEmail.performClick();
        assertEquals("保存成功！", toast());
        assertEquals(2, saved().size());
        assertEquals("代码", saved().getJSONObject(1).getString("title"));
        assertEquals("101x3", items(saved().getJSONObject(1)));
    }

    @Test
    public void listNeedsTheGamePathAndMiniId() {
        // Without a game path the list finishes at once with a toast, and with a path but no mini
        // id it finishes with a different toast.
        assertTrue(Robolectric.buildActivity(EditEmailActivity.class).setup().get().isFinishing());
        assertEquals("未设置平台！", toast());
        AccountPrefs.setGamePath("/x");
        assertTrue(Robolectric.buildActivity(EditEmailActivity.class).setup().get().isFinishing());
        assertEquals("未设置迷你号！", toast());
        // The detail screen in edit mode with no other extras also finishes.
        assertTrue(Robolectric.buildActivity(EditEmailDetailActivity.class, new android.content.Intent().putExtra("isEditEmail", true)).setup().get().isFinishing());
        assertEquals("获取参数失败！", toast());
    }
}
