/*
 * Wraps Fresco calls for SimpleDraweeView. The plain and circular loads set a URI on the view,
 * while the skewed and animated loads build a DraweeController. The circular and custom-hierarchy
 * loads change the view's hierarchy, and that change stays on the view for later loads. A null URL
 * is passed on as a null URI.
 */
package com.norvino.mengkou.system.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images into SimpleDraweeViews through Fresco.
 */
public class ImageLoader {

    /**
     * Horizontal shear factor: each row shifts right by 0.2 pixels for every pixel of its distance
     * from the top.
     */
    private static final float SKEW_X = 0.2f;

    private Context mContext;

    public ImageLoader(Context context) {
        // Only the application context is kept, and it is used to build resource URIs.
        mContext = context.getApplicationContext();
    }

    public void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(parse(url));
    }

    public void loadImage(SimpleDraweeView view, String url, GenericDraweeHierarchyBuilder builder) {
        view.setHierarchy(builder.build());
        view.setImageURI(parse(url));
    }

    public void loadCircleImage(SimpleDraweeView view, String url) {
        // Rounding is set on the view's existing hierarchy, so the view stays circular for any
        // later load.
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        view.setImageURI(parse(url));
    }

    public void loadAvatar(SimpleDraweeView view, String url) {
        loadCircleImage(view, url);
    }

    public void loadSkewXImage(SimpleDraweeView view, String url) {
        if (url == null) {
            view.setImageURI(null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap dest, Bitmap source) {
                        int width = source.getWidth();
                        int height = source.getHeight();
                        Matrix matrix = new Matrix();
                        // Scaling first by (w - 0.2h)/w leaves room for the shear. For a 100x100
                        // bitmap the scale is 0.8, so the top row spans x 0 to 80 and the bottom
                        // row spans 20 to 100, which keeps the slanted image inside the original
                        // width.
                        matrix.setScale((width - SKEW_X * height) / width, 1f);
                        matrix.postSkew(SKEW_X, 0f);
                        // Clears dest to transparent so the two corner triangles left uncovered by
                        // the slanted image show nothing.
                        dest.eraseColor(0);
                        new Canvas(dest).drawBitmap(source, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    }
                })
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public void loadGifRes(SimpleDraweeView view, @DrawableRes int resId) {
        Uri uri = new Uri.Builder().scheme("res").authority(mContext.getPackageName()).path(String.valueOf(resId)).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    private static Uri parse(String url) {
        return url == null ? null : Uri.parse(url);
    }
}
