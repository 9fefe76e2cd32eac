/*
 * Describes one recommended item in a seckill listing: id, names, type, description, display
 * picture and price as strings, plus two nested objects for an editor comment and an origin. The
 * getters return the nested objects as stored, so changes made through them show up in this item.
 */
package com.velveria.android.entity;

public class SeckillListBean$Recommends extends BaseBean {

	private String desc;
	private String display_pic;
	/**
	 * Null until set, so callers reading comment fields must check it first; the same holds for
	 * origin.
	 */
	private SeckillListBean$Recommends$EditorcommentEntity editorcomment;
	private String ename;
	private String etype;
	private String id;
	private SeckillListBean$Recommends$OriginEntity origin;
	/**
	 * The price is text, not a number.
	 */
	private String price;
	
	public String getDesc() {
		return desc;
	}
	public String getDisplay_pic() {
		return display_pic;
	}
	public SeckillListBean$Recommends$EditorcommentEntity getEditorcomment() {
		return editorcomment;
	}
	public String getEname() {
		return ename;
	}
	public String getEtype() {
		return etype;
	}
	public String getId() {
		return id;
	}
	public SeckillListBean$Recommends$OriginEntity getOrigin() {
		return origin;
	}
	public String getPrice() {
		return price;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDisplay_pic(String display_pic) {
		this.display_pic = display_pic;
	}
	public void setEditorcomment(SeckillListBean$Recommends$EditorcommentEntity editorcomment) {
		this.editorcomment = editorcomment;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public void setEtype(String etype) {
		this.etype = etype;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOrigin(SeckillListBean$Recommends$OriginEntity origin) {
		this.origin = origin;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
	
}
