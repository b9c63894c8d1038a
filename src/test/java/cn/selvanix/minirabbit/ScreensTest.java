package cn.selvanix.minirabbit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PathUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import cn.selvanix.minirabbit.entity.*;
import util.AccountPrefs;
import util.DataStore;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    static void w(File f, byte[] b) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(b); }
    }

    static byte[] fbStrings(String... s) {
        ByteBuffer b = ByteBuffer.allocate(1000).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x0c); b.putInt(0x1234);
        for (String x : s) {
            byte[] u = x.getBytes(StandardCharsets.UTF_8);
            b.putInt(u.length); b.put(u); b.put((byte) 0);
            while (b.position() % 4 != 0) b.put((byte) 0);
        }
        b.put(new byte[]{(byte) 0xe8, 0x03, 0, 0, 0, 0, 0, 0});
        byte[] r = new byte[b.position()]; b.flip(); b.get(r); return r;
    }

    File game;

    void makeGame() throws Exception {
        game = new File(PathUtils.getExternalAppFilesPath(), "game");
        File map = new File(game, "data/w100200");
        w(new File(map, "wdesc.fb"), fbStrings("T1", "D1", "A1"));
        w(new File(map, "thumb.png_"), new byte[]{1, 2, 3});
        String role = "{\n\"itemid\": \"1\", \"runeid\": \"2\", \"val0\": \"3\", \"val1\": \"4\"}";
        byte[] r = role.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        b.put(r); b.put(new byte[]{0x24, 0, 0x14, 0, 0, 0}); b.putInt(5); b.putInt(6); b.putInt(7); b.putInt(0);
        byte[] rr = new byte[b.position()]; b.flip(); b.get(rr);
        w(new File(map, "roles/u1000.p"), rr);
        w(new File(game, "data/u1000.acm"), "[{\"title\":\"M1\",\"content\":\"C1\",\"items\":[]}]".getBytes(StandardCharsets.UTF_8));
        AccountPrefs.setGamePath(game.getAbsolutePath());
        AccountPrefs.setMiniId("1000");
    }

    static String report(Activity a) {
        ViewGroup c = a.findViewById(android.R.id.content);
        StringBuilder s = new StringBuilder(a.getClass().getSimpleName() + " finishing=" + a.isFinishing()
                + " children=" + c.getChildCount());
        for (int i = 0; i < c.getChildCount(); i++) s.append(" [").append(c.getChildAt(i).getClass().getSimpleName()).append(" shown=").append(c.getChildAt(i).isShown()).append("]");
        s.append(" toast=").append(ShadowToast.getTextOfLatestToast());
        Intent n = shadowOf(a).getNextStartedActivity();
        if (n != null) s.append(" started=").append(n.getComponent()).append(" extras=").append(n.getExtras() == null ? null : n.getExtras().keySet());
        return s.toString();
    }

    <T extends Activity> T go(Class<T> c, Intent i) {
        try {
            T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
            TestSupport.waitFor(() -> true);
            try { Thread.sleep(300); } catch (InterruptedException e) { }
            TestSupport.waitFor(() -> true);
            System.out.println("PROBE " + report(a));
            return a;
        } catch (Throwable t) {
            System.out.println("PROBE CRASH " + c.getSimpleName() + ": " + t);
            t.printStackTrace(System.out);
            return null;
        }
    }

    static void dumpTexts(String tag, View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) sb.append("|").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpTexts(tag, ((ViewGroup) v).getChildAt(i), sb);
    }

    static void texts(String tag, Activity a) {
        StringBuilder sb = new StringBuilder();
        dumpTexts(tag, a.findViewById(android.R.id.content), sb);
        System.out.println("TEXTS " + tag + ": " + sb);
    }

    @Test
    public void probe() throws Exception {
        makeGame();
        TestSupport.waitFor(() -> MyApplication.instance.getConfig() != null && MyApplication.instance.getUserInfo() != null);
        DataStore.writeFile(DataStore.ITEMS_DATA, new String(java.nio.file.Files.readAllBytes(new File("/work/main/stubs/server/resources/items.json").toPath()), StandardCharsets.UTF_8));
        MainActivity m = go(MainActivity.class, null);
        // map list
        SelectMiniMapActivity sm = go(SelectMiniMapActivity.class, null);
        TestSupport.waitFor(() -> sm.binding.recyclerView.getAdapter() != null);
        RecyclerView rv = sm.binding.recyclerView;
        rv.measure(1000, 1000); rv.layout(0, 0, 1000, 1000);
        texts("maps", sm);
        View cell = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listItem);
        cell.performClick();
        Intent toEdit = shadowOf(sm).getNextStartedActivity();
        System.out.println("PROBE map tap -> " + toEdit);
        EditMiniMapActivity em = go(EditMiniMapActivity.class, toEdit);
        texts("editmap", em);
        em.binding.replaceBackpack.performClick();
        Intent toBp = shadowOf(em).getNextStartedActivity();
        System.out.println("PROBE replace -> " + toBp + " " + toBp.getExtras());
        em.binding.backupsBackpack.performClick();
        System.out.println("PROBE backup popup: " + report(em)); texts("backup", em);
        em.binding.editBackpackXYZ.performClick();
        System.out.println("PROBE xyz popup: " + report(em)); texts("xyz", em);
        em.binding.menu.performClick();
        System.out.println("PROBE menu popup: " + report(em)); texts("menu", em);
        em.chooseTargetMode();
        System.out.println("PROBE mode popup: " + report(em)); texts("mode", em);
        BackpackActivity bp = go(BackpackActivity.class, toBp);
        go(BackpackActivity.class, null);
        go(EditRuneActivity.class, new Intent().putExtra("mapPath", new File(game, "data/w100200").getAbsolutePath()));
        // backpacks
        EditBackpackActivity eb = go(EditBackpackActivity.class, null);
        eb.binding.viewPager.measure(1000, 1000); eb.binding.viewPager.layout(0, 0, 1000, 1000);
        RecyclerView sr = eb.shortcutRecycler;
        sr.measure(1000, 1000); sr.layout(0, 0, 1000, 1000);
        sr.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.listItem).performClick();
        Intent toItem = shadowOf(eb).getNextStartedActivity();
        System.out.println("PROBE slot tap -> " + toItem + " " + toItem.getExtras());
        EditBackpackItemActivity ei = go(EditBackpackItemActivity.class, toItem);
        texts("item", ei);
        ei.binding.editBackpackItemEnchantmentAdd.performClick();
        System.out.println("PROBE ench popup: " + report(ei)); texts("ench", ei);
        ItemsActivity it = go(ItemsActivity.class, null);
        TestSupport.waitFor(() -> it.binding.content.getVisibility() == View.VISIBLE);
        texts("items", it);
        it.binding.category.performClick();
        System.out.println("PROBE cat popup: " + report(it)); texts("cat", it);
        go(ItemsActivity.class, new Intent().putExtra("isAddItem", true));
        // cloud / local edit
        LocalBackpack lb = new LocalBackpack();
        lb.setTitle("L"); lb.setBackpack(eb.localBackpack.getBackpack());
        MyApplication.instance.setLocalBackpack(lb);
        go(EditBackpackActivity.class, new Intent().putExtra("isEditBackpack", true));
        CloudBackpack cb = JSON.parseObject(JSON.toJSONString(lb), CloudBackpack.class);
        MyApplication.instance.setCloudBackpack(cb);
        go(EditBackpackActivity.class, new Intent().putExtra("isEditBackpack", true).putExtra("isEditCloudBackpack", true));
        MyApplication.instance.setCloudBackpack(cb);
        go(BackpackDetailActivity.class, null);
        // mail
        EditEmailActivity ee = go(EditEmailActivity.class, null);
        RecyclerView er = ee.binding.mRecyclerView;
        er.measure(1000, 1000); er.layout(0, 0, 1000, 1000);
        texts("mail", ee);
        er.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listItem).performClick();
        Intent toMail = shadowOf(ee).getNextStartedActivity();
        System.out.println("PROBE mail tap -> " + toMail + " " + toMail.getExtras());
        EditEmailDetailActivity ed = go(EditEmailDetailActivity.class, toMail);
        texts("maild", ed);
        go(EditEmailDetailActivity.class, null);
        // others
        go(BuyActivity.class, null);
        go(OrderActivity.class, null);
        SettingsActivity st = go(SettingsActivity.class, null);
        st.binding.setMiniId.performClick();
        System.out.println("PROBE input popup: " + report(st)); texts("input", st);
        go(RabbitPermissionActivity.class, null);
        go(SelectMiniWorldActivity.class, null);
        go(AboutActivity.class, null);
        WebViewActivity wv = go(WebViewActivity.class, new Intent().putExtra("url", MyApplication.instance.getConfig().getAppHelp()));
        wv.binding.menu.performClick();
        System.out.println("PROBE web menu: " + report(wv)); texts("web", wv);
    }
}
