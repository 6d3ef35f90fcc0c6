/*
 * Contract for storing and retrieving cookie strings keyed by URL, plus a clear-all operation.
 */
package com.torbeno.android.agm.lib.base.cookie;

import java.util.List;

public interface ICookie {
    String get(String url);
    void save(String url,String cookie);
    void save(String url, List<String> cookies);
    void clear();
}
