/*
 * Empty class that declares no superclass, fields or methods.
 */
package com.torbeno.android.agm.lib.ui.base.defaults.activity;

public class BaseRecyclerActivity {

}
