package com.talnora.os.bean;

/**
 * One login way of the index page: its type ("mac", "efun", "phonelogin", "google", "fb", ...),
 * its place (order) and the version codes that leave it out (comma-separated).
 */
public class LoginOrderBean implements Comparable<LoginOrderBean> {

	private String logintype;
	private int order;
	private String version;

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public int compareTo(LoginOrderBean other) {
		return Integer.compare(order, other.order);
	}
}
