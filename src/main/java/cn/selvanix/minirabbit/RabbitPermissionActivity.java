/*
 * Shows four access checks as success or error icons: the storage write permission, all-files
 * access, the data folder grant and draw-over-apps. Each check has a button that opens the
 * matching system screen. onCreate binds the buttons and refreshes all four icons. Each refresh
 * method re-reads the current state, and each result path (permissionLauncher, onActivityResult
 * with request code 2021, and the overlay callback) updates only the icon it affects. The
 * all-files and data-folder buttons are wired only on Android 11 (API R) and later.
 */
package cn.selvanix.minirabbit;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import util.StorageUtils;

import cn.selvanix.minirabbit.databinding.ActivityRabbitPermissionBinding;
import cn.selvanix.minirabbit.popup.DialogPopup;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.blankj.utilcode.util.PermissionUtils;

import com.lxj.xpopup.XPopup;

public class RabbitPermissionActivity extends RabbitActivity {
    public ActivityRabbitPermissionBinding binding;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Its callback re-checks all-files access.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContractImpl(), this::onPermissionResult);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityRabbitPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
        refreshWriteStatus();
        refreshStorageStatus();
        refreshDataStatus();
        refreshAccessStatus();
    }

    public final void bindViews() {
        binding.finishActivity.setOnClickListener(this::onBackClicked);
        String systemVersion = "Android版本：" + Build.VERSION.RELEASE;
        binding.permissionAndroidVersion.setText(systemVersion);
        binding.permissionBtn1.setOnClickListener(RabbitPermissionActivity::onHelpClicked);
        // Below Android 11 buttons 2 and 3 get no listener, so tapping them does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            binding.permissionText.setText("无须授权");
        } else {
            binding.permissionText.setText("手动授权");
            binding.permissionBtn3.setOnClickListener(this::onManualGrantClicked);
            binding.permissionBtn2.setOnClickListener(this::onOpenAllFilesClicked);
        }
        binding.permissionBtn4.setOnClickListener(this::onCheckPermissionsClicked);
    }

    public final void refreshWriteStatus() {
        // Any value other than PERMISSION_DENIED counts as granted.
        if (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
            binding.permissionIcon1.setImageResource(R.drawable.ic_success);
        } else {
            binding.permissionIcon1.setImageResource(R.drawable.ic_error);
        }
    }

    public final void refreshStorageStatus() {
        // Shows an error if all-files access is missing on Android 11 or later, or if
        // WRITE_EXTERNAL_STORAGE is denied on any version.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) || (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            binding.permissionIcon2.setImageResource(R.drawable.ic_error);
        } else {
            binding.permissionIcon2.setImageResource(R.drawable.ic_success);
        }
    }

    public final void refreshDataStatus() {
        // Same shape as refreshStorageStatus, except that the Android 11 part asks
        // StorageUtils.needsDataAccess whether the data folder grant is still needed.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StorageUtils.needsDataAccess()) || (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            binding.permissionIcon3.setImageResource(R.drawable.ic_error);
        } else {
            binding.permissionIcon3.setImageResource(R.drawable.ic_success);
        }
    }

    public final void refreshAccessStatus() {
        int resId;
        // Draw-over-apps is a runtime permission only from Android 6 (M). Earlier versions always
        // show success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.isGrantedDrawOverlays()) {
            resId = R.drawable.ic_error;
        } else {
            resId = R.drawable.ic_success;
        }
        binding.permissionIcon4.setImageResource(resId);
    }

    private void onBackClicked(View v){
        finish();
    }

    public static void onHelpClicked(View v) {
        PermissionUtils.launchAppDetailsSettings();
    }

    private void onManualGrantClicked(View v) {
        showDataFolderDialog();
    }

    private void onOpenAllFilesClicked(View v) {
        // Opens this package's all-files access page in system settings. The return goes to
        // onPermissionResult through the launcher.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        permissionLauncher.launch(intent);
    }

    private void onCheckPermissionsClicked(View v) {
        // Before M nothing is requested, since refreshAccessStatus already shows success there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    binding.permissionIcon4.setImageResource(R.drawable.ic_success);
                }

                @Override
                public void onDenied() {
                    binding.permissionIcon4.setImageResource(R.drawable.ic_error);
                }

            });
        }
    }

    /**
     * The returned Intent is not used. The icon is recomputed from the current permission state.
     */
    private void onPermissionResult(Intent result) {
        refreshStorageStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 2021 is the request code that showDataFolderDialog passes to
        // StorageUtils.requestDataAccess. Other request codes and returns without data are
        // ignored.
        if (intent == null || requestCode != 2021){
            return;
        }
        Uri uri = intent.getData();
        if (uri == null){
            return;
        }
        // Persisting the read and write grant keeps folder access after the app restarts.
        getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Updates the data-folder icon once the grant has been persisted.
        refreshDataStatus();
    }

    public final void showDataFolderDialog() {
        // The dialog ignores the back key and outside touches, so the user has to press cancel or
        // grant.
        new XPopup.Builder(getActivityContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .destroyOnDismiss(true)
                .asCustom(new DialogPopup(getActivityContext(), "授权data文件夹",
                        "Android11\u4ee5\u4e0a\u552f\u4e00\u83b7\u53d6data\u76ee\u5f55\u6570\u636e\u7684\u65b9\u6cd5\uff01<br><br><font color='#FFA500'>\u5fc5\u987b\u6388\u6743\uff0c\u5426\u5219\u65e0\u6cd5\u52a0\u8f7d\u6570\u636e\uff01</font><br><br>\u70b9\u51fb\u6388\u6743\u6309\u94ae\uff0c\u5f39\u51fa\u754c\u9762\u540e\u6ce8\u610f\uff1a<br><br>\u4e0d\u8981\u70b9\u51fb\u4efb\u4f55\u6587\u4ef6\u5939<br><font color='red'>\u76f4\u63a5\u70b9\u51fb</font>\u5e95\u90e8\u84dd\u8272\u6309\u94ae<font color='blue'>\u3010\u4f7f\u7528\u6b64\u6587\u4ef6\u5939\u3011</font><br><br>\u4e4b\u540e\u5f39\u51fa\u5bf9\u8bdd\u6846\u9009\u5141\u8bb8\uff01",
                        true, "取消", "授权") {
                    @Override
                    public void closeOnConfirm(DialogPopup dialog) {
                        super.closeOnCancel(dialog);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Sent only on Android 8 (O) and later. Request code 2021 routes the
                            // picked folder back to onActivityResult.
                            StorageUtils.requestDataAccess(RabbitPermissionActivity.this, 2021);
                        }
                    }
                })
                .show();
    }
}
