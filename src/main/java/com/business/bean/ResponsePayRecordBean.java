/*
 * Holds one payment-record row: the slip guid, amount received, time, amount paid and payment
 * method, all as strings.
 */
package com.business.bean;

/**
 * 收款记录请求结果
 */
public class ResponsePayRecordBean {


    /**
     * guid	收款单guid
     * money_jingshouren	收款金额
     * createtime	收款时间
     * jine	付款金额
     * leixing	收款方式	1微信，2支付宝，3，现金，4银联
     */
    private String guid;
    /**
     * The amount received and the amount paid (jine) are separate fields, and nothing here checks
     * that they agree.
     */
    private String money_jingshouren;
    private String createtime;
    private String jine;
    /**
     * The method is a code string, so tests must compare against text such as "1" or "3", not
     * against int values.
     */
    private String leixing;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMoney_jingshouren() {
        return money_jingshouren;
    }

    public void setMoney_jingshouren(String money_jingshouren) {
        this.money_jingshouren = money_jingshouren;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getJine() {
        return jine;
    }

    public void setJine(String jine) {
        this.jine = jine;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }
}
