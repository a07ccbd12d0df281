/*
 * Stand-in for the device's hidden platform interface com.android.internal.util.Predicate, which Fresco links and
 * the Robolectric SDK 35 jar no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
