/*
 * Base activity for the app's screens. onCreate applies a transparent, dark-font immersive system
 * bar through ImmersionBar. getActivityContext returns the activity itself, for subclasses and
 * anonymous popups that need a Context.
 */
package cn.selvanix.minirabbit;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 获取 {@link Context}
 * 配置沉浸式状态栏
 * .transparentStatusBar()  透明状态栏背景
 * .statusBarDarkFont(true)  深色状态栏字体
 * .navigationBarDarkIcon(true)  深色导航栏图标
 * .fitsSystemWindows(true)  避开状态栏显示
 */
public class RabbitActivity extends AppCompatActivity {
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }
}
