package util;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The app's files under its external files dir (PathUtils.getExternalAppFilesPath()), plus text
 * files at any other path. A name without a leading "/" is taken inside the app's dir; a
 * document URI (content://…) goes through the content resolver.
 */
public class DataStore {
    //物品数据文件
    public static final String ITEMS_DATA = "items.json";
    //本地背包、备份背包目录（相对于外部文件目录）
    public static final String localBackpackPath = "backpack/local";
    public static final String backupsBackpackPath = "backpack/backups";
    //地图 wdesc.fb 备份目录
    private static final String mapBackupPath = "backup/maps";

    /**
     * A missing file gives null.
     */
    public static String readFile(String path) {
        byte[] data = HexUtils.readBytes(resolve(path));
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static void writeFile(String path, String text) {
        HexUtils.writeBytes(resolve(path), text.getBytes(StandardCharsets.UTF_8));
    }

    //本地目录中的新背包文件
    public static String newLocalBackpackPath() {
        return newFile(localBackpackPath, System.currentTimeMillis() + ".json");
    }

    //备份目录中的新背包文件
    public static String getBackpackBackupPath() {
        return newFile(backupsBackpackPath, System.currentTimeMillis() + ".json");
    }

    /**
     * The backup of a map's wdesc.fb, keyed by its "w…" folder name.
     */
    public static String getMapBackupPath(String key) {
        return newFile(mapBackupPath, key + ".fb");
    }

    private static String resolve(String path) {
        return path.startsWith("/") || HexUtils.isDocumentUri(path) ? path : PathUtils.getExternalAppFilesPath() + "/" + path;
    }

    //目录不存在时先创建
    private static String newFile(String folder, String name) {
        File dir = new File(PathUtils.getExternalAppFilesPath(), folder);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
