/*
 * Posts the text from WeiboShareActivity's editor as a status update in the background and turns
 * the outcome into a message for the user. While it runs, a progress dialog that cannot be
 * cancelled is shown, and its back key cancels the task. shareStatus returns 1 on success, 3 when
 * the text is over the length limit, or an error code from the API. showResult dismisses the
 * dialog and shows a toast, or a rebind dialog for codes 40072 and 40111.
 */
package com.bridefen.android.weiboshare;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.weibo.WeiboApiException;
import com.bridefen.android.weibo.WeiboClient;

/**
 * 微博分享处理
 */
class ShareTask extends AsyncTask {

	private ProgressDialog progressDialog = null;

	final WeiboShareActivity activity;

	WeiboClient client;

	ShareTask(WeiboShareActivity activity, WeiboClient client) {
		super();
		this.activity = activity;
		this.client = client;
	}

	protected Integer shareStatus(Void params[]) {
		String status = WeiboShareActivity.contentEdit.getText().toString();
		// A negative remaining count means the text is longer than the limit, so nothing is sent
		// and 3 is returned.
		if (activity.remainingCount >= 0) {
			try {
				client.updateStatus(status);
				return 1;
			}catch (WeiboApiException exception) {
				// Extract the numeric error code from the "error" entry of the response
				String message = exception.getMessage();
				// Finds the first quote after the "error" key, which is 7 characters plus the
				// colon; the code is the text from that quote to the next colon. For
				// {"error":"40025:Error: repeated"} this gives 40025. With no "error" key, the
				// search starts at index 7.
				int quote = message.indexOf("\"", message.indexOf("\"error\"") + 8);
				if (quote > 0) {
					int colon = message.indexOf(":", quote);
					if (colon > 0 && quote < colon + 1) {
						String code = message.substring(quote + 1, colon);
						try {
							return Integer.parseInt(code);
						} catch (NumberFormatException e) {
						}
					}
				}
				exception.printStackTrace();
				// When no numeric code can be parsed, the exception's own status code is used
				// instead.
				return exception.getStatusCode();
			}
		} else {
			return 3;
		}
	}

	protected void showResult(Integer result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		// Cleared after dismissal so a repeated call does not dismiss a second time.
		progressDialog = null;
		// Sina错误Code
		switch (result) {
		case 1:
			Log.i("WEIBO", "Update Success!");
			Toast.makeText(
					activity,
					activity.getString(R.string.weibo_share_success),
					Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 3:
			Log.i("WEIBO", "Update Fail!");
			Toast.makeText(
					activity,
					activity.getString(R.string.weibo_input_too_more),
					Toast.LENGTH_SHORT).show();
			break;
		case 40012:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_error_40012),
					Toast.LENGTH_SHORT).show();
			break;
		case 40013:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_error_40013),
					Toast.LENGTH_SHORT).show();
			break;
		case 40025:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_error_40025),
					Toast.LENGTH_SHORT).show();
			break;
		case 40038:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_error_40038),
					Toast.LENGTH_SHORT).show();
			break;
		case 40040:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_error_40040),
					Toast.LENGTH_SHORT).show();
			break;
		case 40072:
			activity.showRebindDialog(activity
					.getString(R.string.weibo_error_40072));
			break;
		case 40111:
			activity.showRebindDialog(activity
					.getString(R.string.weibo_error_40111));
			break;
		case 40308:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_error_40308),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity,
					activity.getString(R.string.weibo_share_fail),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return shareStatus((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.showResult((Integer) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.loading_title),
				activity.getString(R.string.loading_content), true, false);
		// The dialog was created with cancelable false, so back presses reach only this listener.
		progressDialog.setOnKeyListener(new CancelKeyListener(this));
	}

}
