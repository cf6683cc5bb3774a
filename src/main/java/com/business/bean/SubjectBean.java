/*
 * Holds one feedback topic: its guid, its name and its creation time, stored exactly as received.
 */
package com.business.bean;

public class SubjectBean {


    /**
     * guid_service：反馈主题GUID
     * fankuizhuti	String	反馈主题名称
     * createtime	datetime	反馈主题创建时间string('yyyy-mm-dd hh:MM:ss')
     */
    private String guid_service;
    private String fankuizhuti;
    /**
     * The creation time stays a string in the pattern given above, so it sorts correctly as text
     * only while every value has that fixed-width form.
     */
    private String createtime;

    public String getGuid_service() {
        return guid_service;
    }

    public void setGuid_service(String guid_service) {
        this.guid_service = guid_service;
    }

    public String getFankuizhuti() {
        return fankuizhuti;
    }

    public void setFankuizhuti(String fankuizhuti) {
        this.fankuizhuti = fankuizhuti;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
