/*
 * A text-only menu entry: its builder sets the title and listener and leaves the icon at 0, so
 * UIFrame adds the entry with its title and no icon.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.MenuItem;

public class MenuTxt extends MenuBase {

    public MenuTxt(@NonNull Context context) {
        super(context);
    }

    public static class MenuTxtBuilder {

        private MenuTxt mMenu;

        public MenuTxtBuilder(@NonNull Context context) {
            mMenu = new MenuTxt(context);
        }

        /**
         * The string is resolved once, here, from the menu's context.
         */
        public MenuTxtBuilder setTitle(@StringRes int txtRes) {
            mMenu.mTitle = mMenu.mContext.getString(txtRes);
            return this;
        }

        public MenuTxtBuilder setListener(MenuItem.OnMenuItemClickListener listener) {
            mMenu.mListener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call; later setter calls still change it.
         */
        public MenuTxt build() {
            return mMenu;
        }
    }
}
