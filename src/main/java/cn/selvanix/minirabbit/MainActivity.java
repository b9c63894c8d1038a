/*
 * Start screen. Each button starts another activity with a plain Intent, and the help button opens
 * the server-supplied help page in WebViewActivity. The help address is read from MyApplication's
 * config at the moment of the tap, so help works only after the config request has succeeded.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.selvanix.minirabbit.entity.Config;

/**
 * The launcher: one button for each of the app's screens.
 */
public class MainActivity extends RabbitActivity {

    /**
     * Starts the given activity class with no extras; this screen stays below it on the back
     * stack.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    private void onHelpClick(View v) {
        Config config = MyApplication.instance.getConfig();
        // The config arrives from the server after start-up; until then there is no help address.
        if (config == null || config.getAppHelp() == null || config.getAppHelp().isEmpty()) {
            Toast.makeText(MyApplication.instance, "配置未加载，请稍后再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The help address is passed to WebViewActivity as the "url" extra.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", config.getAppHelp()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.mainMap).setOnClickListener(v -> open(SelectMiniMapActivity.class));
        findViewById(R.id.mainBackpack).setOnClickListener(v -> open(BackpackActivity.class));
        findViewById(R.id.mainItems).setOnClickListener(v -> open(ItemsActivity.class));
        findViewById(R.id.mainEmail).setOnClickListener(v -> open(EditEmailActivity.class));
        findViewById(R.id.mainBuy).setOnClickListener(v -> open(BuyActivity.class));
        findViewById(R.id.mainSettings).setOnClickListener(v -> open(SettingsActivity.class));
        findViewById(R.id.mainHelp).setOnClickListener(this::onHelpClick);
    }
}
