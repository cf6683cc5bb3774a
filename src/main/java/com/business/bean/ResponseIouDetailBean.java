/*
 * Holds one detail record as plain strings: an amount, ids, an image's file data with its width
 * and height, a note, and creation and completion times. Each private field is read and written
 * only through its getter/setter pair, with no parsing or checks. Every number in the sample, such
 * as the amount 10.00 or the size 240 by 426, therefore reaches callers as text.
 */
package com.business.bean;

/**
 * 欠条详情
 */
public class ResponseIouDetailBean {


    /**
     * guid_qiantiao : 9983bf8e-cf78-4e81-8856-8b4e31ec2201
     * qiantiaojine : 10.00
     * dianming : 示例店铺
     * username :
     * zhuangtai : 0
     * mulu : wr_upload1
     * file_name : Screenshot_20170829-193813.jpg
     * width : 240
     * height : 426
     * beizhu : 这个是备注啊
     * createtime : 2017-08-30 22:11:24.0
     * qianchuren : 13800000000
     * chuangjianren : user0001
     * shoukuanren : user0002
     * wanchengshijian : 2017-08-30 22:12:50.0
     */

    private String guid_qiantiao;
    /**
     * Two-decimal amount text such as 10.00; parse before any arithmetic, since string order puts
     * 9.00 after 10.00.
     */
    private String qiantiaojine;
    private String dianming;
    private String username;
    /**
     * A status code kept as text, 0 in the sample; compare with equals on a string literal, not
     * ==, and expect null when unset.
     */
    private String zhuangtai;
    private String mulu;
    private String file_name;
    /**
     * Kept as text together with height; a layout needs Integer.parseInt, which turns 240 into the
     * int 240 but throws NumberFormatException on null or non-numeric text.
     */
    private String width;
    private String height;
    private String beizhu;//备注
    /**
     * Timestamps in the sample end in a fractional-second part, so a parser expecting whole
     * seconds rejects them unless it allows that suffix.
     */
    private String createtime;
    /**
     * qianchuren and qianchurenshouji share one label but are separate fields; the sample fills
     * only qianchuren, so qianchurenshouji may stay null.
     */
    private String qianchuren;//欠款人手机号
    private String qianchurenshouji;//欠款人手机号
    private String chuangjianren;//创建人id
    private String shoukuanren;//收款人id
    /**
     * Same text form as createtime, and null whenever the setter was never called.
     */
    private String wanchengshijian;

    public String getGuid_qiantiao() {
        return guid_qiantiao;
    }

    public void setGuid_qiantiao(String guid_qiantiao) {
        this.guid_qiantiao = guid_qiantiao;
    }

    public String getQiantiaojine() {
        return qiantiaojine;
    }

    public void setQiantiaojine(String qiantiaojine) {
        this.qiantiaojine = qiantiaojine;
    }

    public String getDianming() {
        return dianming;
    }

    public void setDianming(String dianming) {
        this.dianming = dianming;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public String getMulu() {
        return mulu;
    }

    public void setMulu(String mulu) {
        this.mulu = mulu;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getQianchuren() {
        return qianchuren;
    }

    public void setQianchuren(String qianchuren) {
        this.qianchuren = qianchuren;
    }

    public String getChuangjianren() {
        return chuangjianren;
    }

    public void setChuangjianren(String chuangjianren) {
        this.chuangjianren = chuangjianren;
    }

    public String getShoukuanren() {
        return shoukuanren;
    }

    public void setShoukuanren(String shoukuanren) {
        this.shoukuanren = shoukuanren;
    }

    public String getWanchengshijian() {
        return wanchengshijian;
    }

    public void setWanchengshijian(String wanchengshijian) {
        this.wanchengshijian = wanchengshijian;
    }

    /**
     * This pair sits last although its field is declared among the others; it reads and writes
     * only qianchurenshouji, never qianchuren.
     */
    public String getQianchurenshouji() {
        return qianchurenshouji;
    }

    public void setQianchurenshouji(String qianchurenshouji) {
        this.qianchurenshouji = qianchurenshouji;
    }
}
