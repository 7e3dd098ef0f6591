/*
 * Plain data holder for one channel. Setters fill its fields, mostly from the attributes
 * ChannelListHandler reads, and the getters and toString read them back. It inherits ModelBase's
 * Parcelable methods and does not override writeToParcel.
 */
package com.bridefen.android.news.models;

/**
 * Holds one channel parsed from a channel list. The code is kept in the field named code, and
 * getCode and setCode read and write that field.
 */
public class Channel extends ModelBase {
	private String code;
	private String name;
	private String type;
	/**
	 * Stays 0 when no fee attribute is present, because a float field cannot be null.
	 */
	private float fee;
	private String cover;
	private String url;
	/**
	 * ChannelListHandler does not fill this field; it stays null until setNews is called.
	 */
	private ContentList news;
	private String parent;

	public void setFee(float fee) {
		this.fee = fee;
	}

	public void setNews(ContentList news) {
		this.news = news;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getParent() {
		return parent;
	}

	public ContentList getNews() {
		return news;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public float getFee() {
		return fee;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCover() {
		return cover;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Joins the fields as key=value pairs separated by "; ", with no separator after url; null
	 * fields print as null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("code=").append(code).append("; ");
		sb.append("name=").append(name).append("; ");
		sb.append("type=").append(type).append("; ");
		sb.append("fee=").append(fee).append("; ");
		sb.append("cover=").append(cover).append("; ");
		sb.append("parent=").append(parent).append("; ");
		sb.append("url=").append(url);
		return sb.toString();
	}
}
