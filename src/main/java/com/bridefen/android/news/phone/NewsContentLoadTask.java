/*
 * Loads one news article in the background: doInBackground reuses HTML already extracted into a
 * per-article temp directory, or downloads a zip and extracts it there. onPostExecute then either
 * points the activity's web view at that file or shows an error. Results are integer codes: 0
 * success, 1 no signal, 2 socket timeout, 3 network exception, 4 extraction failure, -1 other data
 * error, or a NewsException's own code. onPreExecute sets activity.loading and shows a progress
 * dialog, and showContent clears both.
 */
package com.bridefen.android.news.phone;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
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

class NewsContentLoadTask extends AsyncTask
{

    final NewsContentActivity activity;
    private ProgressDialog progressDialog;
    /**
     * When true, showContent skips loading the page even on a 0 result.
     */
    private boolean cancelled;

    NewsContentLoadTask(NewsContentActivity activity)
    {
        this.activity = activity;
        progressDialog = null;
        cancelled = false;
    }

    protected Integer loadContent(String params[])
    {
        Integer result;
        LocalDataStore dataStore;
        dataStore = LocalDataStore.getInstance(activity);
        try
        {
            // Each article gets its own hidden directory named by a dot and its id under the temp
            // dir, e.g. id 42 gives <temp>/.42.
            String contentDir = AppStorage.getTempDir(activity) + "/." + activity.newsContent.getId();
            // A non-empty path here means the article was already extracted, so nothing is
            // downloaded.
            String htmlFile = activity.findHtmlFile(contentDir);
            // use the cached content if present, otherwise download and unzip it
            if(htmlFile != null && htmlFile.length() > 0)
            {
                result = 0;
            } else
            {
                // Creates the temp directory before anything is downloaded into it.
                if(!(new File(AppStorage.getTempDir(activity))).exists())
                    (new File(AppStorage.getTempDir(activity))).mkdirs();
                // The zip always goes to one shared path, so any leftover file there is deleted
                // first.
                String zipPath = AppStorage.getTempDir(activity) + "/temp";
                if((new File(zipPath)).exists())
                    (new File(zipPath)).delete();
                // Exceptions from the download reach the outer catches below and become result
                // codes.
                dataStore.downloadFile(activity, activity.newsContent.getUrl(), zipPath);
                ZipExtractor extractor = new ZipExtractor();
                try
                {
                    // If the download produced the zip, the article directory is cleared before
                    // extraction so old files do not mix with new ones.
                    if((new File(zipPath)).exists())
                        FileUtil.deleteRecursively(new File(contentDir));
                    (new File(zipPath)).mkdirs();
                    extractor.extract(new File(zipPath), new File(contentDir));
                    result = 0;
                }
                catch(Exception exception)
                {
                    // Extraction errors are caught here and become code 4, so they never reach the
                    // outer catches.
                    Log.e("NewsContentActivity", exception.getLocalizedMessage());
                    result = 4;
                }
            }
        }
        catch(DataException e)
        {
            Log.e("NewsContentActivity", e.getLocalizedMessage());
            // The error kind is read from the message, compared case-insensitively: "No Signal"
            // gives 1, "Socket Timeout Exception" gives 2, and anything else gives -1.
            if("No Signal".equalsIgnoreCase(e.getMessage()))
                result = 1;
            else
            if("Socket Timeout Exception".equalsIgnoreCase(e.getMessage()))
                result = 2;
            else
                result = -1;
        }
        catch(NetworkException e)
        {
            Log.e("NewsContentActivity", e.getLocalizedMessage());
            result = 3;
        }
        catch(NewsException e)
        {
            // A NewsException supplies its own code, which showContent appends to the generic
            // error text.
            result = e.getErrorCode();
        }
        return result;
    }

    protected void showContent(Integer result)
    {
        // Clearing loading lets the next and previous buttons, which check this flag, start
        // another load.
        activity.loading = false;
        if(progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
        // Codes 1 and 2 get specific messages; every other code goes to the generic error with the
        // number appended, e.g. 4 shows the access-error text followed by " : 4".
        if(!cancelled && result == 0)
        {
            (new File(AppStorage.getTempDir(activity) + "/." + activity.newsContent.getId())).setLastModified((new Date()).getTime());
            String url = "file://" + activity.findHtmlFile(AppStorage.getTempDir(activity) + "/." + activity.newsContent.getId());
            activity.webView.loadUrl(url);
            activity.webView.setOnClickListener((new ShowPopupClickListener(this)));
            activity.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            activity.webView.setOnTouchListener(activity);
            activity.webView.setWebViewClient(new ContentWebViewClient(this));
            WebSettings webSettings = activity.webView.getSettings();
            // JavaScript, plugins and zoom are turned on for the extracted page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setPluginsEnabled(true);
            webSettings.setSupportZoom(true);
        } else
        if(result == 1)
            activity.showMessage(activity.getString(R.string.network_not_available));
        else
        if(result == 2)
            activity.showMessage(activity.getString(R.string.network_socket_timeout));
        else
            activity.showMessage(activity.getString(R.string.network_access_error) + " : " + result);
        // The progress bar hidden in onPreExecute is shown again only when the activity holds a
        // non-empty pendingUrl.
        if(activity.progressBar != null && activity.pendingUrl != null && !"".equals(activity.pendingUrl))
            activity.progressBar.setVisibility(View.VISIBLE);
        return;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The AsyncTask is raw, so the Object[] params are copied into a String[] for loadContent;
        // a non-String element makes copyOf throw ArrayStoreException.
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
            activity.progressBar.setVisibility(View.INVISIBLE);
        // The dialog is indeterminate and not cancelable, so back does not dismiss it by itself;
        // back presses go to the BackKeyListener attached next.
        progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_title), activity.getString(R.string.loading_content), true, false);
        progressDialog.setOnKeyListener(new BackKeyListener(this));
    }
}
