/*
 * Smoke-tests the app's screens by launching each one with the Intent its callers send and
 * checking that it stays open and shows a key view. Before each launch the test refills the shared
 * MyApplication state (backpacks, selected item, emails) that callers set up. A second test lays
 * out the backpack editor's equipment list and checks that tapping a cell opens the item editor
 * for that slot and shares the item object.
 */
package cn.selvanix.minirabbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.PathUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cn.selvanix.minirabbit.entity.*;
import util.AccountPrefs;
import util.HexUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Relaxed JSON that fastjson accepts; the five equipBar entries make position 4 valid for the
     * item editor rows and the equip-cell test.
     */
    static final String PACK = "{title:'t',backpack:{shortcutBar:[{}],backpackBar:[{}],equipBar:[{},{},{},{},{}]}}";

    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    @Before
    public void storage() {
        // as on a device: there is shared storage (permissions screen)
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * Puts one extra with its Java type kept for Boolean and Integer; anything else, such as a
     * File, is stored as its String form.
     */
    static Intent in(String key, Object value) {
        Intent i = new Intent();
        if (value instanceof Boolean) i.putExtra(key, (Boolean) value);
        else if (value instanceof Integer) i.putExtra(key, (Integer) value);
        else i.putExtra(key, String.valueOf(value));
        return i;
    }

    @Test
    public void everyScreenLaunchesFromItsCallersIntentAndShowsItsLayout() throws Exception {
        // The map sits inside the app's external files folder, with a one-byte role file for mini
        // id 1000.
        File map = new File(PathUtils.getExternalAppFilesPath(), "game/data/w1001");
        new File(map, "roles").mkdirs();
        HexUtils.writeHex(map + "/roles/u1000.p", "00");
        // data's parent is the game folder, so the game path points two levels above w1001.
        AccountPrefs.setGamePath(map.getParentFile().getParent());
        AccountPrefs.setMiniId("1000");
        MiniMap m = new MiniMap();
        m.setMapPath(map.getPath());
        Bundle img = new Bundle();
        // A binder returning no bitmap satisfies the editor's image extra without a real picture.
        img.putBinder("img", new ImageTransfer.BitmapBinder() {
            @Override
            public Bitmap getBitmap() { return null; }
        });
        // Each row is a screen class, its launch Intent and the id of a view that must be visible
        // once it is set up.
        Object[][] rows = {
                {SelectMiniMapActivity.class, new Intent(), R.id.finishActivity},
                {EditMiniMapActivity.class, new Intent().putExtras(img).putExtra("map", m), R.id.replaceBackpack},
                {EditRuneActivity.class, in("mapPath", map), R.id.save},
                {BackpackActivity.class, new Intent(), R.id.addBackpack},
                {BackpackActivity.class, in("isReplaceBackpack", true).putExtra("mapPath", map.getPath()), R.id.addBackpack},
                {BackpackDetailActivity.class, new Intent(), R.id.backpackTitle},
                {EditBackpackActivity.class, new Intent(), R.id.viewPager},
                {EditBackpackActivity.class, in("isEditBackpack", true), R.id.viewPager},
                {EditBackpackActivity.class, in("isEditBackpack", true).putExtra("isEditCloudBackpack", true), R.id.viewPager},
                {EditBackpackItemActivity.class, in("backpackItemType", 3).putExtra("backpackItemPosition", 4), R.id.editBackpackNumber},
                {ItemsActivity.class, new Intent(), R.id.back},
                {ItemsActivity.class, in("isAddItem", true), R.id.back},
                {EditEmailActivity.class, new Intent(), R.id.addEmail},
                {EditEmailDetailActivity.class, new Intent(), R.id.saveEmail},
                {EditEmailDetailActivity.class, in("isEditEmail", true).putExtra("emailPosition", 0), R.id.saveEmail},
                {BuyActivity.class, new Intent(), R.id.myOrder},
                {SettingsActivity.class, new Intent(), R.id.settingBtn1},
                {RabbitPermissionActivity.class, new Intent(), R.id.permissionAndroidVersion},
                {SelectMiniWorldActivity.class, new Intent(), R.id.finishActivity},
                {WebViewActivity.class, in("url", "http://127.0.0.1/help"), R.id.webTitle},
        };
        for (Object[] row : rows) {
            // what each caller puts in the application object before it starts the screen
            MyApplication app = MyApplication.instance;
            app.setLocalBackpack(JSON.parseObject(PACK, LocalBackpack.class));
            app.setCloudBackpack(JSON.parseObject(PACK, CloudBackpack.class));
            app.setSelectedItem(new BackpackItem());
            app.setEmails(new JSONArray());
            app.setEditEmail(JSON.parseObject("{title:'m',content:'c',have_read:false,have_taken:false,items:[]}"));
            // Unchecked cast: the first column always holds an Activity class.
            Class<? extends Activity> screen = (Class<? extends Activity>) row[0];
            Activity a = Robolectric.buildActivity(screen, (Intent) row[1]).setup().get();
            // The screen name and its extras label the assertions, so a failure shows which row
            // broke.
            String name = screen.getSimpleName() + " " + ((Intent) row[1]).getExtras();
            assertFalse(name, a.isFinishing());
            // isShown needs the view and all its parents to be visible, not only present in the
            // layout.
            assertTrue(name, a.findViewById((Integer) row[2]).isShown());
        }
    }

    /**
     * After layout, findViewHolderForAdapterPosition finds the bound row for that position;
     * without layout it would return null.
     */
    static View cell(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.listItem);
    }

    @Test
    public void equipCellTapReachesTheEditorsOwnHandler() {
        EditBackpackActivity editor = Robolectric.buildActivity(EditBackpackActivity.class).setup().get();
        // Position 4 is the fifth equipment slot, the last one PACK gives.
        cell(editor.equipRecycler, 4).performClick();
        IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditBackpackItemActivity.class.getName(), next.intent.getComponent().getClassName());
        // Type 3 is the value the editor sends for equipment cells, alongside the tapped position.
        assertEquals(3, next.intent.getIntExtra("backpackItemType", 0));
        assertEquals(4, next.intent.getIntExtra("backpackItemPosition", 0));
        // assertSame checks identity: the item editor gets the same object the list holds, not a
        // copy.
        assertSame(editor.equipItems.get(4), MyApplication.instance.getSelectedItem());
    }
}
