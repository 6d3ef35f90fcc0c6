package com.torbeno.android.agm.lib.base;

public final class R {

    public static final class attr {

        public static final int actualImageScaleType = 0x7f010057;
        public static final int backgroundImage = 0x7f010058;
        public static final int fadeDuration = 0x7f01004c;
        public static final int failureImage = 0x7f010052;
        public static final int failureImageScaleType = 0x7f010053;
        public static final int overlayImage = 0x7f010059;
        public static final int placeholderImage = 0x7f01004e;
        public static final int placeholderImageScaleType = 0x7f01004f;
        public static final int pressedStateOverlayImage = 0x7f01005a;
        public static final int progressBarAutoRotateInterval = 0x7f010056;
        public static final int progressBarImage = 0x7f010054;
        public static final int progressBarImageScaleType = 0x7f010055;
        public static final int retryImage = 0x7f010050;
        public static final int retryImageScaleType = 0x7f010051;
        public static final int roundAsCircle = 0x7f01005b;
        public static final int roundBottomLeft = 0x7f010060;
        public static final int roundBottomRight = 0x7f01005f;
        public static final int roundTopLeft = 0x7f01005d;
        public static final int roundTopRight = 0x7f01005e;
        public static final int roundWithOverlayColor = 0x7f010061;
        public static final int roundedCornerRadius = 0x7f01005c;
        public static final int roundingBorderColor = 0x7f010063;
        public static final int roundingBorderWidth = 0x7f010062;
        public static final int viewAspectRatio = 0x7f01004d;
    }

    public static final class id {
        public static final int center = 0x7f0d0026;
        public static final int centerCrop = 0x7f0d0037;
        public static final int centerInside = 0x7f0d0038;
        public static final int fitCenter = 0x7f0d0039;
        public static final int fitEnd = 0x7f0d003a;
        public static final int fitStart = 0x7f0d003b;
        public static final int fitXY = 0x7f0d003c;
        public static final int focusCrop = 0x7f0d003d;
        public static final int none = 0x7f0d001a;
    }

    public static final class styleable {
        public static final int[] GenericDraweeView = {
            0x7f01004c,
            0x7f01004d,
            0x7f01004e,
            0x7f01004f,
            0x7f010050,
            0x7f010051,
            0x7f010052,
            0x7f010053,
            0x7f010054,
            0x7f010055,
            0x7f010056,
            0x7f010057,
            0x7f010058,
            0x7f010059,
            0x7f01005a,
            0x7f01005b,
            0x7f01005c,
            0x7f01005d,
            0x7f01005e,
            0x7f01005f,
            0x7f010060,
            0x7f010061,
            0x7f010062,
            0x7f010063
        };
        public static final int GenericDraweeView_actualImageScaleType = 11;
        public static final int GenericDraweeView_backgroundImage = 12;
        public static final int GenericDraweeView_fadeDuration = 0;
        public static final int GenericDraweeView_failureImage = 6;
        public static final int GenericDraweeView_failureImageScaleType = 7;
        public static final int GenericDraweeView_overlayImage = 13;
        public static final int GenericDraweeView_placeholderImage = 2;
        public static final int GenericDraweeView_placeholderImageScaleType = 3;
        public static final int GenericDraweeView_pressedStateOverlayImage = 14;
        public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeView_progressBarImage = 8;
        public static final int GenericDraweeView_progressBarImageScaleType = 9;
        public static final int GenericDraweeView_retryImage = 4;
        public static final int GenericDraweeView_retryImageScaleType = 5;
        public static final int GenericDraweeView_roundAsCircle = 15;
        public static final int GenericDraweeView_roundBottomLeft = 20;
        public static final int GenericDraweeView_roundBottomRight = 19;
        public static final int GenericDraweeView_roundTopLeft = 17;
        public static final int GenericDraweeView_roundTopRight = 18;
        public static final int GenericDraweeView_roundWithOverlayColor = 21;
        public static final int GenericDraweeView_roundedCornerRadius = 16;
        public static final int GenericDraweeView_roundingBorderColor = 23;
        public static final int GenericDraweeView_roundingBorderWidth = 22;
        public static final int GenericDraweeView_viewAspectRatio = 1;
    }
}
