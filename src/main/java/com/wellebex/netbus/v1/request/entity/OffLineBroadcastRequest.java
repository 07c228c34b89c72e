/*
 * Holds the parameters of an offline broadcast request: an id range, a message role, a group id
 * and the uuid of the last local message in that group. Every accessor is a plain getter or setter
 * except setRole, which takes a BroadcastRole and stores its name as a string.
 */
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

    /**
     * 广播消息分组id
     */
    private String publishId;

    /**
     * 本地该分组最后一条消息的uuid
     */
    private String uuid;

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
        // Returns the stored name, such as "Hos" or "News", not the enum.
        return role;
    }

    /**
     * @param role
     * 广播消息类型
     */
    public void setRole(BroadcastRole role) {
        // Stores the constant's name via toString. Passing null throws a NullPointerException.
        this.role = role.toString();
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 广播消息类型
     */
    public static enum BroadcastRole {
        Hos,//医院内广播消息
        News//消息列表及推送消息
    }
}
