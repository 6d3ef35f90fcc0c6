/*
 * Project-wide constants used for database naming, the API address and paging.
 */
package com.norvino.mengkou.system.constant;

/**
 * @Description: 全局常量
 */
public class CstOuer {

    public static final String PROJECT = "ouer";

    public static final String DB_NAME = PROJECT + ".db";

    /**
     * Taken from the api.url system property when it is set, otherwise from the local default.
     */
    public static final String API_URL = System.getProperty("api.url", "http://127.0.0.1:8080");

    public static class PAGE {

        // 第一页的maxId
        public static final String DEFAULT_MAXID = "0";
    }
}
