/*
 * Shows one image in a zoomable SubsamplingScaleImageView. Picasso loads the bitmap from the URL
 * of the Image passed in the "image" extra, and callers use startActivity to pack that extra.
 */
package com.norvino.mengkou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.norvino.mengkou.R;
import com.norvino.mengkou.common.Image;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);

        // The loaded bitmap goes to the view; failure and placeholder are ignored, so the view
        // stays empty if loading fails.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImage(ImageSource.bitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso holds its Target only weakly, so tagging the view keeps this target reachable
        // until the load completes.
        imageView.setTag(target);

        // The extra must be present; if it is absent, image is null and getUrl throws a
        // NullPointerException.
        Image image = (Image) getIntent().getSerializableExtra("image");

        Picasso.with(this)
                .load(image.getUrl())
                .into(target);
    }


    /**
     * 打开该activity
     */
    public static void startActivity(Context context, Image image) {
        // The "image" key must match the one read in onCreate, and the Image travels as a
        // Serializable.
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }
}
