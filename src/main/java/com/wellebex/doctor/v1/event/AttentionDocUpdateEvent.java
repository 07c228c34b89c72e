package com.wellebex.doctor.v1.event;

/**
 * 关注的医生有变化(关注或取消关注)
 */
public class AttentionDocUpdateEvent {
}
