package com.bridefen.android.news.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The parcel layout is written here and read back by NewsContentCreator.
 */
public class NewsContent implements Parcelable {

	int id;
	String name;
	String author;
	String description;
	Date time;
	String channelCodes;
	String url;
	private String picture;
	
	public int getId() {
		return id;
	}
	
	

	public void setId(int id) {
		this.id = id;
	}



	public void setName(String name) {
		this.name = name;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	public void setChannelCodes(String channelCodes) {
		this.channelCodes = channelCodes;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public Date getTime() {
		return time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getChannelCodes() {
		return channelCodes;
	}

	public static final Parcelable.Creator CREATOR = new NewsContentCreator();

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUrl() {
		return url;
	}

	public String getPicture() {
		return picture;
	}

	public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("id="+id).append(";");
		sb.append("name="+name).append(";");
		sb.append("description="+description).append(";");
		sb.append("time="+time).append(";");
		sb.append("channelCodes="+channelCodes).append(";");
		sb.append("url="+url).append(";");
		return sb.toString();
	}

	/**
	 * The write order must match the read order in NewsContentCreator exactly: id, name, author,
	 * description, time, channelCodes, url, picture. Reordering either side shifts every later field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(name);
		out.writeString(author);
		out.writeString(description);
		// The time is sent as a Serializable, so that a missing time stays null on read.
		out.writeSerializable(time);
		out.writeString(channelCodes);
		out.writeString(url);
		out.writeString(picture);
	}
	
}
