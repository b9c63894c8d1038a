package cn.selvanix.minirabbit;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric runs the tests with this application in place of MyApplication (a "Test" class of
 * the same name): external storage is mounted first, as on a device, so the app's files go to
 * its external files dir and not to the file system's root.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
