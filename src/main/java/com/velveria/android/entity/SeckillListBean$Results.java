/*
 * One result group in a seckill listing: a list of flash sales, an integer status and a time
 * string, each kept exactly as set with no copy or validation.
 */
package com.velveria.android.entity;

import java.util.List;

public class SeckillListBean$Results extends BaseBean {

	private List<FlashSales> flash_sales;
	private int status;
	private String time;
	
	public List<FlashSales> getFlash_sales() {
		return flash_sales;
	}
	public int getStatus() {
		return status;
	}
	public String getTime() {
		return time;
	}
	public void setFlash_sales(List<FlashSales> flash_sales) {
		this.flash_sales = flash_sales;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
