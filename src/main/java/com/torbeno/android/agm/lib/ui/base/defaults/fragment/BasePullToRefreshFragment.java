/*
 * Empty class with no members, fields or base type.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.fragment;

public class BasePullToRefreshFragment{

}
