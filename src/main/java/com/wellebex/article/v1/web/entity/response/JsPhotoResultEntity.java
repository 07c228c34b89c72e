/*
 * Value object with a file's data, name and size, set by the constructor or the setters. When
 * passed as data to BaseBridgeHandler.callBackSuc, it is nested in the reply JSON through its
 * getters.
 */
package com.wellebex.article.v1.web.entity.response;

import com.ali.fixHelper;

public class JsPhotoResultEntity {


    private String fileData;
    private String fileName;
    /**
     * A boxed Double, so the size may be null.
     */
    private Double fileSize;


    public JsPhotoResultEntity(String fileData, String fileName, Double fileSize) {
        this.fileData = fileData;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }


    static {
        fixHelper.fixfunc(new int[]{7792, 7793, 7794, 7795, 7796, 7797, 7798});
    }

    public String getFileData() {
        return fileData;
    }
    public String getFileName() {
        return fileName;
    }
    public Double getFileSize() {
        return fileSize;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public void setFileSize(Double fileSize) {
        this.fileSize = fileSize;
    }


}
