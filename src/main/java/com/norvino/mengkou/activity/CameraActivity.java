/*
 * Builds a file path in a MengKou folder under the public Pictures directory and asks the system
 * camera to write a photo there. On a successful result it opens CropActivity with that path, then
 * finishes. The path is kept in the saved state, so if the activity is recreated while the camera
 * is in front, onActivityResult still knows where the photo went and no second capture starts.
 */
package com.norvino.mengkou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the system camera and hands it to CropActivity as "filePath".
 */
public class CameraActivity extends BaseActivity {
    static final int TAKE_PHOTO = 1;

    String mFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the camera was already launched, so only the path is restored and
        // the capture is not started again.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("filePath");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MengKou");
        dir.mkdirs();
        // The file is named by the current time in milliseconds, so captures made in different
        // milliseconds don't overwrite each other.
        mFilePath = dir + "/" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", mFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("filePath", mFilePath);
            startActivity(intent);
        }
        // This runs whatever the result, so a cancelled or failed capture just goes back to the
        // previous screen.
        finish();
    }
}
