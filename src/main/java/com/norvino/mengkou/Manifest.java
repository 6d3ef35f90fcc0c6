/*
 * Holds the push-receive permission name as a string constant.
 */
package com.norvino.mengkou;

public final class Manifest {

    public static final class permission {

        public static final String MIPUSH_RECEIVE = "com.norvino.mengkou.permission.MIPUSH_RECEIVE";

    }

}
