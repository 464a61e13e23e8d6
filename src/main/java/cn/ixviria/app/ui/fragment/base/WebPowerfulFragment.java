/*
 * Builds its WebView in createContentView and loads the "_DATA" URL later in loadData, so loadData
 * depends on the view having been created first.
 */
package cn.ixviria.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixviria.app.BaseActionbarFragment;

/** The web screen: shows the page at the "_DATA" URL under the "_TITLE" title. */
public class WebPowerfulFragment extends BaseActionbarFragment {
    private WebView webView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void loadData() {
        webView.loadUrl(getArguments().getString("_DATA"));
    }
}
