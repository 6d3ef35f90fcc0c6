/*
 * Concrete serializable subclass of BaseBean that adds no fields or behavior.
 */
package com.torbeno.android.agm.lib.base.bean;

public class BaseTable extends BaseBean{
    private static final long serialVersionUID = 1L;
    
}
