/*
 * Sticker message model naming a sticker set and one sticker in it. Unlike the text and audio
 * entities it has no setters, so both values come from the five-argument constructor or stay null
 * with the empty one.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.local.base.MultimediaIMBaseEntity;

/**
 * 表情(贴图)消息
 */
public class MultimediaChatEmojiEntity extends MultimediaIMBaseEntity {

    private String catalog;//贴图集
    private String chartlet;//贴图名

    public MultimediaChatEmojiEntity() {
    }

    public MultimediaChatEmojiEntity(String catalog, String chartlet, long patId, String sessionId, String classType) {
        super(patId, sessionId, classType);
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
