/*
 * Posts form parameters to a URL on a new thread while a progress dialog is showing. The JSON
 * answer is turned into R on that thread, and the result goes back on the main looper. There the
 * dialog is dismissed and either afterSuccess runs or, after a log entry and a toast, afterFailed.
 * Subclasses give the form, the URL, the messages and the conversion.
 */
package com.torberio.game.proxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts form parameters to a server off the main thread behind a progress dialog, and hands the
 * JSON answer, turned into R, back on the main thread.
 */
public abstract class BaseJSONClient<P, R> {
	private Context context;

	public BaseJSONClient(Context context) {
		this.context = context;
	}

	public void fetchDataAndDo(P params, final DoAfter<R> doAfter) {
		// The dialog is shown on the calling thread before any work starts, and it is dismissed
		// only in the main-looper runnable below.
		final ProgressDialog progress = ProgressDialog.show(context, null, getLoadingMessage());
		// collectParameters runs on the calling thread; getUrl and getResult run on the worker
		// thread, and getFailedMessage runs on the main thread.
		final Map<String, String> form = collectParameters(params);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				R result = null;
				Exception error = null;
				try {
					// An IOException from the connection or a JSONException from a body that is
					// not a JSON object both leave result null.
					result = getResult(new JSONObject(post(getUrl(), form)));
				} catch (IOException e) {
					error = e;
				} catch (JSONException e) {
					error = e;
				}
				// Copied into final locals so the main-thread runnable can capture them.
				final R answer = result;
				final Exception failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						// A null answer counts as a failure even when no exception was caught, and
						// failure is then null in the log entry and in afterFailed.
						if (answer == null) {
							String message = getFailedMessage();
							Log.e("XM", message, failure);
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							doAfter.afterFailed(message, failure);
						} else {
							doAfter.afterSuccess(answer);
						}
					}
				});
			}
		}).start();
	}

	private static String post(String url, Map<String, String> form) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : form.entrySet()) {
			// Entries with a null value are left out entirely, so a missing config value sends no
			// field rather than an empty one.
			if (entry.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			// Pairs are joined with & in the map's iteration order; for {channel=shoumeng,
			// versionCode=1} the body is channel=shoumeng&versionCode=1 or the same pairs the
			// other way round.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// A non-2xx status makes getInputStream throw an IOException, which fetchDataAndDo
			// reports as a failure.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} finally {
			// disconnect runs whether the read succeeded or threw.
			connection.disconnect();
		}
	}

	abstract Map<String, String> collectParameters(P params);

	abstract String getUrl();

	abstract String getLoadingMessage();

	abstract String getFailedMessage();

	abstract R getResult(JSONObject json);
}
