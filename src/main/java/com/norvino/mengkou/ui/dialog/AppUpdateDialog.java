package com.norvino.mengkou.ui.dialog;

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
import com.norvino.mengkou.data.bean.base.UpdateInfo;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.utils.UtilOuer;

import java.io.File;

/**
 * Dialog that offers an update described by UpdateInfo and decides how to get the APK. A forced
 * update shows only an Update button and finishes the activity on back. An optional update adds a
 * Cancel button. update() first reuses an earlier download whose MD5 matches. Otherwise it hands a
 * forced update to the foreground AppDownloadDialog and downloads an optional one in the
 * background. Background progress appears in an ongoing notification under a fixed ID, which is
 * removed on completion, on no network and on an exception.
 */
public class AppUpdateDialog extends BaseDialog {

	/**
	 * The same ID is used for notify and cancel, so each progress update replaces the single
	 * notification and cancelAppDownload removes it.
	 */
	private static final int APP_DOWNLOAD_NOTIFY_ID = 0;

	private Activity mActivity;
	private UpdateInfo mInfo;

	public AppUpdateDialog(final Activity activity, final UpdateInfo info) {
		super(activity);
		this.mActivity = activity;
		this.mInfo = info;
	}

	public AppUpdateDialog(final Activity activity, final UpdateInfo info, final int theme) {
		super(activity, theme);
		this.mActivity = activity;
		this.mInfo = info;
	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initViews() {
		setTitle(R.string.upgrade_update_title);
		setMessage(this.mInfo.getMsg());
		// The force flag decides both the buttons and the download path taken in update().
		if (this.mInfo.isForceUpdate()) {
			this.setSingle(R.string.upgrade_update);
			this.setOnSingleListener(new OnSingleListener() {

				@Override
				public void onSingle() {
					AppUpdateDialog.this.update();
				}
			});
		} else {
			this.setDouble(R.string.upgrade_cancel, R.string.upgrade_update);
			this.setOnDoubleListener(new OnLeftListener() {

				@Override
				public void onLeft() {
					AppUpdateDialog.this.cancel();
				}
			}, new OnRightListener() {

				@Override
				public void onRight() {
					AppUpdateDialog.this.update();
				}
			});
		}
	}

	/**
	 * For a forced update, back leaves the activity as well as the dialog instead of continuing
	 * without updating.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (this.mInfo.isForceUpdate()) {
			this.mActivity.finish();
		}
	}

	/**
	 * Example: a URL whose MD5 is "ab12…" maps to "ab12….apk". If that file exists and its hash
	 * equals the expected MD5, it is installed without downloading again.
	 */
	private void update() {
		final String fileName = UtilMD5.getStringMD5(this.mInfo.getUrl()) + ".apk";
		final String filePath = UtilStorage.getFilePath(this.mActivity, fileName);
		this.cancel();
		// The existence check comes first so no hash is taken of a missing file.
		if (new File(filePath).exists() && UtilMD5.getFileMD5(filePath).equals(this.mInfo.getMd5())) {
			UtilPackage.installApk(this.mContext, filePath);
			// A forced update ends the activity once the installer is launched, matching what the
			// back button does.
			if (this.mInfo.isForceUpdate()) {
				this.mActivity.finish();
			}
		} else {
			if (this.mInfo.isForceUpdate()) {
				final AppDownloadDialog dialog = new AppDownloadDialog(this.mActivity, this.mInfo);
				dialog.show();
			} else {
				this.downloadApp();
			}
		}
	}

	/**
	 * The download outlives the dialog, which is already cancelled. The returned future is not
	 * kept, so nothing here can stop it.
	 */
	private void downloadApp() {
		final String fileName = UtilMD5.getStringMD5(this.mInfo.getUrl()) + ".apk";
		final String filePath = UtilStorage.createFilePath(this.mActivity, fileName);
		OuerApplication.mOuerFuture.execDownloadFuture(this.mInfo.getUrl(), filePath, new OuerFutureListener(this.mActivity) {

			@Override
			public void onStart(final AgnettyResult result) {
				super.onStart(result);
				AppUpdateDialog.this.nofityAppDownload(AppUpdateDialog.this.mActivity, 0);
			}

			@Override
			public void onProgress(final AgnettyResult result) {
				super.onProgress(result);
				final int progress = result.getProgress();
				AppUpdateDialog.this.nofityAppDownload(AppUpdateDialog.this.mActivity, progress);
			}

			@Override
			public void onComplete(final AgnettyResult result) {
				super.onComplete(result);
				AppUpdateDialog.this.cancelAppDownload(this.mContext);
				// The notification is removed before the hash check, so it disappears on both a
				// good and a bad file.
				if (UtilMD5.getFileMD5(filePath).equals(AppUpdateDialog.this.mInfo.getMd5())) {
					UtilPackage.installApk(this.mContext, filePath);
				} else {
					UtilFile.deleteFile(filePath);
				}
			}

			@Override
			public void onNetUnavaiable(final AgnettyResult result) {
				super.onNetUnavaiable(result);
				AppUpdateDialog.this.cancelAppDownload(this.mContext);
			}

			@Override
			public void onException(final AgnettyResult result) {
				super.onException(result);
				UtilOuer.toast(AppUpdateDialog.this.mActivity, R.string.upgrade_download_failure);
				AppUpdateDialog.this.cancelAppDownload(this.mContext);
			}
		});
	}

	/**
	 * Builds an ongoing notification whose text shows the percentage. Because it is ongoing, the
	 * user cannot swipe it away while the download runs. Its content intent wraps an empty Intent.
	 */
	private void nofityAppDownload(final Context context, final int progress) {
		final Notification notification = new NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.upgrade_download_title))
				.setContentText(context.getString(R.string.upgrade_download_progress, progress))
				.setTicker(context.getString(R.string.upgrade_download_ticker))
				.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
				.setWhen(System.currentTimeMillis())
				.setOngoing(true)
				.setSmallIcon(R.drawable.common_ic_launcher)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.build();
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(AppUpdateDialog.APP_DOWNLOAD_NOTIFY_ID, notification);
	}

	/**
	 * Called on every terminal callback so the ongoing notification does not remain after the
	 * download stops.
	 */
	private void cancelAppDownload(final Context context) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(AppUpdateDialog.APP_DOWNLOAD_NOTIFY_ID);
	}
}
