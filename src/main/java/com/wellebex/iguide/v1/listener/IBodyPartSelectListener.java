/*
 * Callback carrying a chosen body part's id, its name and a sex code.
 */
package com.wellebex.iguide.v1.listener;

/**
 * 选中了身体部位
 */
public interface IBodyPartSelectListener {

	void selectBodyPart(long bodyPartId, String bodyPartName, int sex);
}
