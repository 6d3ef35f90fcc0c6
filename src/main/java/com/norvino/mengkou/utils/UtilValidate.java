/*
 * Each method checks whether a string contains a match for one of Android's built-in Patterns:
 * email, phone, IP address or web URL. A blank string is rejected before any matching is done.
 */
package com.norvino.mengkou.utils;

import android.util.Patterns;

import com.torbeno.android.agm.lib.base.utils.UtilString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilValidate {

    public static boolean isEmail(String email) {
        if (UtilString.isBlank(email)) {
            return false;
        }

        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(email);

        return matcher.find();
    }

    public static boolean isPhone(String phone) {
        if (UtilString.isBlank(phone)) {
            return false;
        }

        Pattern pattern = Patterns.PHONE;
        Matcher matcher = pattern.matcher(phone);

        // As with isEmail, any matching substring is enough, so text around the number does not
        // make the result false.
        return matcher.find();
    }

    public static boolean isIpAddress(String ipAddress) {
        if (UtilString.isBlank(ipAddress)) {
            return false;
        }

        Pattern pattern = Patterns.IP_ADDRESS;
        Matcher matcher = pattern.matcher(ipAddress);

        return matcher.find();
    }

    public static boolean isWebUrl(String webUrl) {
        if (UtilString.isBlank(webUrl)) {
            return false;
        }

        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(webUrl);

        return matcher.find();
    }

}
