/*
 * Top level of the seckill listing data: a list of recommended items and a list of result groups,
 * each stored and returned as the same list reference.
 */
package com.velveria.android.entity;

import java.util.List;

public class SeckillListBean extends BaseBean {

	private List<SeckillListBean$Recommends> recommends;
	private List<SeckillListBean$Results> results;
	
	public List<SeckillListBean$Recommends> getRecommends() {
		return recommends;
	}
	public List<SeckillListBean$Results> getResults() {
		return results;
	}
	public void setRecommends(List<SeckillListBean$Recommends> recommends) {
		this.recommends = recommends;
	}
	public void setResults(List<SeckillListBean$Results> results) {
		this.results = results;
	}
	
}
