/*
 * Fills its area with a WebView that runs JavaScript and loads the "_DATA" URL as soon as the view
 * is made.
 */
package cn.ixviria.app.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixviria.app.BaseFragment;

/** A web page (the "_DATA" URL) inside another screen, without an action bar. */
public class WebCustomFragment extends BaseFragment {

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("_DATA"));
        return webView;
    }
}
