/*
 * Holds the data for one tab. BaseUIActivity fills the title, class and a prebuilt fragment for
 * pager tabs. For nav tabs it fills the title, icon and class, and the tab host creates their
 * fragments instead.
 */
package com.torbeno.android.agm.lib.ui.base;

/**
 * One tab: its title, icon, fragment class and (for pager tabs) fragment.
 */
public class FragmentTab {

    private String mTitle;
    /**
     * Drawable resource id; 0 means no icon, and a nav tab then shows text only.
     */
    private int mIcon;
    private Class<? extends BaseUIFragment> mFragmentClazz;
    /**
     * Set only for pager tabs; nav tabs leave it null.
     */
    private BaseUIFragment mFragment;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public Class<? extends BaseUIFragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends BaseUIFragment> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }

    public BaseUIFragment getFragment() {
        return mFragment;
    }

    public void setFragment(BaseUIFragment fragment) {
        mFragment = fragment;
    }
}
