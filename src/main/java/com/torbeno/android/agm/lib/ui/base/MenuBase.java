/*
 * Holds one toolbar menu entry. Its id is unique within the process, and UIFrame uses that id as
 * the key to add the entry, skip duplicates and remove it.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MenuItem;

/**
 * A toolbar menu entry: title or icon and its click listener; addMenu/hideMenu show and remove it.
 */
public class MenuBase {

    /**
     * Next id to hand out; ids start at 1 and grow by one for each menu made.
     */
    private static int sNextId = 1;

    protected Context mContext;
    private int mId;
    protected CharSequence mTitle;
    protected int mIcon;
    protected MenuItem.OnMenuItemClickListener mListener;

    public MenuBase(@NonNull Context context) {
        mContext = context;
        // Locks on the class so that menus made on several threads never get the same id.
        synchronized (MenuBase.class) {
            mId = sNextId++;
        }
    }

    public int getId() {
        return mId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }

    public MenuItem.OnMenuItemClickListener getListener() {
        return mListener;
    }
}
