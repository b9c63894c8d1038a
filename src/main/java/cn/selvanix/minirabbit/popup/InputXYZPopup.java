package cn.selvanix.minirabbit.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import util.HexUtils;

import cn.selvanix.minirabbit.MyApplication;
import cn.selvanix.minirabbit.R;

import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.StringUtils;

@SuppressLint("ViewConstructor")
public class InputXYZPopup extends CenterPopupView {
    public String coordinates;

    public InputXYZPopup(@NonNull Context context, String coordinates) {
        super(context);
        this.coordinates = coordinates;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_xyz_input;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Three fields of eight hex characters each need 24 characters, and anything shorter would
        // make substring throw. In that case the popup shows an error and calls dismiss() instead.
        // Longer input is accepted and the tail is ignored.
        if (coordinates.length() < 24) {
            Toast.makeText(MyApplication.instance, "参数错误！", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        final EditText z = findViewById(R.id.editZ);
        final EditText x = findViewById(R.id.editX);
        final EditText y = findViewById(R.id.editY);
        try {
            // The layout is x, z, y, not x, y, z. onConfirmClick writes the fields back in the
            // same order.
            String xHex = coordinates.substring(0, 8);
            String zHex = coordinates.substring(8, 16);
            String yHex = coordinates.substring(16, 24);
            String xStr = parseCoordinate(xHex);
            String zStr = parseCoordinate(zHex);
            String yStr = parseCoordinate(yHex);
            x.setText(xStr);
            z.setText(zStr);
            y.setText(yStr);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.instance, "发生错误！", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        final View cancelBtn = findViewById(R.id.lBtn);
        final View confirmBtn = findViewById(R.id.rBtn);
        cancelBtn.setOnClickListener(v -> onCancelClick(v));
        confirmBtn.setOnClickListener(v -> onConfirmClick(x, y, z, v));
    }

    /**
     * The base version only calls dismiss(). Override it to receive the re-encoded 24-character x-z-y
     * string.
     */
    public void onCoordinatesConfirmed(String coordinates) {
        dismiss();
    }

    //坐标转字符串
    public final String parseCoordinate(String hex) {
        // Each field is four bytes in reverse order, divided by 100. Example: "10270000" reads as
        // 0x00002710 = 10000 and is shown as "100". Values above 1,000,000,000 are treated as
        // negative, signed 32-bit values: 2^32 minus the value.
        if (hex.equals("00000000")) return "0";
        long value = Long.parseLong(hex.substring(6, 8) + hex.substring(4, 6) + hex.substring(2, 4) + hex.substring(0, 2), 16);
        if (value > 1000000000L) {
            return "-" + (4294967296L - value) / 100L;
        }
        return String.valueOf(value / 100L);
    }

    //格式化坐标
    public final String formatCoordinate(int coordinate) {
        // Multiplies by 100, the reverse of the division in parseCoordinate. A negative value is
        // written as 4294967296 (2^32) minus its scaled magnitude, the signed 32-bit value.
        if (coordinate == 0) {
            return "00000000";
        } else if (coordinate < 0) {
            return HexUtils.longToHex(4294967296L - ((long) Math.abs(coordinate) * 100));
        } else {
            return HexUtils.intToHex(coordinate * 100);
        }
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(final EditText x, final EditText y, final EditText z, View v) {
        //获取值
        final String xStr = x.getText().toString();
        final String yStr = y.getText().toString();
        final String zStr = z.getText().toString();
        // If any field is empty, a toast is shown and the popup stays open. Non-integer text is
        // caught below and also leaves it open.
        if (StringUtils.isEmpty(xStr) || StringUtils.isEmpty(yStr) || StringUtils.isEmpty(zStr)) {
            Toast.makeText(MyApplication.instance, "请输入完整坐标数值！", Toast.LENGTH_SHORT).show();
        } else {
            try {
                int xI = Integer.parseInt(xStr);
                int yI = Integer.parseInt(yStr);
                int zI = Integer.parseInt(zStr);
                //格式化并设置坐标
                onCoordinatesConfirmed(formatCoordinate(xI) + formatCoordinate(zI) + formatCoordinate(yI));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MyApplication.instance, "格式化坐标值出错！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
