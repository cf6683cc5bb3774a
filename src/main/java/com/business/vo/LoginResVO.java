/*
 * Holds twelve values as private fields, each read and written through a plain getter and setter
 * pair with no checks, conversion or copying.
 */
package com.business.vo;

public class LoginResVO {

    /**
     * The only boolean; it is false until setOk runs, so a new instance reads as not ok.
     */
    private boolean ok;
    /**
     * Every String field starts null and stays null until its setter is called, so readers must
     * allow for null.
     */
    private String msg;
    private String nickname;
    private String guid_user;
    private String gouwuche;
    /**
     * Kept as text like the rest; a caller that needs an amount parses it, which throws on null or
     * non-numeric text.
     */
    private String gouwuche_money;
    private String shop_name;
    private String xingming;
    private String phonenumber;
    private String rolename;
    /**
     * Also plain text; this class does not parse it, so its content is whatever the setter was
     * given.
     */
    private String quanxianjson;
    private String dianming;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGuid_user() {
        return guid_user;
    }

    public void setGuid_user(String guid_user) {
        this.guid_user = guid_user;
    }

    public String getGouwuche() {
        return gouwuche;
    }

    public void setGouwuche(String gouwuche) {
        this.gouwuche = gouwuche;
    }

    public String getGouwuche_money() {
        return gouwuche_money;
    }

    public void setGouwuche_money(String gouwuche_money) {
        this.gouwuche_money = gouwuche_money;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getXingming() {
        return xingming;
    }

    public void setXingming(String xingming) {
        this.xingming = xingming;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getQuanxianjson() {
        return quanxianjson;
    }

    public void setQuanxianjson(String quanxianjson) {
        this.quanxianjson = quanxianjson;
    }

    public String getDianming() {
        return dianming;
    }

    public void setDianming(String dianming) {
        this.dianming = dianming;
    }
}
