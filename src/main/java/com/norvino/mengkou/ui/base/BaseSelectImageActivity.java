/*
 * Offers camera or gallery in a dialog and sends the matching intent. On a successful result it
 * decodes the photo at reduced size and shows it in a square crop dialog. Confirming the crop
 * writes a JPEG into the cache directory and hands its file URI to onPhotoCropped, which
 * subclasses override. The camera target file is kept in a field between selectPicture and
 * onActivityResult, and is saved in the instance state so a recreated activity can still find it.
 */
package com.norvino.mengkou.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseTopActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Screen that lets the user take or pick a photo and crop it square; the cropped JPEG file comes
 * back through onPhotoCropped.
 */
public abstract class BaseSelectImageActivity extends BaseTopActivity {

    private static final int REQUEST_CODE_CAMERA = 0x1101;
    private static final int REQUEST_CODE_GALLERY = 0x1102;
    /**
     * Longest side, in pixels, that a decoded photo may keep before it is halved again.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * Target file of the pending camera capture; set when the camera option is chosen and read
     * when its result arrives.
     */
    private File mCameraFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path across recreation while the camera app is in front; without it the
        // restored activity would lose track of the photo.
        if (mCameraFile != null) {
            outState.putString("camera_file", mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("camera_file");
        if (path != null) {
            mCameraFile = new File(path);
        }
    }

    public void selectPicture(View anchor) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // A fresh file per capture, so an earlier photo is not overwritten.
                            mCameraFile = newImageFile();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks end here with nothing shown.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera writes into the file passed as EXTRA_OUTPUT, so the result intent is not read
        // here; gallery results instead carry the picked image's URI.
        if (requestCode == REQUEST_CODE_CAMERA && mCameraFile != null) {
            cropPhoto(Uri.fromFile(mCameraFile));
        } else if (requestCode == REQUEST_CODE_GALLERY && data != null && data.getData() != null) {
            cropPhoto(data.getData());
        }
    }

    /**
     * Does nothing when the image cannot be decoded. The crop frame is locked to 1:1.
     */
    private void cropPhoto(Uri uri) {
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            return;
        }
        final CropImageView cropView = new CropImageView(this);
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(1, 1);
        cropView.setImageBitmap(bitmap);
        new AlertDialog.Builder(this)
                .setView(cropView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If saving fails, onPhotoCropped receives null.
                        onPhotoCropped(save(cropView.getCroppedImage()));
                    }
                })
                .show();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size without allocating pixels; the stream is
            // opened again for the second pass because the first one has been consumed.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. A 4000x3000 photo gives 4000 >
            // 1280, then 2000 > 1280, then 1000, so it decodes at 1/4, as 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Uri save(Bitmap bitmap) {
        File file = newImageFile();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Always JPEG at quality 90, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File newImageFile() {
        // Falls back to the internal cache when getExternalCacheDir returns null, such as when
        // shared storage is unavailable.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The current time in milliseconds keeps names apart between calls.
        return new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Receives the saved crop's file URI, or null if saving failed; empty by default.
     */
    public void onPhotoCropped(Uri uri) {
    }
}
