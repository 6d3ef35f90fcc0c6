/*
 * Partial ICookie whose list save and clear do nothing; subclasses must supply get and
 * single-cookie save.
 */
package com.torbeno.android.agm.lib.base.cookie.impl;

import com.torbeno.android.agm.lib.base.cookie.ICookie;

import java.util.List;

public abstract class BaseCookieImpl implements ICookie{

    @Override
    public void save(String url, List<String> cookies) {
        
    }

    @Override
    public void clear() {
        
    }

}
