/*
 * Carries the knowledge for one pregnancy week: a check id, a title, a reminder, the items to
 * examine and the points of attention. The fields are protected, so subclasses and classes in this
 * package can use them directly. The accessors only get and set, with no checks.
 */
package com.wellebex.netbus.v1.response.gravida;

/**
 * 获取孕周知识信息 <br>
 * 
 */
public class GravidaWeekRes {
    /** 孕检id */
    protected Long peId;
    /** 标题 */
    protected String title;
    /** 亲切提醒 */
    protected String intimateRemind;
    /** 检查项目 */
    protected String examineItem;
    /** 注意事项 */
    protected String attention;

    public GravidaWeekRes() {
        super();
    }

    public Long getPeId() {
        return peId;
    }

    public void setPeId(Long peId) {
        this.peId = peId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntimateRemind() {
        return intimateRemind;
    }

    public void setIntimateRemind(String intimateRemind) {
        this.intimateRemind = intimateRemind;
    }

    public String getExamineItem() {
        return examineItem;
    }

    public void setExamineItem(String examineItem) {
        this.examineItem = examineItem;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }
}
