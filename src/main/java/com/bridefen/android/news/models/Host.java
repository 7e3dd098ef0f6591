/*
 * Holds a host address and port, written through setters only; nothing here reads them.
 */
package com.bridefen.android.news.models;

public class Host extends ModelBase {

	private String address;
	private int port;

	public void setPort(int port) {
		this.port = port;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
}
