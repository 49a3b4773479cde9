/*
 * Setters only store their value; app_no is the one field with a getter in this stub.
 */
package com.ralsadex.usercenter.sdk;

/**
 * Stand-in for the user-centre SDK's trade (order) record: holds what DialogPayTcl fills in.
 */
public class TradeInfo {
	private String app_no, app_pkgname, out_trade_no, order_time, currency, product_name, product_id,
			merchant_code, product_desc, notify_url;
	private int total_amount;

	public void setapp_no(String s) { app_no = s; }
	public String getapp_no() { return app_no; }
	public void setapp_pkgname(String s) { app_pkgname = s; }
	public void setout_trade_no(String s) { out_trade_no = s; }
	public void setorder_time(String s) { order_time = s; }
	public void setcurrency(String s) { currency = s; }
	public void setproduct_name(String s) { product_name = s; }
	public void setproduct_id(String s) { product_id = s; }
	public void setmerchant_code(String s) { merchant_code = s; }
	public void setproduct_desc(String s) { product_desc = s; }
	public void settotal_amount(int i) { total_amount = i; }
	public void setnotify_url(String s) { notify_url = s; }
}
