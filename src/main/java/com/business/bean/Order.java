/*
 * Holds one order submission as a mutable bean: buyer and sales ids, the line-item list, an
 * amount, a document type, the delivery address and contact, vehicle details, device and version
 * info, and freight and payment choices. Each value has a plain getter and setter pair. Nothing is
 * computed or validated, and money and counts are kept as text, so callers must format and parse
 * them. Because the class implements Serializable, serializing an order also serializes the list
 * and its CarBean elements, so those must be serializable too.
 */
package com.business.bean;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{
	
	/**
	 * Most string fields start as the empty string, so a getter returns "" rather than null unless
	 * a setter later stores null.
	 */
	private String Guid_Customer = "";// 用户ID号

	private String Guid_User = "";// 销售代表id
	
	/**
	 * This list starts as null. The setter keeps the caller's list reference, not a copy, so later
	 * changes to that list show up in this order.
	 */
	private List<CarBean>Bill_List;
	
	/**
	 * The amount is held as text, for example "12.50"; nothing here checks that it is numeric.
	 */
	private String DingDanJinE = "";// 订金额
	
	private String DanJuLeiXing = "";// 1 现金，2代购
	
	private String DianMing = "";// 订货单位的名字
	
	private String ShouJiHaoMa = "";// 收货人手机号码
	
	private String GuDingDianHua = "";// 固定电话收货人  
	
	private String ShengFen = "";// 省份名称
	
	private String ChengShi = "";// 城市名称
	
	private String QuYu = "";// 区域名称
	
	private String DiZhi = "";// 详细地址
	
	private String XiaoShouBeiZhu = "";// 销售备注
	
	private String TingCheWeiZhi = "";// 停车位置
	
	private String CheHao = "";// 车号
	
	/**
	 * Unlike most fields, this one has no initializer and stays null until it is set, so code that
	 * reads it must allow for null.
	 */
	private String guid_lc;//铺仓位id

	private String IMEI = "";
	
	private String isyuding = "";//是否要订货 1订货：0不定货
	
	private String youxiaotianshu = "";//有效天数

	/**
	 * The codes are strings, so a check must compare text such as "3" with equals rather than as a
	 * number.
	 */
	private String caozuoxitong = "";//操作系统"3":android;"4":ios;"5":wabpage
	
	private String banbenhao = "";//版本号，Android、ios
	
	/**
	 * The value is kept as a code string; no constant or enum here limits it to the listed values.
	 */
	private String yunfei = "";//( 1：乙方支付；2：预收运费 3:发货方付)
	
	private String shoujikaidan = "";//( 上传收集用时长)
	
	/**
	 * This field also has no initializer and starts as null, unlike the neighbouring string
	 * fields.
	 */
	private String zhifufangshi;//支付方式
	
	private String guid_gouwuche = "";//购物车ID，可为空
	
	public String getGuid_Customer() {
		return Guid_Customer;
	}

	public void setGuid_Customer(String guid_Customer) {
		Guid_Customer = guid_Customer;
	}

	public String getGuid_User() {
		return Guid_User;
	}

	public void setGuid_User(String guid_User) {
		Guid_User = guid_User;
	}

	public List<CarBean> getBill_List() {
		return Bill_List;
	}

	public void setBill_List(List<CarBean> bill_List) {
		Bill_List = bill_List;
	}

	public String getDingDanJinE() {
		return DingDanJinE;
	}

	public void setDingDanJinE(String dingDanJinE) {
		DingDanJinE = dingDanJinE;
	}

	public String getDanJuLeiXing() {
		return DanJuLeiXing;
	}

	public void setDanJuLeiXing(String danJuLeiXing) {
		DanJuLeiXing = danJuLeiXing;
	}

	public String getDianMing() {
		return DianMing;
	}

	public void setDianMing(String dianMing) {
		DianMing = dianMing;
	}

	public String getShouJiHaoMa() {
		return ShouJiHaoMa;
	}

	public void setShouJiHaoMa(String shouJiHaoMa) {
		ShouJiHaoMa = shouJiHaoMa;
	}

	public String getGuDingDianHua() {
		return GuDingDianHua;
	}

	public void setGuDingDianHua(String guDingDianHua) {
		GuDingDianHua = guDingDianHua;
	}

	public String getShengFen() {
		return ShengFen;
	}

	public void setShengFen(String shengFen) {
		ShengFen = shengFen;
	}

	public String getChengShi() {
		return ChengShi;
	}

	public void setChengShi(String chengShi) {
		ChengShi = chengShi;
	}

	public String getQuYu() {
		return QuYu;
	}

	public void setQuYu(String quYu) {
		QuYu = quYu;
	}

	public String getDiZhi() {
		return DiZhi;
	}

	public void setDiZhi(String diZhi) {
		DiZhi = diZhi;
	}

	public String getXiaoShouBeiZhu() {
		return XiaoShouBeiZhu;
	}

	public void setXiaoShouBeiZhu(String xiaoShouBeiZhu) {
		XiaoShouBeiZhu = xiaoShouBeiZhu;
	}

	public String getTingCheWeiZhi() {
		return TingCheWeiZhi;
	}

	public void setTingCheWeiZhi(String tingCheWeiZhi) {
		TingCheWeiZhi = tingCheWeiZhi;
	}

	public String getCheHao() {
		return CheHao;
	}

	public void setCheHao(String cheHao) {
		CheHao = cheHao;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}

	public String getIsyuding() {
		return isyuding;
	}

	public void setIsyuding(String isyuding) {
		this.isyuding = isyuding;
	}

	public String getYouxiaotianshu() {
		return youxiaotianshu;
	}

	public void setYouxiaotianshu(String youxiaotianshu) {
		this.youxiaotianshu = youxiaotianshu;
	}

	public String getCaozuoxitong() {
		return caozuoxitong;
	}

	public void setCaozuoxitong(String caozuoxitong) {
		this.caozuoxitong = caozuoxitong;
	}

	public String getBanbenhao() {
		return banbenhao;
	}

	public void setBanbenhao(String banbenhao) {
		this.banbenhao = banbenhao;
	}

	public String getYunfei() {
		return yunfei;
	}

	public void setYunfei(String yunfei) {
		this.yunfei = yunfei;
	}

	public String getShoujikaidan() {
		return shoujikaidan;
	}

	public void setShoujikaidan(String shoujikaidan) {
		this.shoujikaidan = shoujikaidan;
	}

	public String getGuid_gouwuche() {
		return guid_gouwuche;
	}

	public void setGuid_gouwuche(String guid_gouwuche) {
		this.guid_gouwuche = guid_gouwuche;
	}

	public String getGuid_lc() {
		return guid_lc;
	}

	public void setGuid_lc(String guid_lc) {
		this.guid_lc = guid_lc;
	}

	public String getZhifufangshi() {
		return zhifufangshi;
	}

	public void setZhifufangshi(String zhifufangshi) {
		this.zhifufangshi = zhifufangshi;
	}
	
	
}
