/*
 * Holds one boolean result; HomeFragment reads it from the sign-status response.
 */
package com.norvino.mengkou.common;

public class Flag {
    boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
