package tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.selvanix.minirabbit.MyApplication;

public class ClipboardUtils {

    //复制纯文本到剪贴板
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) MyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
