/*
 * Holds one parsed server response: total count, the page's rows as a raw List, paging numbers, an
 * optional code and per-day game counts.
 */
package com.jaldara.lib.datainterface.domain;

import java.util.List;

/**
 * 一次请求解析后的结果：总数、当前页的数据、服务器返回码
 */
public class ResponseResult {

	private int total;
	private List rows;
	private int pagecount;
	private int pagenum;
	/**
	 * It is an Integer rather than an int, so null can stand for no code; unboxing a null code
	 * throws NullPointerException.
	 */
	private Integer code;
	/**
	 * It has only a getter, so through this class it stays null.
	 */
	private int[] daygamecount;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public int[] getDaygamecount() {
		return daygamecount;
	}
}
