/*
 * Asks the user to install a new version and chooses how to obtain it. A forced update offers a
 * single update button and closes the host activity on back press; an optional one adds a cancel
 * button. update() installs a previously downloaded package whose MD5 matches. Otherwise it hands
 * a forced update to the blocking AppDownloadDialog and runs an optional one in the background.
 * The background download reports progress through one ongoing notification, which is removed on
 * completion, loss of network or exception.
 */
package com.norvino.mengkou.app.ui.dialog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;
import com.torbeno.android.agm.lib.base.utils.UtilFile;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;
import com.torbeno.android.agm.lib.base.utils.UtilPackage;
import com.torbeno.android.agm.lib.base.utils.UtilStorage;
import com.torbeno.android.agm.lib.ui.base.BaseDialog;
import com.norvino.mengkou.R;
import com.norvino.mengkou.app.data.bean.base.UpdateInfo;
import com.norvino.mengkou.app.future.base.OuerFutureListener;
import com.norvino.mengkou.app.system.global.OuerApplication;
import com.norvino.mengkou.app.utils.UtilOuer;

import java.io.File;

public class AppUpdateDialog extends BaseDialog {

	private Activity mActivity;
	private UpdateInfo mInfo;
	/**
	 * All progress updates post under this one id, so each notify replaces the previous
	 * notification instead of stacking, and cancelAppDownload removes it by the same id.
	 */
	private static final int APP_DOWNLOAD_NOTIFY_ID = 0;

	public AppUpdateDialog(Activity activity, UpdateInfo info) {
		super(activity);
		mActivity = activity;
		mInfo = info;
	}

	public AppUpdateDialog(Activity activity, UpdateInfo info, int themeResId) {
		super(activity, themeResId);
		mActivity = activity;
		mInfo = info;
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initViews() {
		setTitle(R.string.upgrade_update_title);
		setMessage(mInfo.getMsg());
		// A forced update gets no cancel button, so the only choices are to update or to leave via
		// back.
		if (mInfo.isForceUpdate()) {
			setSingle(R.string.upgrade_update);
			setOnSingleListener(new OnSingleListener() {

				@Override
				public void onSingle() {
					update();
				}
			});
		} else {
			setDouble(R.string.upgrade_cancel, R.string.upgrade_update);
			setOnDoubleListener(new OnLeftListener() {

				@Override
				public void onLeft() {
					cancel();
				}
			}, new OnRightListener() {

				@Override
				public void onRight() {
					update();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Back cancels the dialog through the superclass; for a forced update the host activity is
		// also finished, so it cannot be used without updating.
		super.onBackPressed();
		if (mInfo.isForceUpdate()) {
			mActivity.finish();
		}
	}

	private void update() {
		// Uses the same naming as AppDownloadDialog, the MD5 of the URL plus .apk, so a package
		// fetched earlier from this URL is found here.
		String fileName = UtilMD5.getStringMD5(mInfo.getUrl()) + ".apk";
		String filePath = UtilStorage.getFilePath(mActivity, fileName);
		// The prompt closes before any branch runs, because each branch either hands off to the
		// installer, opens a different dialog or works in the background.
		cancel();
		File file = new File(filePath);
		// Both existence and a matching MD5 are required; a stale or partial file fails the check
		// and leads to a new download in one of the branches below.
		if (file.exists() && UtilMD5.getFileMD5(filePath).equals(mInfo.getMd5())) {
			UtilPackage.installApk(mContext, filePath);
			// When a forced update hands off to the installer, the activity is finished right
			// away.
			if (mInfo.isForceUpdate()) {
				mActivity.finish();
			}
		} else if (mInfo.isForceUpdate()) {
			AppDownloadDialog dialog = new AppDownloadDialog(mActivity, mInfo);
			dialog.show();
		} else {
			downloadApp();
		}
	}

	/**
	 * Used only for optional updates; no dialog stays open, so progress is visible only through
	 * the notification.
	 */
	private void downloadApp() {
		String fileName = UtilMD5.getStringMD5(mInfo.getUrl()) + ".apk";
		final String filePath = UtilStorage.createFilePath(mActivity, fileName);
		OuerApplication.mOuerFuture.execDownloadFuture(
				mInfo.getUrl(),
				filePath,
				new OuerFutureListener(mActivity) {

					@Override
					public void onStart(AgnettyResult result) {
						super.onStart(result);
						nofityAppDownload(mActivity, 0);
					}

					@Override
					public void onProgress(AgnettyResult result) {
						super.onProgress(result);
						int progress = result.getProgress();
						// Each callback rebuilds the whole notification with the new percentage
						// rather than updating a kept builder.
						nofityAppDownload(mActivity, progress);
					}

					@Override
					public void onComplete(AgnettyResult result) {
						super.onComplete(result);
						// The notification is removed before the checksum check, so it disappears
						// whether the package is then installed or deleted.
						cancelAppDownload(mContext);
						String md5 = UtilMD5.getFileMD5(filePath);
						if (md5.equals(mInfo.getMd5())) {
							UtilPackage.installApk(mContext, filePath);
						} else {
							UtilFile.deleteFile(filePath);
						}
					}

					@Override
					public void onNetUnavaiable(AgnettyResult result) {
						super.onNetUnavaiable(result);
						cancelAppDownload(mContext);
					}

					@Override
					public void onException(AgnettyResult result) {
						super.onException(result);
						UtilOuer.toast(mActivity, R.string.upgrade_download_failure);
						cancelAppDownload(mContext);
					}
				});
	}

	private void nofityAppDownload(Context context, int progress) {
		// setOngoing keeps the progress notification from being swiped away while the download
		// runs.
		Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.upgrade_download_title))
				.setContentText(context.getString(R.string.upgrade_download_progress, progress))
				.setTicker(context.getString(R.string.upgrade_download_ticker))
				.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
				.setWhen(System.currentTimeMillis())
				.setOngoing(true)
				.setSmallIcon(R.drawable.asura_common_ic_launcher)
				.setDefaults(Notification.DEFAULT_LIGHTS).build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(APP_DOWNLOAD_NOTIFY_ID, notification);
	}

	private void cancelAppDownload(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(APP_DOWNLOAD_NOTIFY_ID);
	}
}
