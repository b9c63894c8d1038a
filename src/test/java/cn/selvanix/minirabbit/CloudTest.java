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

    private static final String BP = "{god:true,exp:7,shortcutBar:[{id:100,title:'草块',count:5,haveData:true,enchantmentList:[]}],backpackBar:[],equipBar:[]}";

    private static File localDir() { return new File(PathUtils.getExternalAppFilesPath(), DataStore.localBackpackPath); }

    /** Opens the backpack screen with one local backpack file, once the user is signed in. */
    private BackpackActivity open(String title) throws Exception {
        waitFor(() -> MyApplication.instance.getUserInfo() != null && MyApplication.instance.getConfig() != null);
        localDir().mkdirs();
        Files.write(new File(localDir(), "a.json").toPath(),
                ("{title:'" + title + "',description:'desc',backpack:" + BP + "}").getBytes("UTF-8"));
        BackpackActivity a = Robolectric.buildActivity(BackpackActivity.class).setup().get();
        waitFor(() -> a.localRecyclerView.isShown() && a.cloudRecyclerView.getAdapter() != null && a.hotRecyclerView.getAdapter() != null);
        return a;
    }

    private static View root(Activity a) { return a.findViewById(android.R.id.content); }

    private static void tab(BackpackActivity a, int i) {
        a.binding.tabLayout.getTabAt(i).select();
        waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    private static List<CloudBackpack> items(RecyclerView rv) { return ((BaseQuickAdapter<CloudBackpack, ?>) rv.getAdapter()).getData(); }

    /** Taps the list cell that shows the title. */
    private static void tapCell(RecyclerView rv, String title) {
        waitFor(() -> findText(rv, title) != null);
        View v = findText(rv, title);
        while (v.getId() != R.id.listItem) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps a button of the open popup by its label. */
    private static void tap(Activity a, String label) {
        View v = findText(root(a), label);
        assertNotNull(label, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static void type(Activity a, String text) {
        find(root(a), EditText.class).setText(text);
        tap(a, ((TextView) a.findViewById(R.id.rBtnText)).getText().toString());
    }

    private static CloudBackpack cloud(BackpackActivity a, String title) {
        return items(a.cloudRecyclerView).stream().filter(b -> b.getTitle().equals(title)).findFirst().orElse(null);
    }

    private static void uploadFromLocal(BackpackActivity a, String title) {
        tab(a, 0);
        tapCell(a.localRecyclerView, title);
        tap(a, "上传到云端");
        waitFor(() -> cloud(a, title) != null);
    }

    @Test
    public void uploadedLocalBackpackShowsOnCloudTab() throws Exception {
        BackpackActivity a = open("上传测试");
        uploadFromLocal(a, "上传测试");
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        tab(a, 2);
        tapCell(a.cloudRecyclerView, "上传测试");
        CloudBackpack b = cloud(a, "上传测试");
        assertEquals(7, b.getBackpack().getExp());
        assertEquals(100, b.getBackpack().getShortcutBar().get(0).getId());
        assertEquals(1, b.getUid());
    }
}
