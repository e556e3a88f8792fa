/*
 * Runs each download on the IntentService's worker thread. The body is streamed into the file in 8
 * KB chunks, and progress goes to the caller's ResultReceiver only when the percent changes.
 * Completion and IOException are then reported through the same receiver.
 */
package com.torberio.game.proxy;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads extra "url" to extra "savePath" and reports to the "receiver" ResultReceiver: 8344
 * with "progress" in percent, 8345 when done, 8346 with "exception" when it failed.
 */
public class XMDownloadService extends IntentService {

	public XMDownloadService() {
		super("XMDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The receiver gets the result codes both on success and after an IOException.
		ResultReceiver receiver = intent.getParcelableExtra("receiver");
		try {
			download(intent.getStringExtra("url"), intent.getStringExtra("savePath"), receiver);
			receiver.send(8345, new Bundle());
		} catch (IOException e) {
			Bundle result = new Bundle();
			result.putSerializable("exception", e);
			receiver.send(8346, result);
		}
	}

	private void download(String url, String savePath, ResultReceiver receiver) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// getContentLength returns -1 when the size is unknown; it is widened to long so done
			// * 100 cannot overflow.
			long length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(savePath);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastProgress = -1;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// With a length of 20000 and full 8192-byte reads, progress goes 40, 81, then
					// 100; with an unknown length it stays 0.
					int progress = length > 0 ? (int) (done * 100 / length) : 0;
					// Sending only on change limits messages to at most 101 per download, or one
					// when the length is unknown.
					if (progress != lastProgress) {
						Bundle result = new Bundle();
						result.putInt("progress", progress);
						receiver.send(8344, result);
						lastProgress = progress;
					}
				}
			} finally {
				// out is closed before in, and both are closed even when a write fails.
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
