/*
 * Concrete menu type that adds nothing to MenuBase and only forwards its context.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;

public class MenuProvider extends MenuBase{

    public MenuProvider(@NonNull Context context) {
        super(context);
    }
}
