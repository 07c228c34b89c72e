/*
 * Time-separator entry for a conversation; it adds no fields and only passes routing values to the
 * base class.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;

/**
 * 会话时间间隔
 */
public class MultimediaChatTimeEntity extends MultimediaIMBaseEntity{

    public MultimediaChatTimeEntity() {
    }

    public MultimediaChatTimeEntity(long patId, String sessionId, String classType) {
        super(patId, sessionId, classType);
    }
}
