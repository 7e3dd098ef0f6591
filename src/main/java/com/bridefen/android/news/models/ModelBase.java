/*
 * Minimal Parcelable base that reports no special contents and writes nothing, so subclasses that
 * do not override writeToParcel parcel no fields.
 */
package com.bridefen.android.news.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBase implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	}

}
