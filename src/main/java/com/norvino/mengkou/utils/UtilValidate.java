package com.norvino.mengkou.utils;

import android.util.Patterns;

import com.torbeno.android.agm.lib.base.utils.UtilString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * False for blank input; otherwise find(), so it passes when any substring matches the platform
 * pattern, not only the whole string.
 */
public class UtilValidate {

    public static boolean isPhone(String phone) {
        if (UtilString.isBlank(phone)) {
            return false;
        }

        Pattern pattern = Patterns.PHONE;
        Matcher matcher = pattern.matcher(phone);

        return matcher.find();
    }

}
