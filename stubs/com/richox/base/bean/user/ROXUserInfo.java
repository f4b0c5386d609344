package com.richox.base.bean.user;

/** Stand-in for the RichOX SDK's user record. */
public class ROXUserInfo {
    private final String userId;
    private final String source;
    private String wechatCode;
    private final String inviterId = "";

    public ROXUserInfo(String userId, String source, String wechatCode) {
        this.userId = userId;
        this.source = source;
        this.wechatCode = wechatCode == null ? "" : wechatCode;
    }

    public String getUserId() { return userId; }

    public String getSource() { return source; }

    // Records the WeChat code the account is bound with; empty for an unbound visitor.
    public void setWechatCode(String wechatCode) { this.wechatCode = wechatCode; }

    public boolean isBound() { return !wechatCode.isEmpty(); }

    public String getInviterId() { return inviterId; }

    @Override
    public String toString() {
        return "ROXUserInfo{userId=" + userId + ", source=" + source + ", bound=" + isBound() + ", inviterId=" + inviterId + "}";
    }
}
