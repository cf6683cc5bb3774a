/*
 * Holds the two string ids from the sample block; each getter returns exactly what its setter
 * stored, and either stays null until set, as the sample shows for guid_user.
 */
package com.business.bean;

public class ResponseAddBean {


    /**
     * guid_lc : b9d1c2ac-d29f-44fe-a055-816e1d24f482
     * guid_user : null
     */

    private String guid_lc;
    private String guid_user;

    public String getGuid_lc() {
        return guid_lc;
    }

    public void setGuid_lc(String guid_lc) {
        this.guid_lc = guid_lc;
    }

    public String getGuid_user() {
        return guid_user;
    }

    public void setGuid_user(String guid_user) {
        this.guid_user = guid_user;
    }
}
