package com.android.internal.util;

// Host shim: Fresco 0.8.1 uses this hidden framework interface, which android-all for SDK 35 no longer holds.
public interface Predicate<T> {
    boolean apply(T t);
}
