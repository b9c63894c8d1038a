/*
 * Settings screen whose every value lives in AccountPrefs. The game row opens
 * SelectMiniWorldActivity through gameLauncher, and onGameSelected saves the returned package and
 * path. A number-only dialog sets the mini id, and two switches store their flags, the second
 * refusing to turn on until a mini id exists. updateUi redraws every field from the saved values
 * and is called on create and after each change made here.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import util.AccountPrefs;

import cn.selvanix.minirabbit.databinding.ActivitySettingsBinding;
import cn.selvanix.minirabbit.popup.InputDialogPopup;
import cn.selvanix.minirabbit.utils.ActivityResultContractImpl;

import com.lxj.xpopup.XPopup;

import kotlin.Unit;

public class SettingsActivity extends RabbitActivity {

    public ActivitySettingsBinding binding;
    public final ActivityResultLauncher<Intent> gameLauncher;

    {
        // registerForActivityResult must be called before the activity is started; an instance
        // initializer runs during construction, which meets that.
        gameLauncher = registerForActivityResult(new ActivityResultContractImpl(), this::onGameSelected);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSelectGameClick(View v) {
        gameLauncher.launch(new Intent(this, SelectMiniWorldActivity.class));
    }

    private void onInputClick(View v) {
        showInputDialog();
    }

    /**
     * Stores the switch state directly with no checks; the Unit return type fits the listener's
     * Kotlin function type.
     */
    public static Unit onHideEmptyMapsChanged(Boolean input) {
        AccountPrefs.setHideEmptyMaps(input);
        return null;
    }

    private Unit onOwnMapsOnlyChanged(Boolean input) {
        // cannot be switched on before a mini id is set
        if (AccountPrefs.getMiniId()==null && input) {
            Toast.makeText(MyApplication.instance, "请先设置迷你号", Toast.LENGTH_SHORT).show();
            // Both the saved flag and the switch are put back to off, so the preference and the
            // screen stay in step.
            AccountPrefs.setOwnMapsOnly(false);
            binding.switchBtn2.setChecked(false, true);
            return null;
        }
        AccountPrefs.setOwnMapsOnly(input);
        return null;
    }

    private void onPermissionClick(View view) {
        startActivity(new Intent(this, RabbitPermissionActivity.class));
    }

    private void onAboutClick(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void onGameSelected(Intent data) {
        // A null result, handled here, leaves the saved game unchanged.
        if (data == null) {
            return;
        }
        boolean resultOk = data.getBooleanExtra("resultOk", false);
        String resultSelect = data.getStringExtra("resultSelect");
        String originPath = data.getStringExtra("miniGamePath");
        // resultOk defaults to false, so a result without it changes nothing.
        if (resultOk) {
            AccountPrefs.setGamePackage(resultSelect);
            AccountPrefs.setGamePath(originPath);
            Toast.makeText(MyApplication.instance, "设置成功", Toast.LENGTH_SHORT).show();
            updateUi();
        }
    }

    public final void initListeners() {
        binding.finishActivity.setOnClickListener(this::onBackClick);
        binding.settingBtn1.setOnClickListener(this::onSelectGameClick);
        binding.setMiniId.setOnClickListener(this::onInputClick);
        binding.switchBtn1.setOnCheckedChangeListener(SettingsActivity::onHideEmptyMapsChanged);
        binding.switchBtn2.setOnCheckedChangeListener(this::onOwnMapsOnlyChanged);
        binding.appPermission.setOnClickListener(this::onPermissionClick);
        binding.appAbout.setOnClickListener(this::onAboutClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListeners();
        // Fills every view from saved values once listeners are in place.
        updateUi();
    }

    public final void showInputDialog() {
        new XPopup.Builder(getActivityContext())
                .destroyOnDismiss(true)
                .asCustom(new InputDialogPopup(getActivityContext(), "设置迷你号", "请输入迷你号",
                        InputType.TYPE_CLASS_NUMBER) {
                    @Override
                    public void onInputConfirmed(String text, Boolean cancel, InputDialogPopup dialog) {
                        // When cancel is true the dialog stays open with a prompt toast; otherwise
                        // it closes, saves the text and refreshes the screen.
                        if (cancel) {
                            Toast.makeText(MyApplication.instance, "请输入迷你号", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            AccountPrefs.setMiniId(text);
                            updateUi();
                            Toast.makeText(MyApplication.instance, "设置成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    public final void updateUi() {
        // 更新迷你包
        String miniGamePackage = AccountPrefs.getGamePackage();
        // With no saved package the icon and app name views are not touched, so they keep what the
        // layout set.
        if (miniGamePackage == null) {
            binding.miniGamePackage.setText("当前未设置");
        } else {
            binding.miniGamePackage.setText("包名：" + miniGamePackage);
            try {
                // Throws if the saved package is not installed, which sends control to the catch
                // below.
                PackageInfo packageInfo = getPackageManager().getPackageInfo(miniGamePackage, PackageManager.GET_ACTIVITIES);
                Drawable drawable = packageInfo.applicationInfo.loadIcon(getPackageManager());
                binding.miniGameIcon.setImageDrawable(drawable);
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(miniGamePackage, 0);
                String appName = getPackageManager().getApplicationLabel(applicationInfo).toString();
                binding.miniGameAppName.setText(appName);
            } catch (Exception ignored) {
                // not installed: the previous game's icon and name are not left beside it
                binding.miniGameIcon.setImageResource(R.mipmap.ic_launcher);
                binding.miniGameAppName.setText("选择游戏");
            }
        }
        // 更新迷你号
        String miniId = AccountPrefs.getMiniId();
        if (miniId == null) {
            binding.miniId.setText("未设置");
        } else {
            binding.miniId.setText(miniId);
        }
        // 更新开关
        binding.switchBtn1.setChecked(AccountPrefs.isHideEmptyMaps(), true);
        binding.switchBtn2.setChecked(AccountPrefs.isOwnMapsOnly(), true);
    }
}
