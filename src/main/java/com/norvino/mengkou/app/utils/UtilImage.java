/*
 * Loads remote images into Fresco drawee views with one of three looks: plain, rounded-corner or
 * circular. The first getInstance call initializes Fresco with its context and creates the three
 * hierarchy builders. Later calls return that same object and ignore their context. Each load
 * method builds a fresh hierarchy for the view and, only when the url is not blank, parses it and
 * passes the Uri to the view.
 */
package com.norvino.mengkou.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbeno.android.agm.lib.base.utils.UtilDevice;
import com.torbeno.android.agm.lib.base.utils.UtilString;
import com.norvino.mengkou.R;

/**
 * Lazily created singleton that initializes Fresco once and keeps three drawee hierarchy
 * builders, each giving every view its own hierarchy: a plain one, one with rounded corners and
 * one circular.
 */
public class UtilImage {

    /**
     * Set once by getInstance while holding the class lock, and never cleared afterwards.
     */
    private static UtilImage mInstance;

    /**
     * Stretches the image to fill the view (FIT_XY) over a white background, with no rounding.
     */
    private GenericDraweeHierarchyBuilder mDefaultBuilder;
    private GenericDraweeHierarchyBuilder mRoundedBuilder;
    private GenericDraweeHierarchyBuilder mCircleBuilder;

    private UtilImage(Context context) {
        // Must run before any drawee view requests an image, so it comes before the builders are
        // created.
        Fresco.initialize(context);

        Resources resources = context.getResources();

        // One decoded bitmap drawable is the placeholder for all three builders.
        BitmapDrawable placeholderDrawable = new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.asura_common_ic_launcher));

        mDefaultBuilder = new GenericDraweeHierarchyBuilder(resources).setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setBackground(new ColorDrawable(0xffffffff))
                .setPlaceholderImage(placeholderDrawable);

        // The corner radius is 8 dp passed through UtilDevice.dip2px, and it is applied to all
        // four corners.
        float rounded = UtilDevice.dip2px(context, 8.0f);
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadii(rounded, rounded, rounded, rounded);
        mRoundedBuilder = new GenericDraweeHierarchyBuilder(resources).setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(placeholderDrawable, ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(roundingParams);

        RoundingParams circleParams = new RoundingParams();
        // In circle mode the corner radii are not used; the image is clipped to a circle fitted
        // inside the view's bounds.
        circleParams.setRoundAsCircle(true);
        BitmapDrawable circleDrawable = new BitmapDrawable(resources,
                BitmapFactory.decodeResource(resources, R.drawable.asura_common_ic_launcher));
        mCircleBuilder = new GenericDraweeHierarchyBuilder(resources).setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(placeholderDrawable, ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(circleParams);
    }

    /**
     * Synchronized so that two concurrent first calls cannot both create an instance and
     * initialize Fresco twice.
     */
    public static synchronized UtilImage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UtilImage(context);
        }

        return mInstance;
    }

    /**
     * A null view is ignored. A null or blank url still replaces the hierarchy but starts no load.
     */
    public void loadImage(SimpleDraweeView imageView, String url) {
        if (imageView != null) {
            // Each view gets its own hierarchy, since a hierarchy's drawable can attach to one
            // view only.
            imageView.setHierarchy(mDefaultBuilder.build());

            if (UtilString.isNotBlank(url)) {
                Uri uri = Uri.parse(url);

                // The image fades in over the 300 ms set on the builder.
                imageView.setImageURI(uri);
            }
        }
    }

    /**
     * Same flow as loadImage, but center-cropped, with rounded corners and a center-cropped
     * placeholder.
     */
    public void loadRoundedImage(SimpleDraweeView imageView, String url) {
        if (imageView != null) {
            imageView.setHierarchy(mRoundedBuilder.build());

            if (UtilString.isNotBlank(url)) {
                Uri uri = Uri.parse(url);

                imageView.setImageURI(uri);
            }
        }
    }

    /**
     * Same flow as loadImage, but center-cropped and clipped to a circle.
     */
    public void loadCircleImage(SimpleDraweeView imageView, String url) {
        if (imageView != null) {
            imageView.setHierarchy(mCircleBuilder.build());

            if (UtilString.isNotBlank(url)) {
                Uri uri = Uri.parse(url);

                imageView.setImageURI(uri);
            }
        }
    }

}
