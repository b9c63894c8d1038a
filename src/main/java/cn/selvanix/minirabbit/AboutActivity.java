/*
 * Screen that shows the app's label and the installed version name, with a back button that closes
 * it.
 */
package cn.selvanix.minirabbit;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends RabbitActivity {

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.finishActivity).setOnClickListener(this::onBackClick);
        TextView appName = findViewById(R.id.aboutAppName);
        TextView version = findViewById(R.id.aboutVersion);
        appName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Looks up this app's own package info. If the lookup throws NameNotFoundException,
            // the version text reads 版本：未知 instead of a number.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText("版本：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("版本：未知");
        }
    }
}
