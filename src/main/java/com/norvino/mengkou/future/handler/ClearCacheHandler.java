/*
 * Local-event handler that deletes the contents of the internal and external cache directories,
 * then completes its future with a null result.
 */
package com.norvino.mengkou.future.handler;

import android.content.Context;

import com.torbeno.android.agm.lib.base.future.local.LocalEvent;
import com.torbeno.android.agm.lib.base.utils.UtilFile;
import com.norvino.mengkou.future.base.OuerLocalHandler;

import java.io.File;

/**
 * Empties the app's cache folders (images and other cached files).
 */
public class ClearCacheHandler extends OuerLocalHandler {

	public ClearCacheHandler(Context context) {
		super(context);
	}

	@Override
	public void onHandle(LocalEvent event) throws Exception {
		clear(mContext.getCacheDir());
		clear(mContext.getExternalCacheDir());
		event.getFuture().commitComplete(null);
	}

	private void clear(File dir) {
		// A null directory, as when external storage is unavailable, skips deletion, and so does a
		// failed listing; the directories themselves are kept.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				UtilFile.deleteFile(file);
			}
		}
	}

	@Override
	public void onDispose() {

	}

}
