package com.norvino.mengkou.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText drawn without the underline of the default background.
 */
public class EditTextNoUnderline extends EditText {

    /**
     * Only the XML constructor exists, so the view can be inflated but not built from code with
     * just a Context.
     */
    public EditTextNoUnderline(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The underline belongs to the default background, so removing the whole background
        // removes it.
        setBackgroundDrawable(null);
    }
}
