/*
 * Runs the startup session step off the UI thread, then opens the channel list. The background
 * part loads the saved user: without a stored token it preregisters and saves the new user;
 * otherwise it sets the session token and logs in again. onPostExecute then closes the loading
 * dialog and replaces StartActivity with ChannelListActivity, whatever the result code.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.exception.DataException;
import com.bridefen.android.news.exception.NetworkException;
import com.bridefen.android.news.exception.NewsException;
import com.bridefen.android.news.models.User;
import com.bridefen.android.news.network.LocalDataStore;
import com.bridefen.android.news.network.SessionState;

class StartupLoadTask extends AsyncTask {
    final StartActivity activity;

    StartupLoadTask(StartActivity activity) {
        this.activity = activity;
    }

    protected Integer loadUser(String[] params) {
        Integer result;
        LocalDataStore store = LocalDataStore.getInstance(activity);
        try {
            User user = AppStorage.getInstance(activity).loadUser(activity);
            // An empty token counts as none, so a cleared token leads to a new preregistration.
            if ((user == null) || (user.getToken() == null) || (user.getToken().length() <= 0)) {
                // preregister
                user = store.preregister();
                AppStorage.getInstance().saveUser(activity, user);
            } else {
                SessionState.token = user.getToken();
                store.autoLogin();
            }
            result = 0;
        } catch (DataException e) {
            Log.e("StartActivity", e.getLocalizedMessage());
            // Codes: 0 for success, 1 for no signal, -1 for any other data error, 2 for a network
            // error, or the NewsException's own code; showLoginResult does not branch on them.
            if ("No Signal".equalsIgnoreCase(e.getMessage())) {
                result = 1;
            } else {
                result = -1;
            }
        } catch (NetworkException e) {
            Log.e("StartActivity", e.getLocalizedMessage());
            result = 2;
        } catch (NewsException e) {
            result = e.getErrorCode();
        }

        return result;
    }

    protected void showLoginResult(Integer result) {

        if (activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }

        // Reset to null after dismissal, so later checks see no dialog.
        activity.loadingDialog = null;

        Intent intent = new Intent(activity, ChannelListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask passes an Object array; copyOf turns it into a String[] and throws
        // ArrayStoreException if any element is not a String.
        return loadUser(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        showLoginResult((Integer) result);
    }

}
