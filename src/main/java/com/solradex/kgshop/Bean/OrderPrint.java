/*
 * Carries either one order id or a list of ids, together with a print flag and a forced int; the
 * constructor used decides which fields start set, and the rest keep their defaults.
 */
package com.solradex.kgshop.Bean;

import java.util.List;

public class OrderPrint {
	String orderId;
	List<String> orderIds;

	public OrderPrint(String orderId, boolean isPrint) {
		this.orderId = orderId;
		this.isPrint = isPrint;
	}

	public OrderPrint(String orderId, boolean isPrint,int forced) {
		this.orderId = orderId;
		this.isPrint = isPrint;
		this.forced = forced;
	}

	public OrderPrint(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Sets only orderIds: orderId stays null, isPrint false and forced 0.
	 */
	public OrderPrint(List<String> orderIds) {
		this.orderIds = orderIds;
	}

	boolean isPrint;
	int forced;

	public int getForced() {
		return forced;
	}

	public String getOrderId() {
		return orderId;
	}

	public List<String> getOrderIds() {
		return orderIds;
	}

	public boolean isPrint() {
		return isPrint;
	}

	public void setForced(int forced) {
		this.forced = forced;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderIds(List<String> orderIds) {
		this.orderIds = orderIds;
	}

	public void setPrint(boolean isPrint) {
		this.isPrint = isPrint;
	}
}
