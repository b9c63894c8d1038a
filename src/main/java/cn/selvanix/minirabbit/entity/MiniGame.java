/*
 * Describes one installed game: name, package, path, version and whether it reads app storage
 * directly. getIcon looks up the icon through PackageManager using appPackage.
 */
package cn.selvanix.minirabbit.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class MiniGame {
    public String appName;//游戏名
    public String appPackage;//游戏包名
    public String appPath;//绝对路径
    public String appVersion;//应用程序版本号
    public boolean androidData;//游戏直接读取应用储存空间

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Any exception, such as NameNotFoundException for a package that isn't installed, is
     * swallowed and null is returned, so callers must check for null before drawing.
     */
    public Drawable getIcon(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            // Only applicationInfo is used from the returned PackageInfo.
            ApplicationInfo ai = pi.applicationInfo;
            return ai.loadIcon(context.getPackageManager());
        } catch (Exception ignore) {
        }
        return null;
    }

    public boolean isAndroidData() {
        return androidData;
    }

    public void setAndroidData(boolean androidData) {
        this.androidData = androidData;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
