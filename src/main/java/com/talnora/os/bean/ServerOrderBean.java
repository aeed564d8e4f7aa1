/*
 * Holds the parsed login switch: one LoginOrderBean per login way, sortable by its order.
 */
package com.talnora.os.bean;

import java.util.ArrayList;

/**
 * The server's "login" switch: {"logintype":[{"logintype":"efun","order":1,"version":"12"}, ...]}.
 */
public class ServerOrderBean {

	private ArrayList<LoginOrderBean> logintype;

	public ArrayList<LoginOrderBean> getLogintype() {
		return logintype;
	}
}
