/*
 * Static getters and setters over one private SharedPreferences file named "account", reached
 * through the application instance, so MyApplication.instance must be set before any call. Every
 * setter uses apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a read right after a set sees the new value. Unset booleans read false and the
 * items version reads 0.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.selvanix.minirabbit.MyApplication;

/**
 * The user's settings, kept in SharedPreferences. Unset strings are null.
 */
public class AccountPrefs {

    /**
     * Fetched on every call rather than kept in a field, so loading this class does not touch the
     * application instance.
     */
    private static SharedPreferences prefs() {
        return MyApplication.instance.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    //迷你号
    public static String getMiniId() { return prefs().getString("miniId", null); }
    public static void setMiniId(String miniId) { prefs().edit().putString("miniId", miniId).apply(); }

    //游戏包名
    public static String getGamePackage() { return prefs().getString("gamePackage", null); }
    public static void setGamePackage(String gamePackage) { prefs().edit().putString("gamePackage", gamePackage).apply(); }

    //游戏数据路径（文件路径或文档 URI）
    public static String getGamePath() { return prefs().getString("gamePath", null); }
    public static void setGamePath(String gamePath) { prefs().edit().putString("gamePath", gamePath).apply(); }

    //只显示自己的地图（开启前需先设置迷你号）
    public static boolean isOwnMapsOnly() { return prefs().getBoolean("ownMapsOnly", false); }
    public static void setOwnMapsOnly(boolean ownMapsOnly) { prefs().edit().putBoolean("ownMapsOnly", ownMapsOnly).apply(); }

    //隐藏空地图
    public static boolean isHideEmptyMaps() { return prefs().getBoolean("hideEmptyMaps", false); }
    public static void setHideEmptyMaps(boolean hideEmptyMaps) { prefs().edit().putBoolean("hideEmptyMaps", hideEmptyMaps).apply(); }

    //已下载的物品数据版本
    public static int getItemsVersion() { return prefs().getInt("itemsVersion", 0); }
    public static void setItemsVersion(int version) { prefs().edit().putInt("itemsVersion", version).apply(); }
}
