/*
 * Holds string data about an item's origin: an id, names, a logo picture, a description, a coupon
 * count, flags and a size type. Every field is a String with its own getter and setter, and none
 * of them checks or converts its value.
 */
package com.velveria.android.entity;

public class SeckillListBean$Recommends$OriginEntity extends BaseBean {

	/**
	 * The count is kept as text, so callers must parse it before doing arithmetic and must handle
	 * a null or non-numeric value themselves.
	 */
	private String coupons_count;
	private String desc;
	private String en;
	private String from;
	private String id;
	private String logopic;
	private String oname;
	private String oversea;
	private String size_type;
	
	public String getCoupons_count() {
		return coupons_count;
	}
	public String getDesc() {
		return desc;
	}
	public String getEn() {
		return en;
	}
	public String getFrom() {
		return from;
	}
	public String getId() {
		return id;
	}
	public String getLogopic() {
		return logopic;
	}
	public String getOname() {
		return oname;
	}
	public String getOversea() {
		return oversea;
	}
	public String getSize_type() {
		return size_type;
	}
	public void setCoupons_count(String coupons_count) {
		this.coupons_count = coupons_count;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setEn(String en) {
		this.en = en;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogopic(String logopic) {
		this.logopic = logopic;
	}
	public void setOname(String oname) {
		this.oname = oname;
	}
	public void setOversea(String oversea) {
		this.oversea = oversea;
	}
	public void setSize_type(String size_type) {
		this.size_type = size_type;
	}
	
}
