/*
 * Shows a web page in an AgentWeb view inside this screen. onCreate reads the page address from
 * the "url" extra and an optional script from the "jquery" extra, then initWebView builds AgentWeb
 * in binding.webView and starts loading. The chrome client copies each page title into the header,
 * and the view client runs the script after each page finishes. A header menu reloads or opens the
 * current page in an outside browser, and lifecycle and key events are passed on to AgentWeb.
 */
package cn.selvanix.minirabbit;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.selvanix.minirabbit.databinding.ActivityWebViewBinding;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import com.lxj.xpopup.XPopup;

public class WebViewActivity extends RabbitActivity {

    public ActivityWebViewBinding binding;
    /**
     * Replaced in onCreate by the "url" extra, and is null if that extra is missing.
     */
    public String url = "";
    public AgentWeb agentWeb;
    /**
     * Null when no "jquery" extra was given, and then no script is run.
     */
    public String jsCode;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The position matches the item order in showMenu: 0 reloads, 1 opens the page outside the
     * app.
     */
    private void onMenuItemSelected(int position, String text) {
        switch (position) {
            case 0:
                agentWeb.getUrlLoader().reload();
                break;
            case 1:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Uses the WebView's current address, which can differ from the starting url
                    // after in-page navigation.
                    Uri uri = Uri.parse(agentWeb.getWebCreator().getWebView().getUrl());
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure, such as no app able to open the address, shows a toast instead
                    // of crashing.
                    Toast.makeText(MyApplication.instance, "打开浏览器失败！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // runs the script passed in with the "jquery" extra
            if(jsCode!=null){
                // Runs on every finished page, so reloads and links followed inside the view get
                // the script again.
                view.loadUrl("javascript:" + jsCode);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    };

    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            binding.webTitle.setText(title);
        }
    };

    public final void initWebView() {
        binding.finishActivity.setOnClickListener(this::onBackClick);
        // Must run after the binding exists and url is read, because go starts loading at once;
        // the two client fields are already set when the activity is constructed.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.BLACK, 1)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        binding.menu.setOnClickListener(this::showMenu);
    }

    public final void showMenu(View v) {
        new XPopup.Builder(getActivityContext())
                .atView(v)
                .offsetY(30)
                .destroyOnDismiss(true)
                .hasShadowBg(false)
                .asAttachList(new String[]{"刷新一下", "浏览器打开"}, new int[]{}, this::onMenuItemSelected)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        jsCode = intent.getStringExtra("jquery");
        initWebView();
    }

    @Override
    public void onPause() {
        // agentWeb is built in onCreate, so it exists by the time these lifecycle calls arrive.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, the activity does not handle it as well.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
