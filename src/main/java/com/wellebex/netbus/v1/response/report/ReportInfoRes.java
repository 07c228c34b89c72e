/*
 * Lombok bean for one report sheet, holding the patient's id and name, the check date and the
 * sheet URL.
 */
package com.wellebex.netbus.v1.response.report;

import lombok.Data;

@Data
public class ReportInfoRes {
    /**
     *就诊人Id
     */
    private String sheetAccessId;
    /**
     *就诊人姓名
     */
    private String sheetAccessName;
    /**
     *报告检查时间
     */
    private String sheetDate;
    /**
     *报告单url
     */
    private String sheetUrl;
}
