/*
 * Modal progress dialog that downloads an update package as soon as it is shown, and installs the
 * package when its checksum matches. onStart launches the download and binds the listener
 * callbacks to the progress bar and label. Every terminal outcome ends in cancel(). The cancel
 * listener registered in onStart stops the download and, for a forced update, finishes the host
 * activity. The cancel button, completion and failure therefore all take the same exit path.
 */
package com.norvino.mengkou.app.ui.dialog;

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
import com.norvino.mengkou.app.data.bean.base.UpdateInfo;
import com.norvino.mengkou.app.future.base.OuerFutureListener;
import com.norvino.mengkou.app.system.global.OuerApplication;
import com.norvino.mengkou.app.utils.UtilOuer;

public class AppDownloadDialog extends BaseDialog {

	private TextView mTvProgress;
	private ProgressBar mPbProgress;
	private UpdateInfo mInfo;
	private Activity mActivity;

	public AppDownloadDialog(Activity activity, UpdateInfo info) {
		super(activity);
		mActivity = activity;
		mInfo = info;
	}

	public AppDownloadDialog(Activity activity, UpdateInfo info, int themeResId) {
		super(activity, themeResId);
		mActivity = activity;
		mInfo = info;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.upgrade_download_title);
		setSingle(R.string.upgrade_cancel);
		// The single button only cancels; the cleanup lives in the cancel listener set up in
		// onStart.
		setOnSingleListener(new OnSingleListener() {
			
			@Override
			public void onSingle() {
				cancel();
			}
		});
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.asura_dialog_app_download);
	}

	@Override
	protected void initViews() {
		mTvProgress = (TextView) findViewById(R.id.app_download_id_progress);
		mPbProgress = (ProgressBar) findViewById(R.id.app_download_id_progressbar);
	}
	
	@Override
    protected void onStart() {
	    super.onStart();
	    // Naming the file after the MD5 of the URL maps the same URL to the same name every time,
	    // which is what lets AppUpdateDialog.update look for an already downloaded copy.
	    String fileNmae = UtilMD5.getStringMD5(mInfo.getUrl()) + ".apk";
		final String filePath = UtilStorage.createFilePath(mActivity, fileNmae);
		// Dialog.onStart runs on every show, so each show starts a fresh download; future is kept
		// so the cancel listener can stop it.
		final AgnettyFuture future = OuerApplication.mOuerFuture.execDownloadFuture(mInfo.getUrl(), filePath, new OuerFutureListener(mActivity) {
			@Override
			public void onStart(AgnettyResult result) {
				super.onStart(result);
				mPbProgress.setProgress(0);
				mTvProgress.setText(mActivity.getString(R.string.upgrade_download_progress, 0));
			}
			
			@Override
			public void onProgress(AgnettyResult result) {
				super.onProgress(result);
				int progress = result.getProgress();
				mPbProgress.setProgress(progress);
				mTvProgress.setText(mActivity.getString(R.string.upgrade_download_progress, progress));
			}
			
			@Override
			public void onComplete(AgnettyResult result) {
				super.onComplete(result);
				// A file whose MD5 differs from the expected one is deleted instead of installed,
				// so a partial download is not reused later.
				String md5 = UtilMD5.getFileMD5(filePath);
				if(md5.equals(mInfo.getMd5())){
					UtilPackage.installApk(mContext, filePath);
				}else{
					UtilFile.deleteFile(filePath);
				}
				// cancel() also fires the cancel listener below, so after a forced update
				// completes, the activity is finished once the installer has been launched.
				cancel();
			}
			
			@Override
			public void onNetUnavaiable(AgnettyResult result) {
				super.onNetUnavaiable(result);
				cancel();
			}
			
			@Override
			public void onException(AgnettyResult result) {
				super.onException(result);
				UtilOuer.toast(mActivity, R.string.upgrade_download_failure);
				cancel();
			}
		});
		setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				future.cancel();
				if(mInfo.isForceUpdate()){
					mActivity.finish();
				}
			}
		});
    }
}
