/*
 * A serializable tag entry: a tag name, a picture file name, a web page address and a highlight
 * flag, each private with a getter and setter.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class TagCommunity implements Serializable {

	private String pic_filename;
	private String tagname;
	/**
	 * Starts false, so the picture is not highlighted unless this is set.
	 */
	private boolean highlight;// 图片是否高亮显示
	private String webview_url;
	
	public String getPic_filename() {
		return pic_filename;
	}

	public String getTagname() {
		return tagname;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public String getWebview_url() {
		return webview_url;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public void setPic_filename(String pic_filename) {
		this.pic_filename = pic_filename;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public void setWebview_url(String webview_url) {
		this.webview_url = webview_url;
	}

}
