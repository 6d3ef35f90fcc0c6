/*
 * Extends UidReq with a machineCode string, stored by its setter and passed to add under the key
 * machineCode.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * @Description: 邀请好友
 * 
 */
public class InvitationReq extends UidReq {

    private String machineCode;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
        add("machineCode", machineCode);
    }

}
