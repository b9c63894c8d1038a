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
import util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {
    java.io.File table;

    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    /** 120 items, ids 1..120, "物品<id>", category id % 3 + 1; item 120 has none. */
    @Before
    public void table() throws Exception {
        StringBuilder s = new StringBuilder("{itemCategory:[{id:1,name:'方块'},{id:2,name:'工具'},{id:3,name:'武器'}],item:[");
        for (int i = 1; i <= 120; i++) s.append("{id:").append(i).append(",name:'物品").append(i).append(i < 120 ? "',category:" + (i % 3 + 1) + "}," : "'}]}");
        table = write("", DataStore.ITEMS_DATA, s.toString());
    }

    static ItemsActivity open(Intent i) {
        ItemsActivity a = Robolectric.buildActivity(ItemsActivity.class, i).setup().get();
        waitFor(() -> a.binding.content.getVisibility() == View.VISIBLE);
        return a;
    }

    static String page(ItemsActivity a) { return a.binding.pageText.getText() + " " + count(a.binding.recyclerView) + " " + text(cell(a.binding.recyclerView, 0), R.id.itemName); }

    static void input(ItemsActivity a, View button, String text) {
        button.performClick();
        ((EditText) top(a).findViewById(R.id.editText)).setText(text);
        confirm(a);
    }

    @Test
    public void pagesOf51WithPrevNextAndJump() {
        ItemsActivity a = open(new Intent());
        assertEquals("1/3 51 物品1", page(a));
        a.binding.prevPage.performClick();
        assertEquals("已是第一页！", toast());
        a.binding.nextPage.performClick();
        a.binding.nextPage.performClick();
        assertEquals("3/3 18 物品103", page(a));
        a.binding.nextPage.performClick();
        assertEquals("没有更多了！", toast());
        a.binding.prevPage.performClick();
        assertEquals("2/3 51 物品52", page(a));
        input(a, a.binding.jumpPage, "");
        assertEquals("请输入页数！", toast());
        ((EditText) top(a).findViewById(R.id.editText)).setText("1");
        confirm(a);
        assertEquals("1/3 51 物品1", page(a));
    }

    @Test
    public void searchByNameOrIdAndFilterByCategory() {
        ItemsActivity a = open(new Intent());
        input(a, a.binding.search, "11"); // ids 11, 110..119
        assertEquals("1/1 11 物品11", page(a));
        input(a, a.binding.search, "物品7"); // 7, 70..79
        assertEquals("1/1 11 物品7", page(a));
        input(a, a.binding.search, "无此物");
        assertEquals("暂无数据！", toast());
        a.binding.category.performClick();
        tap(a, "工具"); // id % 3 == 1
        assertEquals("1/1 40 物品1", page(a));
        a.binding.category.performClick();
        tap(a, "全部");
        assertEquals("1/3 51 物品1", page(a));
    }

    @Test
    public void tapCopiesTheIdOrReturnsItToThePicker() {
        ItemsActivity a = open(new Intent());
        a.binding.nextPage.performClick();
        cell(a.binding.recyclerView, 1).performClick();
        assertEquals("复制成功！", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("53", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // the slot editor's picker, launched as openItemPicker does behind its member check
        BackpackItem slot = new BackpackItem();
        MyApplication.instance.setSelectedItem(slot);
        EditBackpackItemActivity s = Robolectric.buildActivity(EditBackpackItemActivity.class,
                new Intent().putExtra("backpackItemType", 2).putExtra("backpackItemPosition", 0)).setup().get();
        s.itemPicker.launch(new Intent(s, ItemsActivity.class).putExtra("isAddItem", true));
        IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        ItemsActivity p = open(r.intent);
        cell(p.binding.recyclerView, 4).performClick();
        assertTrue(p.isFinishing());
        shadowOf(s).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("5", s.binding.editBackpackItemId.getText().toString());
        waitFor(() -> "物品5".contentEquals(s.binding.editBackpackItemName.getText()));
    }

    @Test
    public void pickersRefuseNonMembersAndAMissingTableIsReported() {
        waitFor(() -> MyApplication.instance.getUserInfo() != null);
        MyApplication.instance.setSelectedItem(new BackpackItem());
        EditBackpackItemActivity s = Robolectric.buildActivity(EditBackpackItemActivity.class,
                new Intent().putExtra("backpackItemType", 1).putExtra("backpackItemPosition", 0)).setup().get();
        s.binding.editBackpackItemAdd.performClick();
        assertEquals("高级会员功能！", toast());
        assertNull(shadowOf(s).getNextStartedActivity());
        MyApplication.instance.setEmails(new com.alibaba.fastjson.JSONArray());
        EditEmailDetailActivity m = Robolectric.buildActivity(EditEmailDetailActivity.class).setup().get();
        tap(m, "选择物品");
        assertEquals("高级会员功能！", toast());
        assertNull(shadowOf(m).getNextStartedActivity());

        table.delete();
        ItemsActivity a = Robolectric.buildActivity(ItemsActivity.class).setup().get();
        waitFor(() -> "读取文件失败！".equals(toast()));
        assertEquals(View.GONE, a.binding.content.getVisibility());
    }
}
