/*
 * Feedback request with two text fields, content and contact. Each setter stores its value and
 * passes it to add under the same key name; nothing here checks for empty or null text.
 */
package com.norvino.mengkou.data.bean.req;

import com.torbeno.android.agm.lib.base.bean.BaseRequest;

/**
 * @Description: 意见反馈
 * 
 */
public class FeedbackReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String content;
    private String contact;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        add("content", content);
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
        add("contact", contact);
    }

}
