/*
 * Holds one record whose fields are public and also have getters and setters; both routes read and
 * write the same storage, and extending BaseBean makes it Serializable.
 */
package com.velveria.android.entity;

public class Disclose extends BaseBean {
	
	public String discloseStatusDesc;
	
	public int id;
	
	public String display_pic;
	
	public String desc;
	
	/**
	 * score and id are primitive ints and read 0 until assigned, while the String fields read
	 * null.
	 */
	public int score;
	
	public String summary;


	public String getDesc() {
		return desc;
	}


	public String getDiscloseStatusDesc() {
		return discloseStatusDesc;
	}


	public String getDisplay_pic() {
		return display_pic;
	}


	public int getId() {
		return id;
	}


	public int getScore() {
		return score;
	}


	public String getSummary() {
		return summary;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}


	public void setDiscloseStatusDesc(String discloseStatusDesc) {
		this.discloseStatusDesc = discloseStatusDesc;
	}


	public void setDisplay_pic(String display_pic) {
		this.display_pic = display_pic;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setScore(int score) {
		this.score = score;
	}


	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	
	

}
