package tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plain file paths only.
 */
public class FileOps {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    //目录下的文件和子目录，不是目录或不存在时为空列表
    public static List<File> listFiles(String path) {
        File[] files = new File(path).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
