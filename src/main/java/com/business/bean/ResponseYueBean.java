/*
 * Holds a balance reply keyed by a user guid: total, frozen and available amounts as unparsed
 * strings, with the same fields as ResponseUserBean minus the shop name.
 */
package com.business.bean;

public class ResponseYueBean {


    /** guid	用户guid

	yue	余额

	dongjie	冻结金额

	keyong	可用金额*/
    private String guid;
    /**
     * Nothing here checks that yue equals dongjie plus keyong; any such rule is left to callers.
     */
    private String yue;
    private String dongjie;
    private String keyong;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public String getKeyong() {
        return keyong;
    }

    public void setKeyong(String keyong) {
        this.keyong = keyong;
    }

    public String getDongjie() {
        return dongjie;
    }

    public void setDongjie(String dongjie) {
        this.dongjie = dongjie;
    }
}
