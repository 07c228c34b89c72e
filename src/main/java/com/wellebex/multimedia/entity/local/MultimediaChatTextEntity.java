/*
 * Text message model holding one content string. The one-argument constructor leaves the base
 * entity's patId, sessionId and classType unset, while the four-argument form passes them to the
 * base constructor.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;

/**
 * 文本消息
 */
public class MultimediaChatTextEntity extends MultimediaIMBaseEntity {

    private String content;//文本内容

    public MultimediaChatTextEntity() {
    }

    public MultimediaChatTextEntity(String content) {
        this.content = content;
    }

    public MultimediaChatTextEntity(String content, long patId, String sessionId, String classType) {
        super(patId, sessionId, classType);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
