package com.wellebex.netbus.v1.request.entity;

/**
 * 离线预约接口请求封装
 * 
 */
public class OffLineBroadcastRequest {

    /**
     * 预约id范围
     */
    private String ids;

    /**
     * 广播消息类型
     */
    private String role;

    public OffLineBroadcastRequest() {
        super();
    }

    /**
     * @return 预约id范围
     */
    public String getIds() {
        return ids;
    }

    /**
     * @param ids
     * 预约id范围
     */
    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * @return 广播消息类型
     */
    public String getRole() {
        return role;
    }

    /**
     * @param role
     * 广播消息类型
     */
    public void setRole(BroadcastRole role) {
        this.role = role.toString();
    }

    /**
     * 广播消息类型
     */
    public static enum BroadcastRole {
        Hos,//医院内广播消息
        News//消息列表及推送消息
    }
}
