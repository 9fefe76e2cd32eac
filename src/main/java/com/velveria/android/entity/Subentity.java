/*
 * Holds one sub-item of a product: ids, names, type, price, pictures, editor texts, tags, comment
 * count and purchase-related data. Most public fields also have a getter and setter, so direct
 * field access and accessor calls reach the same storage. The private fields can be reached only
 * through their accessors. The nested types come from Product and CommunityDetail.
 */
package com.velveria.android.entity;

import java.util.List;

public class Subentity extends BaseBean {
	/**
	 * This only matters under Java serialization, where a fixed id keeps previously stored
	 * instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	public int id;
	public String ename;
	public String etype;
	public String buyurl ;
	public Product.Editorcomment editorcomment;
	/**
	 * A float that is 0 when unset, so a missing price and a price of zero look the same to
	 * callers.
	 */
	public float price ;
	public String origin_name;
	public List<Product.Entitypicv2> entitypicv2;
	public Product.Editorsummary editorsummary;
	public String currency_symbol;
	/**
	 * Tags are kept here as an array and below as a labels list. The getter hands out this same
	 * array, so writes to it change this object.
	 */
	public String[] tag_list;
	public int comments;
	public String open_iid;
	/**
	 * An int flag rather than a boolean; this class does not fix what each value means.
	 */
	private int expired; //是否失效

	private String size_type;
	public String getSize_type() {
		return size_type;
	}
	public void setSize_type(String size_type) {
		this.size_type = size_type;
	}
	private CommunityDetail.Group_buying_offer group_buying_offer_in_list;
	public CommunityDetail.Group_buying_offer getGroup_buying_offer_in_list() {
		return group_buying_offer_in_list;
	}
	public void setGroup_buying_offer_in_list(
			CommunityDetail.Group_buying_offer group_buying_offer_in_list) {
		this.group_buying_offer_in_list = group_buying_offer_in_list;
	}
	private List<RecommendEntity> recommend_entity;
	/**
	 * Kept as a String, not a boolean, so callers must compare its text themselves.
	 */
	private String showHistoricalPrice;
	
	private boolean isbuy;
	private List<String> labels;
	
	
	public List<String> getLabels() {
		return labels;
	}
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}
	/**
	 * Returns the isbuy flag, which is false if it was never set.
	 */
	public boolean isbuy() {
		return isbuy;
	}
	public void setIsbuy(boolean isbuy) {
		this.isbuy = isbuy;
	}
	public String getBuyurl() {
		return buyurl;
	}
	public int getComments() {
		return comments;
	}
	public String getCurrency_symbol() {
		return currency_symbol;
	}
	public List<RecommendEntity> getRecommend_entity() {
		return recommend_entity;
	}
	public void setRecommend_entity(List<RecommendEntity> recommend_entity) {
		this.recommend_entity = recommend_entity;
	}
	public String getShowHistoricalPrice() {
		return showHistoricalPrice;
	}
	public void setShowHistoricalPrice(String showHistoricalPrice) {
		this.showHistoricalPrice = showHistoricalPrice;
	}
	public Product.Editorsummary getEditorsummary() {
		return editorsummary;
	}
	public List<Product.Entitypicv2> getEntitypicv2() {
		return entitypicv2;
	}
	public int getId() {
		return id;
	}
	public String getEtype() {
		return etype;
	}
	public Product.Editorcomment getEditorcomment() {
		return editorcomment;
	}
	public float getPrice() {
		return price;
	}
	public String getOrigin_name() {
		return origin_name;
	}
	public String getEname() {
		return ename;
	}
	
	public int getExpired() {
		return expired;
	}
	public void setExpired(int expired) {
		this.expired = expired;
	}
	public String[] getTag_list() {
		return tag_list;
	}
	public String getOpen_iid() {
		return open_iid;
	}
	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}
	public void setEditorcomment(Product.Editorcomment editorcomment) {
		this.editorcomment = editorcomment;
	}
	public void setEditorsummary(Product.Editorsummary editorsummary) {
		this.editorsummary = editorsummary;
	}
	public void setEname(String ename) {
		this.ename = ename;
	}
	public void setEntitypicv2(List<Product.Entitypicv2> entitypicv2) {
		this.entitypicv2 = entitypicv2;
	}
	public void setEtype(String etype) {
		this.etype = etype;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setOpen_iid(String open_iid) {
		this.open_iid = open_iid;
	}
	public void setOrigin_name(String origin_name) {
		this.origin_name = origin_name;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setTag_list(String[] tag_list) {
		this.tag_list = tag_list;
	}

}
