/*
 * Holds one order as a mutable Serializable bean: header strings, a list of OrderManagerGoodBean
 * line items and a float rating. Every accessor passes values through unchanged, so nothing here
 * totals the items, adds yunfei into danjujine or checks that dates and numbers parse. Unset
 * Strings read as null and the rating as 0.0.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单实体
 */
public class OrdeManagerBean implements Serializable {
	/**
	 * danjujine is not recomputed from pifa_lc_list_ddg or yunfei; a caller that changes the items
	 * or yunfei must update it too.
	 */
	private String danjujine;// 单据金额
	private String guid_lc;// lc guid
	private String guijishuoming;// 轨迹说明
	/**
	 * The address is split over shengfen, chengshi, quyu and dizhi; any joined display string must
	 * be built by the caller in whatever order it needs.
	 */
	private String chengshi;// 城市
	private String guijishijian;// 轨迹时间
	private String zhifufangshi;// 支付方式
	private String songhuofangshi;// 送货方式
	private String songhuoshijian;// 送货时间
	private String yunfei;// 运费
	private String createtime;// 创建时间
	/**
	 * Time fields are Strings with no format enforced, so ordering or comparing them needs parsing
	 * by the caller.
	 */
	private String jiezhishifukuanjian;// 截止付款时间
	private String shengfen;// 省份
	private String quyu;// 区域
	private String dizhi;// 地址
	private String shuojihaoma;// 手机号码
	private String dianming;// 店名
	/**
	 * dingdanzhuangtai is free text; no values are listed or checked here, so callers comparing it
	 * must agree on the exact strings.
	 */
	private String dingdanzhuangtai;
	private String danjuleixing;// 单据类型
	private String guid_shoukuan;// 收款id
	/**
	 * The line-item list is held by reference and returned as the same object; serializing the
	 * order also serializes it, which requires the OrderManagerGoodBean elements to be
	 * Serializable.
	 */
	private List<OrderManagerGoodBean> pifa_lc_list_ddg;
	/**
	 * A primitive float, so an order with no rating reads 0.0 rather than null and cannot be told
	 * apart from a rating of zero.
	 */
	private float dingdanxingji;
	private String dingdanpingjia;

	public String getGuid_lc() {
		return guid_lc;
	}

	public void setGuid_lc(String guid_lc) {
		this.guid_lc = guid_lc;
	}

	public String getDanjujine() {
		return danjujine;
	}

	public void setDanjujine(String danjujine) {
		this.danjujine = danjujine;
	}
	public String getGuijishuoming() {
		return guijishuoming;
	}

	public void setGuijishuoming(String guijishuoming) {
		this.guijishuoming = guijishuoming;
	}

	public String getGuijishijian() {
		return guijishijian;
	}

	public void setGuijishijian(String guijishijian) {
		this.guijishijian = guijishijian;
	}

	public String getZhifufangshi() {
		return zhifufangshi;
	}

	public void setZhifufangshi(String zhifufangshi) {
		this.zhifufangshi = zhifufangshi;
	}

	public String getSonghuofangshi() {
		return songhuofangshi;
	}

	public void setSonghuofangshi(String songhuofangshi) {
		this.songhuofangshi = songhuofangshi;
	}

	public String getSonghuoshijian() {
		return songhuoshijian;
	}

	public void setSonghuoshijian(String songhuoshijian) {
		this.songhuoshijian = songhuoshijian;
	}

	public String getYunfei() {
		return yunfei;
	}

	public void setYunfei(String yunfei) {
		this.yunfei = yunfei;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getJiezhishifukuanjian() {
		return jiezhishifukuanjian;
	}

	public void setJiezhishifukuanjian(String jiezhishifukuanjian) {
		this.jiezhishifukuanjian = jiezhishifukuanjian;
	}

	public List<OrderManagerGoodBean> getPifa_lc_list_ddg() {
		return pifa_lc_list_ddg;
	}

	public void setPifa_lc_list_ddg(
			List<OrderManagerGoodBean> pifa_lc_list_ddg) {
		this.pifa_lc_list_ddg = pifa_lc_list_ddg;
	}

	public String getShengfen() {
		return shengfen;
	}

	public void setShengfen(String shengfen) {
		this.shengfen = shengfen;
	}

	public String getChengshi() {
		return chengshi;
	}

	public void setChengshi(String chengshi) {
		this.chengshi = chengshi;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public String getDizhi() {
		return dizhi;
	}

	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}

	public String getShuojihaoma() {
		return shuojihaoma;
	}

	public void setShuojihaoma(String shuojihaoma) {
		this.shuojihaoma = shuojihaoma;
	}

	public String getDianming() {
		return dianming;
	}

	public void setDianming(String dianming) {
		this.dianming = dianming;
	}

	public String getDanjuleixing() {
		return danjuleixing;
	}

	public void setDanjuleixing(String danjuleixing) {
		this.danjuleixing = danjuleixing;
	}

	public String getGuid_shoukuan() {
		return guid_shoukuan;
	}

	public void setGuid_shoukuan(String guid_shoukuan) {
		this.guid_shoukuan = guid_shoukuan;
	}

	public String getDingdanzhuangtai() {
		return dingdanzhuangtai;
	}

	public void setDingdanzhuangtai(String dingdanzhuangtai) {
		this.dingdanzhuangtai = dingdanzhuangtai;
	}

	public float getDingdanxingji() {
		return dingdanxingji;
	}

	public void setDingdanxingji(float dingdanxingji) {
		this.dingdanxingji = dingdanxingji;
	}

	public String getDingdanpingjia() {
		return dingdanpingjia;
	}

	public void setDingdanpingjia(String dingdanpingjia) {
		this.dingdanpingjia = dingdanpingjia;
	}

}
