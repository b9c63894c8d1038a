package cn.selvanix.minirabbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.selvanix.minirabbit.entity.Config;
import cn.selvanix.minirabbit.entity.User;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    /**
     * setup() creates, starts and resumes the launcher, after which the tests wait for the config
     * and user to load.
     */
    static MainActivity launcher() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity a = launcher();
        // Each button id is paired with the activity it must start; getNextStartedActivity removes
        // each intent, so every round sees only its own button's start.
        Object[][] buttons = {{R.id.mainMap, SelectMiniMapActivity.class}, {R.id.mainBackpack, BackpackActivity.class},
                {R.id.mainItems, ItemsActivity.class}, {R.id.mainEmail, EditEmailActivity.class},
                {R.id.mainBuy, BuyActivity.class}, {R.id.mainSettings, SettingsActivity.class}};
        for (Object[] b : buttons) {
            assertTrue(a.findViewById((Integer) b[0]).performClick());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void startUpLoadsTheConfigAndANonMemberUser() {
        launcher();
        // Both arrive from the server asynchronously; waitFor runs the main looper until they are
        // set, or fails after ten seconds.
        TestSupport.waitFor(() -> MyApplication.instance.getConfig() != null && MyApplication.instance.getUserInfo() != null);
        Config config = MyApplication.instance.getConfig();
        // The server listens on a free port, so only the loopback prefix is fixed.
        assertTrue(config.getItemsImg().startsWith("http://127.0.0.1:"));
        assertTrue(config.getItemsVersion() > 0);
        User user = MyApplication.instance.getUserInfo();
        assertFalse(user.isVip());
    }

    @Test
    public void helpOpensTheWebPageAtTheConfigsHelpAddress() {
        MainActivity a = launcher();
        TestSupport.waitFor(() -> MyApplication.instance.getConfig() != null);
        a.findViewById(R.id.mainHelp).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The address travels as the url extra; the non-null check below stops two nulls from
        // passing as equal.
        assertEquals(MyApplication.instance.getConfig().getAppHelp(), next.getStringExtra("url"));
        assertNotNull(next.getStringExtra("url"));
    }
}
