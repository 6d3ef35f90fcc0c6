/*
 * Builds one GPUImage filter per FilterType, some with preset settings, and wraps a built filter
 * in a FilterAdjuster that turns a 0 to 100 slider value into that filter's main setting. A caller
 * creates the filter with createFilterForType, applies it, then calls adjust on each slider
 * change, and canAdjust tells whether the slider has any effect for that filter. The adjuster
 * holds the same filter object it was given and sets values on it directly, so the caller's filter
 * picks up each change without being rebuilt.
 */
package com.norvino.mengkou.utils;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The photo filters of the image screen, and a seek-bar adjuster for each.
 */
public class GPUImageFilterTools {

    /**
     * Every constant has its own case in createFilterForType.
     */
    public enum FilterType {
        SEPIA, GAUSSIAN_BLUR, RGB, COLOR_BALANCE, TONE_CURVE, HAZE, CONTRAST, DILATION, GRAYSCALE,
        POSTERIZE, SHARPEN, VIGNETTE, BOX_BLUR
    }

    /**
     * Each call returns a new filter instance, so filters made by separate calls never share
     * settings. The default branch returns a plain GPUImageFilter, which draws the image
     * unchanged.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case RGB:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.2f);
            case COLOR_BALANCE:
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                // Preset midtone shift, one value each for red, green and blue; the first adjust
                // call replaces all three.
                balance.setMidtones(new float[]{0.2f, 0.05f, -0.1f});
                return balance;
            case TONE_CURVE:
                GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
                // Three control points from dark to light; tone curve filters have no slider
                // mapping, so this curve stays as set here.
                curve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0.05f),
                        new PointF(0.5f, 0.6f), new PointF(1f, 1f)});
                return curve;
            case HAZE:
                return new GPUImageHazeFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(1.5f);
            case DILATION:
                return new GPUImageDilationFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(1.0f);
            case VIGNETTE:
                // Centre at the middle of the image and a black colour; 0.3 and 0.75 are the
                // fade's start and end, and only the start follows the slider later.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case BOX_BLUR:
                return new GPUImageBoxBlurFilter();
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Maps a seek-bar percentage (0-100) onto the main setting of the filter, where it has one.
     */
    public static class FilterAdjuster {
        /**
         * The filter being tuned; a null filter matches no instanceof test, so canAdjust is false
         * and adjust does nothing.
         */
        private final GPUImageFilter mFilter;

        public FilterAdjuster(GPUImageFilter filter) {
            mFilter = filter;
        }

        /**
         * Checks the same ten classes that adjust handles, so a true result means adjust will set
         * a value; tone curve, dilation and grayscale filters return false here.
         */
        public boolean canAdjust() {
            return mFilter instanceof GPUImageSepiaFilter || mFilter instanceof GPUImageGaussianBlurFilter
                    || mFilter instanceof GPUImageRGBFilter || mFilter instanceof GPUImageColorBalanceFilter
                    || mFilter instanceof GPUImageHazeFilter || mFilter instanceof GPUImageContrastFilter
                    || mFilter instanceof GPUImagePosterizeFilter || mFilter instanceof GPUImageSharpenFilter
                    || mFilter instanceof GPUImageVignetteFilter || mFilter instanceof GPUImageBoxBlurFilter;
        }

        /**
         * The tests run in order and only the first match is applied, so a filter that is an
         * instance of two listed classes gets the earlier branch's setting. At percentage 50,
         * sepia intensity and contrast become 1.0, and sharpness and haze distance become 0.
         */
        public void adjust(int percentage) {
            if (mFilter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) mFilter).setIntensity(range(percentage, 0f, 2f));
            } else if (mFilter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) mFilter).setBlurSize(range(percentage, 0f, 1f));
            } else if (mFilter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) mFilter).setBlue(range(percentage, 0.5f, 1.5f));
            } else if (mFilter instanceof GPUImageColorBalanceFilter) {
                ((GPUImageColorBalanceFilter) mFilter).setMidtones(new float[]{range(percentage, -0.3f, 0.3f),
                        0.05f, -range(percentage, -0.3f, 0.3f)});
            } else if (mFilter instanceof GPUImageHazeFilter) {
                ((GPUImageHazeFilter) mFilter).setDistance(range(percentage, -0.3f, 0.3f));
            } else if (mFilter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) mFilter).setContrast(range(percentage, 0f, 2f));
            } else if (mFilter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) mFilter).setColorLevels((int) range(percentage, 1f, 50f));
            } else if (mFilter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) mFilter).setSharpness(range(percentage, -4f, 4f));
            } else if (mFilter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) mFilter).setVignetteStart(range(percentage, 0f, 1f));
            } else if (mFilter instanceof GPUImageBoxBlurFilter) {
                ((GPUImageBoxBlurFilter) mFilter).setBlurSize(range(percentage, 0f, 1f));
            }
        }

        /**
         * Linear map where 0 gives start and 100 gives end; values outside 0 to 100 are not
         * clamped and run past the ends. Example: range(25, -0.3, 0.3) = 0.6 × 25 / 100 − 0.3 =
         * −0.15, so colour balance at 25 gets midtones {−0.15, 0.05, 0.15}; posterize at 50 gets
         * (int) 25.5 = 25 levels.
         */
        private static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
