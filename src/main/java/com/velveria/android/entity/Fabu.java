/*
 * Serializable public-field record: a String array img and four Strings.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class Fabu implements Serializable {
	public String[] img;
	public String title;
	public String url;
	public String price;
	public String byCrawler;
}
