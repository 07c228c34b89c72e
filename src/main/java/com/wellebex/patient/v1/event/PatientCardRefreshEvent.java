package com.wellebex.patient.v1.event;

/**
 * 就诊卡有变化(绑定、认证、解除)，显示就诊卡的界面重新加载
 */
public class PatientCardRefreshEvent {
}
