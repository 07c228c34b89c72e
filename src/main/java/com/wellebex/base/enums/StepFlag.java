/*
 * A single-value enum naming the main module as a jump source.
 */
package com.wellebex.base.enums;

/**
 * 跳转的来源模块
 */
public enum StepFlag {
    MODULE_MAIN
}
