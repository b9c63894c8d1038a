package util;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import cn.selvanix.minirabbit.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Save files as lowercase hex. A path is either a plain file path or a document URI
 * (content://…), which is read and written through the content resolver.
 */
public class HexUtils {
    /**
     * The end of the role table's vtable ("2400") and the table's offset to it ("14000000");
     * the 24-char position (x, z, y) follows, as buildBackpackHex writes it.
     */
    private static final String XYZ_MARKER = "2400" + "14000000";

    public static boolean isDocumentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * A file path gets the part appended as it is; a document URI gets it encoded ("/" as "%2F"),
     * so "/roles/u1.p" becomes "%2Froles%2Fu1.p".
     */
    public static String joinPath(String base, String part) {
        return isDocumentUri(base) ? base + Uri.encode(part) : base + part;
    }

    public static boolean fileExists(String path) {
        if (isDocumentUri(path)) {
            DocumentFile doc = DocumentFile.fromSingleUri(MyApplication.instance, Uri.parse(path));
            return doc != null && doc.exists();
        }
        return new File(path).exists();
    }

    /**
     * A missing file gives "". Other read failures throw a RuntimeException.
     */
    public static String readHex(String path) {
        byte[] data = readBytes(path);
        return data == null ? "" : toHex(data);
    }

    public static void writeHex(String path, String hex) {
        writeBytes(path, fromHex(hex));
    }

    //小端序：4 -> 04000000
    public static String intToHex(int value) {
        String hex = Integer.toHexString(Integer.reverseBytes(value));
        return "00000000".substring(hex.length()) + hex;
    }

    //只取低32位
    public static String longToHex(long value) {
        return intToHex((int) value);
    }

    //小端序：1 -> 0100
    public static String shortToHex(int value) {
        return intToHex(value).substring(0, 4);
    }

    public static String toHex(String text) {
        return toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hexToString(String hex) {
        return new String(fromHex(hex), StandardCharsets.UTF_8);
    }

    /**
     * The text fields of wdesc.fb in file order. Each flatbuffer string sits at a 4-byte
     * boundary: a little-endian uint32 length, that many UTF-8 bytes and a zero byte. Empty
     * strings and byte runs that are not readable text are skipped.
     */
    public static ArrayList<String> readDescFields(String path) {
        ArrayList<String> fields = new ArrayList<>();
        byte[] b = readBytes(path);
        if (b == null) return fields;
        ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i + 4 <= b.length; i += 4) {
            int len = buf.getInt(i);
            if (len <= 0 || len >= b.length - i - 4 || b[i + 4 + len] != 0) continue;
            String text = readText(b, i + 4, len);
            if (text == null) continue;
            fields.add(text);
            i = ((i + 4 + len + 4) & ~3) - 4;//跳到字符串之后的对齐位置
        }
        return fields;
    }

    /**
     * Where the position starts: the last marker at a byte boundary, plus its length. -1 when
     * there is none or fewer than 24 chars follow it.
     */
    public static int indexOfXyz(String hex) {
        int i = hex.lastIndexOf(XYZ_MARKER);
        while (i >= 0 && i % 2 != 0) i = hex.lastIndexOf(XYZ_MARKER, i - 1);
        if (i < 0 || i + XYZ_MARKER.length() + 24 > hex.length()) return -1;
        return i + XYZ_MARKER.length();
    }

    //坐标：x、z、y 各8个字符，不存在时为空
    public static String getXyz(String hex) {
        int i = indexOfXyz(hex);
        return i < 0 ? "" : hex.substring(i, i + 24);
    }

    /**
     * A missing file gives null.
     */
    static byte[] readBytes(String path) {
        try (InputStream in = isDocumentUri(path)
                ? MyApplication.instance.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) out.write(chunk, 0, n);
            return out.toByteArray();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Replaces the whole file. A document that does not exist yet is created in its parent
     * folder, named by the part after the last "%2F".
     */
    static void writeBytes(String path, byte[] data) {
        try (OutputStream out = isDocumentUri(path) ? openDocument(path) : new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static OutputStream openDocument(String path) throws IOException {
        ContentResolver resolver = MyApplication.instance.getContentResolver();
        Uri uri = Uri.parse(path);
        if (!fileExists(path)) {
            int cut = path.lastIndexOf("%2F");
            uri = DocumentsContract.createDocument(resolver, Uri.parse(path.substring(0, cut)),
                    "application/octet-stream", Uri.decode(path.substring(cut + 3)));
            if (uri == null) throw new FileNotFoundException(path);
        }
        return resolver.openOutputStream(uri, "wt");
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    //严格按 UTF-8 解码，含控制字符的不算文本
    private static String readText(byte[] b, int offset, int len) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b, offset, len)).toString();
            for (char c : text.toCharArray()) {
                if (c < 0x20 && c != '\n' && c != '\r' && c != '\t') return null;
            }
            return text;
        } catch (CharacterCodingException e) {
            return null;
        }
    }
}
