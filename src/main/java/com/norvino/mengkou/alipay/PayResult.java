/*
 * Splits the raw string on ';' and takes, from the resultStatus part, the text between
 * "resultStatus={" and that part's last '}'. For example, "resultStatus={42};memo={}" gives "42".
 * A null or empty input leaves the status null.
 */
package com.norvino.mengkou.alipay;

import android.text.TextUtils;

/**
 * The payment SDK's answer "resultStatus={..};memo={..};result={..}"; callers read its status.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
