/*
 * Holds one text value, set through setText; nothing here reads it back.
 */
package com.bridefen.android.news.models;

public class Information extends ModelBase {

	private String text;

	public void setText(String text) {
		this.text = text;
	}
	
}
