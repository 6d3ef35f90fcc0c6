/*
 * An icon menu entry built step by step. The builder creates the menu up front and writes straight
 * into its protected fields. Each setter returns the builder so calls can be chained.
 */
package com.torbeno.android.agm.lib.ui.base;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.MenuItem;

public class MenuImg extends MenuBase {

    public MenuImg(@NonNull Context context) {
        super(context);
    }

    public static class MenuImgBuilder {

        private MenuImg mMenu;

        public MenuImgBuilder(@NonNull Context context) {
            mMenu = new MenuImg(context);
        }

        public MenuImgBuilder setIcon(@DrawableRes int imgRes) {
            // A non-zero icon is set on the toolbar item; the title stays as the item's title.
            mMenu.mIcon = imgRes;
            return this;
        }

        public MenuImgBuilder setTitle(@StringRes int txtRes) {
            // The string is resolved once, here, from the menu's context.
            mMenu.mTitle = mMenu.mContext.getString(txtRes);
            return this;
        }

        public MenuImgBuilder setListener(MenuItem.OnMenuItemClickListener listener) {
            mMenu.mListener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build still change the
         * built menu.
         */
        public MenuImg build() {
            return mMenu;
        }
    }
}
