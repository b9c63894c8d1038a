package util;

import java.io.File;

/**
 * UTF-8 text files on plain file paths (the same reading and writing DataStore uses).
 */
public class FileTextIO {

    //整个文件被替换
    public static void writeText(String path, String text) {
        DataStore.writeFile(path, text);
    }

    //文件不存在时为 null
    public static String readText(File file) {
        return DataStore.readFile(file.getAbsolutePath());
    }
}
