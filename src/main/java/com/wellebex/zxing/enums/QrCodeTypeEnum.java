/*
 * Two code kinds, each paired with a fixed lowercase string that getCodeType returns.
 */
package com.wellebex.zxing.enums;

/**
 * 生成的码的类型：条形码或二维码
 */
public enum QrCodeTypeEnum {
    CODE_BAR("bar"), CODE_QR("qr");

    private final String codeType;

    QrCodeTypeEnum(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }
}
