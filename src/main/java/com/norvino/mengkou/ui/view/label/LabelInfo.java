package com.norvino.mengkou.ui.view.label;

/**
 * What an image tag label shows: up to three texts, and where it points, as fractions of the
 * image width.
 */
public class LabelInfo {

    /**
     * Every field stays null or 0 until a caller fills it in.
     */
    public String title1Text;
    public String title2Text;
    public String title3Text;
    public double pcX;
    public double pcY;
}
