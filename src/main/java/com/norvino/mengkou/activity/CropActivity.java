/*
 * Shows an image for cropping and saves the result. The image comes from a "uri" extra if present,
 * otherwise from a "filePath" extra, and three ratio buttons change the locked aspect ratio. The
 * done button writes the cropped bitmap as a JPEG into the MengKou folder of the public Pictures
 * directory, opens ImageProcessActivity with that path and closes this screen.
 */
package com.norvino.mengkou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.norvino.mengkou.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseActivity {


    @Bind(R.id.imageView)
    CropImageView mImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        mImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        // Locks the crop box to an aspect ratio, which the three ratio buttons then change.
        mImageView.setFixedAspectRatio(true);

        //从图库中获取图片
        Uri uri = getIntent().getParcelableExtra("uri");
        String filePath = getIntent().getStringExtra("filePath");
        // A gallery URI is loaded through the content resolver; a load error is only printed, and
        // no bitmap is set.
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                mImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }

        enableBackButton();
        enableDoneButton(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = mImageView.getCroppedImage();

                //将裁剪后的图片保存在SD卡的固定目录，然后通知图片处理类从目录中读取处理
                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MengKou");
                // The file is named after the current time in milliseconds, so saves made at
                // different moments get different names.
                String fileName = System.currentTimeMillis() + ".jpg";
                String filePath = mediaStorageDir + "/" + fileName;
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath);
                    // JPEG quality is 90 of 100; the path is forwarded only after compress has
                    // written to the stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    Intent intent = new Intent(getApplicationContext(), ImageProcessActivity.class);
                    intent.putExtra("filePath", filePath);
                    startActivity(intent);
                    // finish removes the crop screen; if the file cannot be opened, the screen
                    // stays and nothing is forwarded.
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.ll_ratio_1_1)
    void onClickRatio_1_1() {
        mImageView.setAspectRatio(1, 1);
    }

    @OnClick(R.id.ll_ratio_4_3)
    void onClickRatio_4_3() {
        mImageView.setAspectRatio(4, 3);
    }

    @OnClick(R.id.ll_ratio_3_4)
    void onClickRatio_3_4() {
        mImageView.setAspectRatio(3, 4);
    }


}
