/*
 * Robolectric tests for WebViewActivity, opened from the launcher's help button as the app does,
 * with its WebView reached through AgentWeb. They drive the page by calling its clients by hand
 * and check the page and title, the optional jquery script run after loading, and the menu's
 * reload and browser items.
 */
package cn.selvanix.minirabbit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Set by open(): the help address and the page's WebView, read by the checks.
     */
    private String url;
    private WebView web;

    @BeforeClass
    public static void server() throws Exception { TestSupport.startServer(); }

    /** Opens the help page as the main screen does, with the script when one is given. */
    private WebViewActivity open(String script) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help address comes from the config, which loads asynchronously.
        TestSupport.waitFor(() -> MyApplication.instance.getConfig() != null);
        main.findViewById(R.id.mainHelp).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        url = i.getStringExtra("url");
        // The script goes in as the jquery extra; null leaves it out.
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i.putExtra("jquery", script)).setup().get();
        web = w.agentWeb.getWebCreator().getWebView();
        return w;
    }

    @Test
    public void loadsShowsTitleRunsScript() {
        WebViewActivity w = open("$('h3').hide()");
        ShadowWebView sw = shadowOf(web);
        assertEquals(url, sw.getLastLoadedUrl());
        // The shadow WebView loads nothing, so the title and the finished page are delivered by
        // calling its clients directly.
        sw.getWebChromeClient().onReceivedTitle(web, "使用帮助");
        assertEquals("使用帮助", w.binding.webTitle.getText().toString());
        sw.getWebViewClient().onPageFinished(web, url);
        // After the page finishes, the script is run by loading it as a javascript: URL.
        assertEquals("javascript:$('h3').hide()", sw.getLastLoadedUrl());
    }

    @Test
    public void noScriptGivenNoneRun() {
        open(null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Without a script, the last load stays the page itself.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void menuReloadsOrOpensBrowser() {
        WebViewActivity w = open(null);
        w.binding.menu.performClick();
        // The menu's items are found by their text in the content view; reload reaches the WebView
        // once.
        TestSupport.findText(w.findViewById(android.R.id.content), "刷新一下").performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        w.binding.menu.performClick();
        TestSupport.findText(w.findViewById(android.R.id.content), "浏览器打开").performClick();
        // The browser item opens the same address in an ACTION_VIEW intent.
        Intent view = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
