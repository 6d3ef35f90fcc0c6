package io.vov.vitamio;

import android.content.Context;

// Stand-in for the video library's set-up check; the stand-in player needs no native set-up.
public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
