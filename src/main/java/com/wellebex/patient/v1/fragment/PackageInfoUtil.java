package com.wellebex.patient.v1.fragment;

/**
 * 就诊卡类型常量
 */
class PackageInfoUtil {
    /** 无号类型的卡(以身份证就诊，没有卡号)，不能充值 */
    static final Integer CARD_TYPE_NONE = 0;
}
