/*
 * Holds column-name constants for a user table, grouped in UserColumns.
 */
package com.norvino.mengkou.data.db;

import android.provider.BaseColumns;

public class ColumnHelper {

    /**
     * Implementing BaseColumns also brings in the inherited _ID ("_id") and _COUNT ("_count")
     * names, and each name declared here likewise starts with an underscore, for example NICK is
     * "_nick".
     */
    public static class UserColumns implements BaseColumns {
        public static final String USERID = "_uid";
        public static final String AGE = "_age";
        public static final String AVATAR = "_avatar";
        public static final String ALIAS = "_alias";
        public static final String FOLLOWCOUNT = "_followCount";
        public static final String TYPE = "_type";
        public static final String LATITUDE = "_latitude";
        public static final String NICK = "_nick";
        public static final String FANSCOUNT = "_fansCount";
        public static final String BEINTERESTED = "_beInterested";
        public static final String LONGITUDE = "_longitude";
        public static final String PHONE = "_phone";
        public static final String SCORE = "_score";
        public static final String TOPICCOUNT = "_topicCount";
        public static final String LOCATION = "_location";
        public static final String SIGNATURE = "_signature";
        public static final String LEVEL = "_level";
        public static final String INTERESTED = "_interested";
        public static final String SEX = "_sex";
        public static final String INVITATIONCODE = "_invitationCode";
    }
}
