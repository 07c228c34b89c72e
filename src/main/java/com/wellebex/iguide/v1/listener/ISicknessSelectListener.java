/*
 * Implemented by SicknessListActivity, which forwards only the symptom id.
 */
package com.wellebex.iguide.v1.listener;

/**
 * 选中了症状
 */
public interface ISicknessSelectListener {

	void selectSickness(long sympId, String sympName, long issId);
}
