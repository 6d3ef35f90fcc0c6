/*
 * Enumerates mobile carriers, each holding a short string code such as "CMCC" that getValue
 * returns.
 */
package com.torbeno.android.agm.lib.base.enums;

public enum EOperatorType {
    
    //如果异常，则返回此
    OPERATOR_UNKNOWN("UNKNOWN"),
    
    //中国移动(CMCC)
    OPERATOR_CMCC("CMCC"),
    
    //中国电信(CTC)
    OPERATOR_CTC("CTC"),
    
    //中国联通(CUC)
    OPERATOR_CUC("CUC");
    
    /**
     * Set once by the constructor from the constant's declared code.
     */
    private String mValue;
    
    private EOperatorType(String pValue) {
        mValue = pValue;
    }
    
    public String getValue() {
        return mValue;
    }
}
