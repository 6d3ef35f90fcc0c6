/*
 * Foreground dialog that downloads an update APK with a progress bar, checks it against the
 * expected MD5 and starts the installer. Showing the dialog starts the download in onStart, and
 * the callbacks update the bar and percentage text. On completion the file's MD5 is compared with
 * the expected value: a match installs the file and a mismatch deletes it. Completion, no network
 * and an exception all cancel the dialog. The cancel listener stops the future and, for a forced
 * update, finishes the host activity, so a forced update closes the activity however the dialog
 * ends, even after the installer is launched.
 */
package com.norvino.mengkou.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbeno.android.agm.lib.base.future.core.AgnettyFuture;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilFile;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;
import com.torbeno.android.agm.lib.base.utils.UtilPackage;
import com.torbeno.android.agm.lib.base.utils.UtilStorage;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

public class AppDownloadDialog extends BaseDialog {

	private Activity mActivity;
	/**
	 * Supplies the download URL, the expected MD5 and the force flag.
	 */
	private UpdateInfo mInfo;
	private TextView mTvProgress;
	private ProgressBar mPbProgress;

	public AppDownloadDialog(final Activity activity, final UpdateInfo info) {
		super(activity);
		this.mActivity = activity;
		this.mInfo = info;
	}

	public AppDownloadDialog(final Activity activity, final UpdateInfo info, final int theme) {
		super(activity, theme);
		this.mActivity = activity;
		this.mInfo = info;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.upgrade_download_title);
		// The only button is Cancel, which goes through the same cancel listener as the automatic
		// closes.
		this.setSingle(R.string.upgrade_cancel);
		this.setOnSingleListener(new OnSingleListener() {

			@Override
			public void onSingle() {
				AppDownloadDialog.this.cancel();
			}
		});
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.dialog_app_download);
	}

	@Override
	protected void initViews() {
		this.mTvProgress = (TextView) this.findViewById(R.id.app_download_id_progress);
		this.mPbProgress = (ProgressBar) this.findViewById(R.id.app_download_id_progressbar);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The file name is the MD5 of the URL plus ".apk", so a given URL always maps to the same
		// file. AppUpdateDialog.update looks for that file before downloading again.
		final String fileName = UtilMD5.getStringMD5(this.mInfo.getUrl()) + ".apk";
		final String filePath = UtilStorage.createFilePath(this.mActivity, fileName);
		// The future is kept in a local variable because the cancel listener registered below
		// needs it to stop the download.
		final AgnettyFuture future = OuerApplication.mOuerFuture.execDownloadFuture(this.mInfo.getUrl(), filePath, new OuerFutureListener(this.mActivity) {

			@Override
			public void onStart(final AgnettyResult result) {
				super.onStart(result);
				AppDownloadDialog.this.mPbProgress.setProgress(0);
				AppDownloadDialog.this.mTvProgress.setText(AppDownloadDialog.this.mActivity.getString(R.string.upgrade_download_progress, 0));
			}

			@Override
			public void onProgress(final AgnettyResult result) {
				super.onProgress(result);
				final int progress = result.getProgress();
				AppDownloadDialog.this.mPbProgress.setProgress(progress);
				AppDownloadDialog.this.mTvProgress.setText(AppDownloadDialog.this.mActivity.getString(R.string.upgrade_download_progress, progress));
			}

			@Override
			public void onComplete(final AgnettyResult result) {
				super.onComplete(result);
				// Installs only when the downloaded file hashes to the expected MD5; a mismatched
				// file is deleted so it cannot be reused by the existing-file check in
				// AppUpdateDialog.update.
				if (UtilMD5.getFileMD5(filePath).equals(AppDownloadDialog.this.mInfo.getMd5())) {
					UtilPackage.installApk(this.mContext, filePath);
				} else {
					UtilFile.deleteFile(filePath);
				}
				AppDownloadDialog.this.cancel();
			}

			@Override
			public void onNetUnavaiable(final AgnettyResult result) {
				super.onNetUnavaiable(result);
				AppDownloadDialog.this.cancel();
			}

			@Override
			public void onException(final AgnettyResult result) {
				super.onException(result);
				UtilOuer.toast(AppDownloadDialog.this.mActivity, R.string.upgrade_download_failure);
				AppDownloadDialog.this.cancel();
			}
		});
		// Registered after the download starts because it captures that future.
		this.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(final DialogInterface dialog) {
				future.cancel();
				if (AppDownloadDialog.this.mInfo.isForceUpdate()) {
					AppDownloadDialog.this.mActivity.finish();
				}
			}
		});
	}
}
