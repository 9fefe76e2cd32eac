/*
 * Public-field record extending BaseBean for serialization, with no accessors or logic.
 */
package com.velveria.android.entity;

public class Exchange extends BaseBean {
	public String desc;
	public int id;
	public int expensive;
	public String status;
	public String file;
	public int requires;
	public int total;

}
