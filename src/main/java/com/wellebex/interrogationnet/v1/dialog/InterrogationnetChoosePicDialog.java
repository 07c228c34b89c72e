/*
 * Holds only an enum naming the two picture sources a caller may choose.
 */
package com.wellebex.interrogationnet.v1.dialog;

/**
 * 选择图片来源: 拍照或相册
 */
public class InterrogationnetChoosePicDialog {

    public enum MultimediaChoosePicEnum {
        /** 拍照 */
        TAKE_PHOTO,
        /** 从相册中选择 */
        CHOOSE_PHOTO
    }
}
