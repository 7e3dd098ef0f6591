/*
 * Routes links from the news content WebView: local file pages load normally, video links start
 * the popup video player, web links open SimpleWebViewActivity, mailto links go to a view intent
 * and tel links are ignored. Both onPageStarted and shouldOverrideUrlLoading make this choice and
 * start screens from the task's activity.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridefen.android.news.video.PopupVideoPlayerActivity;

class ContentWebViewClient extends WebViewClient {
    final NewsContentLoadTask task;

    ContentWebViewClient(NewsContentLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (null == url || url.toLowerCase().startsWith("file://")) {
            super.onPageStarted(view, url, favicon);
            return;
        }

        // Branch order settles overlaps: a web URL ending in .mp4, .3gp or .flv goes to the video
        // player, not to the web view.
        if (url != null && url.startsWith("tel:")) {
            // 电话链接不处理
        } else if (url.toLowerCase().endsWith(".mp4") || url.toLowerCase().endsWith(".3gp")
                || url.toLowerCase().endsWith(".flv")) {
            Uri uri = Uri.parse(url);

            // 使用自定义的videoplay打开URL mp4,3GP网络文件播放
            Intent intent = new Intent(task.activity, PopupVideoPlayerActivity.class);
            // uri + "" turns the parsed Uri back into a string, so the extra is a String.
            intent.putExtra("fileName", uri + "");
            task.activity.startActivity(intent);
        } else if (url != null && (url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("https://"))) {
            // 打开简单 WebView显示
            Intent intent = new Intent(task.activity, SimpleWebViewActivity.class);
            intent.putExtra("url", url);
            task.activity.startActivity(intent);
        } else if (url != null && url.startsWith("mailto:")) {
            // 发送邮件功能
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            task.activity.startActivity(intent);
        }
        view.stopLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Only .mp4 counts as video here, so .3gp and .flv web links open in SimpleWebViewActivity
        // instead.
        if (url != null && url.startsWith("tel:")) {
            // 电话链接不处理
        } else if (url.toLowerCase().endsWith(".mp4")) {
            Uri uri = Uri.parse(url);

            // 使用自定义的videoplay打开URL mp4
            Intent intent = new Intent(task.activity, PopupVideoPlayerActivity.class);
            intent.putExtra("fileName", uri + "");
            task.activity.startActivity(intent);
        } else if (url != null && (url.toLowerCase().startsWith("http://")
                || url.toLowerCase().startsWith("https://"))) {
            // 打开简单 WebView显示
            Intent intent = new Intent(task.activity, SimpleWebViewActivity.class);
            intent.putExtra("url", url);
            task.activity.startActivity(intent);
        } else if (url != null && url.startsWith("mailto:")) {
            // 发送邮件功能
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            task.activity.startActivity(intent);
        } else {
            // 用本地打开
            view.loadUrl(url);

        }
        // Returning true tells the WebView that this method has handled the URL, including the tel
        // links it drops.
        return true;
    }

}
