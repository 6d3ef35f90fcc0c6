/*
 * Radio button whose tap flips its checked state in both directions.
 */
package com.norvino.mengkou.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Radio button that a second tap unchecks again.
 */
public class RadioButton extends android.widget.RadioButton {

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The platform RadioButton's toggle only ever checks; flipping here is what lets a checked
     * button be unchecked.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
