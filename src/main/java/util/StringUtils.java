package util;

public class StringUtils {

    //null 或长度为 0
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
