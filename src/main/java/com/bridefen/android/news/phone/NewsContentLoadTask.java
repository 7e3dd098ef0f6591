package com.bridefen.android.news.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebSettings;

import com.bridefen.android.news.exception.DataException;
import com.bridefen.android.news.exception.NetworkException;
import com.bridefen.android.news.exception.NewsException;
import com.bridefen.android.news.file.FileUtil;
import com.bridefen.android.news.file.ZipExtractor;
import com.bridefen.android.news.network.LocalDataStore;
import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.news.AppStorage;

import java.io.File;
import java.util.Date;

/**
 * Shows one news item, from the cache directory tempDir/.<id> or by downloading and unzipping it.
 * Result codes: 0 ok, 1 no signal, 2 socket timeout, -1 other data error, 3 network error, 4 unzip
 * failure, else a NewsException code; these differ from the channel task's codes.
 */
class NewsContentLoadTask extends AsyncTask
{

    final NewsContentActivity activity;
    private ProgressDialog progressDialog;
    private boolean cancelled;

    NewsContentLoadTask(NewsContentActivity newscontentactivity)
    {
        activity = newscontentactivity;
        progressDialog = null;
        cancelled = false;
    }

    protected Integer loadContent(String params[])
    {
        Integer integer;
        LocalDataStore localdatastore;
        localdatastore = LocalDataStore.getInstance(activity);
        try
        {
            // Cache path: for id 42 this gives tempDir/.42, where the leading dot hides it.
            String s = (new StringBuilder(String.valueOf(AppStorage.getTempDir(activity)))).append("/.").append(activity.newsContent.getId()).toString();
            String s1 = activity.findHtmlFile(s);
            // use the cached content if present, otherwise download and unzip it
            if(s1 != null && s1.length() > 0)
            {
                integer = Integer.valueOf(0);
            } else
            {
                if(!(new File(AppStorage.getTempDir(activity))).exists())
                    (new File(AppStorage.getTempDir(activity))).mkdirs();
                // Every download goes to the same tempDir/temp path, so any leftover from an
                // earlier load is deleted first.
                String s2 = (new StringBuilder(String.valueOf(AppStorage.getTempDir(activity)))).append("/").append("temp").toString();
                if((new File(s2)).exists())
                    (new File(s2)).delete();
                localdatastore.downloadFile(activity, activity.newsContent.getUrl(), s2);
                ZipExtractor zipextractor = new ZipExtractor();
                try
                {
                    // The old cache directory is cleared only when the download produced the temp
                    // file.
                    if((new File(s2)).exists())
                        FileUtil.deleteRecursively(new File(s));
                    (new File(s2)).mkdirs();
                    zipextractor.extract(new File(s2), new File(s));
                    integer = Integer.valueOf(0);
                }
                catch(Exception exception)
                {
                    // Any extraction failure maps to 4 instead of propagating.
                    Log.e("NewsContentActivity", exception.getLocalizedMessage());
                    integer = Integer.valueOf(4);
                }
            }
        }
        catch(DataException dataexception)
        {
            Log.e("NewsContentActivity", dataexception.getLocalizedMessage());
            if("No Signal".equalsIgnoreCase(dataexception.getMessage()))
                integer = Integer.valueOf(1);
            else
            if("Socket Timeout Exception".equalsIgnoreCase(dataexception.getMessage()))
                integer = Integer.valueOf(2);
            else
                integer = Integer.valueOf(-1);
        }
        catch(NetworkException networkexception)
        {
            Log.e("NewsContentActivity", networkexception.getLocalizedMessage());
            integer = Integer.valueOf(3);
        }
        catch(NewsException newsexception)
        {
            integer = newsexception.getErrorCode();
        }
        return integer;
    }

    protected void showContent(Integer integer)
    {
        // Cleared first, before any message is shown.
        activity.loading = false;
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        if(!cancelled && integer.intValue() == 0)
        {
            (new File((new StringBuilder(String.valueOf(AppStorage.getTempDir(activity)))).append("/.").append(activity.newsContent.getId()).toString())).setLastModified((new Date()).getTime());
            String s = "file://" + activity.findHtmlFile((new StringBuilder(String.valueOf(AppStorage.getTempDir(activity)))).append("/.").append(activity.newsContent.getId()).toString());
            activity.webView.loadUrl(s);
            activity.webView.setOnClickListener((new ShowPopupClickListener(this)));
            // 0x2000000 is SCROLLBARS_OUTSIDE_OVERLAY.
            activity.webView.setScrollBarStyle(0x2000000);
            activity.webView.setOnTouchListener(activity);
            activity.webView.setWebViewClient(new ContentWebViewClient(this));
            WebSettings websettings = activity.webView.getSettings();
            websettings.setJavaScriptEnabled(true);
            websettings.setBuiltInZoomControls(true);
            websettings.setPluginsEnabled(true);
            websettings.setSupportZoom(true);
        } else
        if(integer.intValue() == 1)
            activity.showMessage(activity.getString(R.string.network_not_available));
        else
        if(integer.intValue() == 2)
            activity.showMessage(activity.getString(R.string.network_socket_timeout));
        else
            activity.showMessage((new StringBuilder(String.valueOf(activity.getString(R.string.network_access_error)))).append(" : ").append(integer).toString());
        // The progress bar hidden in onPreExecute is shown again only when a non-empty pendingUrl
        // is waiting.
        if(activity.progressBar != null && activity.pendingUrl != null && !"".equals(activity.pendingUrl))
            activity.progressBar.setVisibility(0);
        return;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return loadContent(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showContent((Integer)result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.loading = true;
        if(activity.progressBar != null)
            activity.progressBar.setVisibility(4);
        // Indeterminate and not cancelable by the user; the back key is handled by BackKeyListener
        // instead.
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_title), activity.getString(R.string.loading_content), true, false);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
    }
}
