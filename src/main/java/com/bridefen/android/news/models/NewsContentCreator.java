/*
 * Rebuilds a NewsContent from a parcel, reading the fields in the exact order
 * NewsContent.writeToParcel writes them.
 */
package com.bridefen.android.news.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

class NewsContentCreator implements Parcelable.Creator {
	@Override
	public NewsContent createFromParcel(Parcel in) {
		NewsContent content = new NewsContent();
		content.id = in.readInt();
		content.name = in.readString();
		content.author = in.readString();
		content.description = in.readString();
		// A null time written with writeSerializable reads back as null, so the cast still
		// succeeds.
		content.time = (Date) in.readSerializable();
		content.channelCodes = in.readString();
		content.url = in.readString();
		content.setPicture(in.readString());
		return content;
	}

	@Override
	public NewsContent[] newArray(int size) {
		return null;
	}	
}
