/*
 * Three public fields: an int id and the activity and time strings.
 */
package com.velveria.android.entity;

public class Wuliu extends BaseBean {

	public int id;
	public String activity;
	public String time;
	
}
