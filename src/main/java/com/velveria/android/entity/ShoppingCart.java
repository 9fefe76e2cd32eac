/*
 * One row of a shopping cart: the item, its parent title, quantity, original and current price,
 * properties and fee strings, all held as public fields with no methods.
 */
package com.velveria.android.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoppingCart implements Serializable {
	public int id;
	/**
	 * Starts false, and nothing in this class ever sets it, since the class has no methods.
	 */
	public boolean is_head = false;
	public int expired;
	/**
	 * 父标题entity的名称
	 */
	public String parent_name;
	/**
	 * 父title的id
	 */
	public int parent_entity_id;
	public int entity_id;
	/**
	 * 商品名称
	 */
	public String ename;
	/**
	 * 商品的图片
	 */
	public String entity_pic;
	public int quantity;
	public float tip;
	/**
	 * 原价
	 */
	public float price;
	/**
	 * 现价
	 */
	public float price_now;
	/**
	 * 商品的规格属性
	 */
	public List<Property> propertyList;
	public String offical_site_postage;
	/**
	 * 邮费
	 */
	public String postage;
	/**
	 * 运费
	 */
	public String transfer_fee;
	public String origin_from = "";
	public Set inds = new HashSet();
}
