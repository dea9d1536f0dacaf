/*
 * Holds one product line with its prices as text, an int quantity, a cancel flag and a second
 * quantity that starts at -1; the class only stores and returns these values.
 */
package com.solradex.kgshop.Bean;

public class ProductOutOfStockBean {

	private String currency;
	private String product_id;
	private String product_name;
	private String product_photo;
	private String product_price;
	private String product_prices;
	private String package_price;
	private String package_prices;
	private String old_product_price;
	/**
	 * Price fields are independent texts; the discount, refund and package values are not computed
	 * here from product_price or from either quantity.
	 */
	private String discount_price;
	private String huangou_price;
	private String product_refund_price;
	private String youhui;
	/**
	 * Uses camelCase, unlike the snake_case fields around it, so its accessors are getOrderId and
	 * setOrderId.
	 */
	private String orderId;

	/**
	 * An int that is 0 when never set, unlike the String quantity in Product.
	 */
	private int product_number;

	/**
	 * Defaults to false; its accessors are isCancel and setCancel, so under JavaBeans naming the
	 * property is cancel, not isCancel.
	 */
	private boolean isCancel;

	/**
	 * Starts at -1 instead of the int default of 0, and stays -1 until setNewProductNumber is
	 * called; since that setter accepts any int, including -1, the value alone does not prove the
	 * setter was never called.
	 */
	private int newProductNumber = -1;


	public int getNewProductNumber() {
		return newProductNumber;
	}

	public void setNewProductNumber(int newProductNumber) {
		this.newProductNumber = newProductNumber;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean cancel) {
		isCancel = cancel;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_photo() {
		return product_photo;
	}

	public void setProduct_photo(String product_photo) {
		this.product_photo = product_photo;
	}

	public String getProduct_price() {
		return product_price;
	}

	public void setProduct_price(String product_price) {
		this.product_price = product_price;
	}

	public String getProduct_prices() {
		return product_prices;
	}

	public void setProduct_prices(String product_prices) {
		this.product_prices = product_prices;
	}

	public String getPackage_price() {
		return package_price;
	}

	public void setPackage_price(String package_price) {
		this.package_price = package_price;
	}

	public String getPackage_prices() {
		return package_prices;
	}

	public void setPackage_prices(String package_prices) {
		this.package_prices = package_prices;
	}

	public String getOld_product_price() {
		return old_product_price;
	}

	public void setOld_product_price(String old_product_price) {
		this.old_product_price = old_product_price;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public String getHuangou_price() {
		return huangou_price;
	}

	public void setHuangou_price(String huangou_price) {
		this.huangou_price = huangou_price;
	}

	public String getProduct_refund_price() {
		return product_refund_price;
	}

	public void setProduct_refund_price(String product_refund_price) {
		this.product_refund_price = product_refund_price;
	}

	public String getYouhui() {
		return youhui;
	}

	public void setYouhui(String youhui) {
		this.youhui = youhui;
	}

	public int getProduct_number() {
		return product_number;
	}

	public void setProduct_number(int product_number) {
		this.product_number = product_number;
	}
}
