package cn.selvanix.minirabbit;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    @Test
    public void launches() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.mainMap));
        TestSupport.waitFor(() -> MyApplication.instance.getConfig() != null && MyApplication.instance.getUserInfo() != null);
        assertFalse(MyApplication.instance.getUserInfo().isVip());
    }
}
