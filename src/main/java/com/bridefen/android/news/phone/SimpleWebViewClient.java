/*
 * Keeps link navigation inside the simple web view screen and shows a progress dialog while pages
 * load; on a load error it shows a toast and an alert whose OK button uses
 * DismissAndFinishListener.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridefen.android.news.phone.oushi.R;

/**
 * 网页链接WebViewClient
 */
public class SimpleWebViewClient extends WebViewClient {
    private ProgressDialog progressDialog;

    final SimpleWebViewActivity activity;

    public SimpleWebViewClient(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null check covers a finish that arrives before any start.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A new dialog is created on every page start, so the one still showing from an earlier
        // start, as on a redirect, is dismissed first. onPageFinished dismisses the last one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // ProgressDialog.show returns a dialog that is already visible, here with no title.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading_content));

        progressDialog.setOnKeyListener(new BackKeyFinishListener(this));

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL, whatever its scheme, is loaded into this same view.
        view.loadUrl(url);
        return true; // 使得在嵌入式webview里跳转页面
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error reaches the user twice: a long toast with the app's loading-error text, then
        // an alert with the WebView's own description.
        Toast.makeText(activity, activity.getString(R.string.loading_error), Toast.LENGTH_LONG).show();
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("ERROR");

        alertDialog.setMessage(description);
        alertDialog.setButton("OK", new DismissAndFinishListener(this, alertDialog));
        alertDialog.show();
    }
}
