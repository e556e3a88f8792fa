/*
 * Downloads a URL to a file through XMDownloadService while a horizontal progress dialog is shown.
 * download puts url, savePath and an XMDownloadReceiver into the service intent. The service
 * reports back through the receiver with result codes, and the receiver either updates the dialog
 * or dismisses it and reports. An inner DoAfter wraps the caller's DoAfter and stops the service
 * on every outcome. For a service exception, it first shows an error dialog.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.torberio.R;

public class XMDownloader {
	private static final String REASON_EXCEPTION = "exception";
	/**
	 * 调用此方法才真正开始下载
	 */
	public void download(final Activity context,String url, String savePath, final DoAfter<String> doafter) {
		Log.d("XM","download : "+url+" to: "+savePath);
		// With the dialog not cancelable, back does not close it; only its cancel button ends the
		// download early.
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setTitle(R.string.xm_update_downloading);
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(false);
		// A user cancel stops the service and reports "user cancel" with a null exception.
		progress.setButton(context.getString(R.string.xm_download_cancel), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				stopDownloadService(context);
				doafter.afterFailed("user cancel", null);
			}
		});
		Intent intent = new Intent(context, XMDownloadService.class);
		intent.putExtra("url", url);
		intent.putExtra("savePath", savePath);
		// new Handler() binds to the calling thread's Looper, so results arrive on that thread,
		// and download must be called from a thread that has one.
		intent.putExtra("receiver", 
				new XMDownloadReceiver(context,new Handler(),
						progress,new DoAfter<String>() {
					@Override
					public void afterSuccess(String t) {
						stopDownloadService(context);
						doafter.afterSuccess(t);	
					}
					@Override
					public void afterFailed(final String msg, final Exception e) {
						System.out.println("reason:"+msg);
						stopDownloadService(context);
						if (REASON_EXCEPTION.equals(msg)) {
							System.out.println("exception");
							// On a service failure, the caller's afterFailed runs when the user
							// presses confirm or cancel; back cannot dismiss the dialog.
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.xm_download_error_title);
							builder.setMessage(R.string.xm_download_error_retry);
							builder.setCancelable(false);
							builder.setNegativeButton(R.string.xm_cancel, new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									doafter.afterFailed(msg, e);
								}
							});
							builder.setPositiveButton(R.string.xm_confirm, new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									doafter.afterFailed(msg, e);
								}
							});
							builder.show();
						}else{
							System.out.println("else");
							doafter.afterFailed(msg, e);
						}
					}
				},savePath));
		progress.show();
		context.startService(intent);
	}

	private void stopDownloadService(Context context) {
		Log.d("XM","stop the fucking service");
		// stopService matches by component only, so this stops the service whatever extras it was
		// started with.
		Intent intent = new Intent(context, XMDownloadService.class);
		context.stopService(intent);

	}
	/**
	 * Turns the service's result codes into dialog updates and DoAfter calls, and carries savePath
	 * back as the success value.
	 */
	static class XMDownloadReceiver extends ResultReceiver{
		private ProgressDialog progressDialog;
		private DoAfter<String> doAfter;
		private String savePath;
		/**
		 * Makes a repeated completion code call afterSuccess only once; failure codes have no such
		 * guard.
		 */
		private boolean complete = false;
		private Activity context;
		public XMDownloadReceiver(final Activity context,Handler handler,ProgressDialog dialog,DoAfter<String> doAfter,String savePath) {
			super(handler);
			this.progressDialog = dialog;
			this.doAfter = doAfter;
			this.savePath = savePath;
			this.context = context;
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// 8344: 进度更新, 8346: 下载失败, 8345: 下载完成
			if(resultCode == 8344){
				int progress = resultData.getInt("progress");
				// The value goes straight to the dialog, whose default maximum is 100, so it is
				// treated as a percentage.
				progressDialog.setProgress(progress);
			}else if(resultCode == 8346){
				progressDialog.dismiss();
				System.out.println("error in download receiver");
				// If the bundle has no "exception" entry, getSerializable returns null and null is
				// passed on.
				Exception e = (Exception) resultData.getSerializable("exception");
				doAfter.afterFailed(REASON_EXCEPTION, e);
			}else if(resultCode == 8345){
				synchronized (this) {
					if(!complete){
						System.out.println("complete");
						progressDialog.dismiss();
						doAfter.afterSuccess(savePath);
						complete = true;
					}
				}
			}
		}

	}

}
