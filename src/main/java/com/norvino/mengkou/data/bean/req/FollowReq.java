/*
 * Extends UidReq with a targetId and a checked flag, both passed to add under their own names.
 */
package com.norvino.mengkou.data.bean.req;

/**
 * 
 * @Description: 关注/取关
 * 
 */
public class FollowReq extends UidReq {

    private static final long serialVersionUID = 1L;

    private String targetId;
    private boolean checked;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
        add("targetId", targetId);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is sent as text through String.valueOf, so false becomes "false".
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        add("checked", String.valueOf(checked));
    }

}
