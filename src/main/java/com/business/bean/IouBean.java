/*
 * Holds one IOU record as a mutable Serializable bean; each getter returns exactly what its setter
 * stored, with no validation or conversion. Every field except checked is a String, so parsing,
 * formatting and comparison belong to callers. Fields left unset read as null, and checked reads
 * as false.
 */
package com.business.bean;

import java.io.Serializable;

/**
 * 欠条实体
 */
public class IouBean implements Serializable {
   /**
    * The amount is text; nothing here checks that it is numeric, so callers must handle a null or
    * unparsable value before doing arithmetic.
    */
   private String qiantiaojine;//欠条金额
   private String zhuangtai;//状态
   private String dianming;//店名
   /**
    * guid_qiantiao and guid_table are two separate identifiers; neither setter fills the other.
    */
   private String guid_qiantiao;//欠条id
   /**
    * width and height are Strings here, not ints as in GoodBean, so they need parsing before use
    * as numbers.
    */
   private String width;
   private String height;
   private String qianchuren;//欠款人
   private String chuangjianren;//创建人
   private String shoukuanren;//收款人
   private String wanchengshijian;//完成时间
   private String qianchurenshouji;//欠款人手机
   private String beizhu;//备注
   private String createtime;//创建时间
   private String file_name;
   private String mulu;
   /**
    * checked is not transient, so its state is serialized with the record; with no
    * serialVersionUID declared, changing the field list alters the computed one and breaks reading
    * older serialized records.
    */
   private boolean checked;
   private String guid_table;
   private String username;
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
public String getQianchurenshouji() {
	return qianchurenshouji;
}
public void setQianchurenshouji(String qianchurenshouji) {
	this.qianchurenshouji = qianchurenshouji;
}
public boolean isChecked() {
    return checked;
}

public void setChecked(boolean checked) {
    this.checked = checked;
}
public String getGuid_table() {
	return guid_table;
}
public void setGuid_table(String guid_table) {
	this.guid_table = guid_table;
}

}
