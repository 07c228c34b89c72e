package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 过号消息
 */
public class PastNumMessageEntity extends BaseCustomMessageEntity {

}
