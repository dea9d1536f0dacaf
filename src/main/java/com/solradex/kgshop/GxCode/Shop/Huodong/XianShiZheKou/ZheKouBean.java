/*
 * Holds one product row of a discount activity as strings. ZheKouActivity copies each row from a
 * HuanKouDetailsBean, and its list adapter reads the row when drawing it. Every field is a string,
 * numbers included, and the adapter parses price and discount_value with Float.parseFloat.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

public class ZheKouBean {
	String product_id;
	String sale_sku;
	String title;
	String price;
	String sales;
	String photo;
	String discount_value;
	String sale_count;
	/**
	 * Per-product purchase limit. The adapter shows "0" as no limit and puts any other non-null
	 * value inside a limit sentence.
	 */
	String quota;

	/**
	 * Leaves quota null, so a row built this way shows an empty limit text when per-product limits
	 * are on.
	 */
	public ZheKouBean(String product_id, String sale_sku, String title
			, String price, String sales, String photo,
					  String discount_value,
					  String sale_count) {
		this.product_id = product_id;
		this.sale_sku = sale_sku;
		this.title = title;
		this.price = price;
		this.sales = sales;
		this.photo = photo;
		this.discount_value = discount_value;
		this.sale_count = sale_count;
	}

	/**
	 * All arguments are strings, so the compiler cannot catch two of them passed in swapped order;
	 * the call in ZheKouActivity must follow the parameter order.
	 */
	public ZheKouBean(String product_id, String sale_sku, String title
			, String price, String sales, String photo,
					  String discount_value,
					  String sale_count, String quota) {
		this.product_id = product_id;
		this.sale_sku = sale_sku;
		this.title = title;
		this.price = price;
		this.sales = sales;
		this.photo = photo;
		this.discount_value = discount_value;
		this.sale_count = sale_count;
		this.quota = quota;
	}

	public String getDiscount_value() {
		return discount_value;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPrice() {
		return price;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getQuota() {
		return quota;
	}

	public String getSale_count() {
		return sale_count;
	}

	public String getSale_sku() {
		return sale_sku;
	}

	public String getSales() {
		return sales;
	}

	public String getTitle() {
		return title;
	}

	public void setDiscount_value(String discount_value) {
		this.discount_value = discount_value;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public void setSale_count(String sale_count) {
		this.sale_count = sale_count;
	}

	public void setSale_sku(String sale_sku) {
		this.sale_sku = sale_sku;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
