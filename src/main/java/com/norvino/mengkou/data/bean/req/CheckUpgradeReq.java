/*
 * Carries a client version, an OS type and a channel. Each setter stores its value and also passes
 * it to add under the field's own name.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 检查升级
 */
public class CheckUpgradeReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private int clientVersion;
    private String osType;
    private String channel;

    public int getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
        // The value reaches add as text, so it is converted with String.valueOf. For example, 25
        // is passed as "25", and an unset 0 as "0".
        add("clientVersion", String.valueOf(clientVersion));
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
        add("osType", osType);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
        add("channel", channel);
    }
}
