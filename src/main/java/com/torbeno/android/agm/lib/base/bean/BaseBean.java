/*
 * Abstract root that makes its subclasses Java-serializable; it declares no fields or methods.
 */
package com.torbeno.android.agm.lib.base.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;
}
