/*
 * Robolectric tests of the item browser over the item table that start-up saves. They cover
 * paging, jumping, searching, category filtering, copying an id, returning an id to the slot
 * editor's picker, and refusing non-members. open() starts ItemsActivity from an intent and waits
 * for its content, and page() reduces the current view to one string that can be compared. input()
 * presses a button, types into the popup and confirms it, using helpers shared from
 * BackpackJobsTest.
 */
package cn.selvanix.minirabbit;

import static cn.selvanix.minirabbit.BackpackJobsTest.*;
import static cn.selvanix.minirabbit.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cn.selvanix.minirabbit.entity.BackpackItem;
import com.blankj.utilcode.util.PathUtils;
import util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    /** A fresh install: the start-up fetches the server's table of 65 items (see stubs/server/resources/items.json). */
    @Before
    public void table() {
        waitFor(() -> DataStore.readFile(DataStore.ITEMS_DATA) != null);
    }

    static ItemsActivity open(Intent i) {
        ItemsActivity a = Robolectric.buildActivity(ItemsActivity.class, i).setup().get();
        waitFor(() -> a.binding.content.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Joins the page text, the row count and the first row's name. For example, "1/2 51 草块" means
     * page 1 of 2 with 51 rows, so with 65 items the second page holds the remaining 14.
     */
    static String page(ItemsActivity a) { return a.binding.pageText.getText() + " " + count(a.binding.recyclerView) + " " + text(cell(a.binding.recyclerView, 0), R.id.itemName); }

    static void input(ItemsActivity a, View button, String text) {
        button.performClick();
        ((EditText) top(a).findViewById(R.id.editText)).setText(text);
        confirm(a);
    }

    @Test
    public void pagesOf51WithPrevNextAndJump() {
        ItemsActivity a = open(new Intent());
        assertEquals("1/2 51 草块", page(a));
        a.binding.prevPage.performClick();
        assertEquals("已是第一页！", toast());
        a.binding.nextPage.performClick();
        assertEquals("2/2 14 南瓜饼", page(a));
        a.binding.nextPage.performClick();
        assertEquals("没有更多了！", toast());
        a.binding.prevPage.performClick();
        assertEquals("1/2 51 草块", page(a));
        // An empty jump number shows a toast and leaves the dialog open, so the same field is
        // filled with 2 and confirmed again.
        input(a, a.binding.jumpPage, "");
        assertEquals("请输入页数！", toast());
        ((EditText) top(a).findViewById(R.id.editText)).setText("2");
        confirm(a);
        assertEquals("2/2 14 南瓜饼", page(a));
    }

    @Test
    public void searchByNameOrIdAndFilterByCategory() {
        ItemsActivity a = open(new Intent());
        input(a, a.binding.search, "11"); // ids 110..115, 11000..11011, 11500..11510
        // Those ranges hold 6, 12 and 11 ids, which gives the 29 rows on one page.
        assertEquals("1/1 29 冰块", page(a));
        input(a, a.binding.search, "铁");
        assertEquals("1/1 9 铁镐", page(a));
        // A search with no hit shows a toast.
        input(a, a.binding.search, "无此物");
        assertEquals("暂无数据！", toast());
        // The category is chosen through a popup, and picking the all entry brings back the
        // unfiltered first page.
        a.binding.category.performClick();
        tap(a, "工具");
        assertEquals("1/1 12 木镐", page(a));
        a.binding.category.performClick();
        tap(a, "全部");
        assertEquals("1/2 51 草块", page(a));
    }

    @Test
    public void tapCopiesTheIdOrReturnsItToThePicker() {
        ItemsActivity a = open(new Intent());
        // On page 2 a plain tap copies the row's id, here 12507, to the clipboard.
        a.binding.nextPage.performClick();
        cell(a.binding.recyclerView, 1).performClick();
        assertEquals("复制成功！", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12507", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // the slot editor's picker, launched as openItemPicker does behind its member check
        BackpackItem slot = new BackpackItem();
        // The slot editor takes the slot being edited from the application, so one is set before
        // the editor is built.
        MyApplication.instance.setSelectedItem(slot);
        EditBackpackItemActivity s = Robolectric.buildActivity(EditBackpackItemActivity.class,
                new Intent().putExtra("backpackItemType", 2).putExtra("backpackItemPosition", 0)).setup().get();
        s.itemPicker.launch(new Intent(s, ItemsActivity.class).putExtra("isAddItem", true));
        // The picker runs for a result. Built from that intent with isAddItem set, a tap on the
        // fifth row of page 1 finishes it instead of copying.
        IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        ItemsActivity p = open(r.intent);
        cell(p.binding.recyclerView, 4).performClick();
        assertTrue(p.isFinishing());
        // Returning the result fills in id 104 at once, while the name appears only after a wait.
        shadowOf(s).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("104", s.binding.editBackpackItemId.getText().toString());
        waitFor(() -> "沙子".contentEquals(s.binding.editBackpackItemName.getText()));
    }

    @Test
    public void pickersRefuseNonMembersAndAMissingTableIsReported() {
        // A non-member's add button shows the member-only toast and starts no activity.
        waitFor(() -> MyApplication.instance.getUserInfo() != null);
        MyApplication.instance.setSelectedItem(new BackpackItem());
        EditBackpackItemActivity s = Robolectric.buildActivity(EditBackpackItemActivity.class,
                new Intent().putExtra("backpackItemType", 1).putExtra("backpackItemPosition", 0)).setup().get();
        s.binding.editBackpackItemAdd.performClick();
        assertEquals("高级会员功能！", toast());
        assertNull(shadowOf(s).getNextStartedActivity());
        // The mail detail screen is given an empty mail list first, and its pick button is refused
        // the same way.
        MyApplication.instance.setEmails(new com.alibaba.fastjson.JSONArray());
        EditEmailDetailActivity m = Robolectric.buildActivity(EditEmailDetailActivity.class).setup().get();
        tap(m, "选择物品");
        assertEquals("高级会员功能！", toast());
        assertNull(shadowOf(m).getNextStartedActivity());

        // With the table file deleted, the browser shows a read-failure toast and keeps its
        // content hidden.
        new java.io.File(PathUtils.getExternalAppFilesPath(), DataStore.ITEMS_DATA).delete();
        ItemsActivity a = Robolectric.buildActivity(ItemsActivity.class).setup().get();
        waitFor(() -> "读取文件失败！".equals(toast()));
        assertEquals(View.GONE, a.binding.content.getVisibility());
    }
}
