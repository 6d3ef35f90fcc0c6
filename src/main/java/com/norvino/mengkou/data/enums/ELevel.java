/*
 * User level codes, rising from 0 normal to 2 star.
 */
package com.norvino.mengkou.data.enums;

public class ELevel {
    public static final int NORMAL = 0;
    public static final int TALENT = 1;
    public static final int STAR   = 2;
}
