// Stand-in for the AgentWeb library, which no registry here serves: the page callbacks of the
// wrapped WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
