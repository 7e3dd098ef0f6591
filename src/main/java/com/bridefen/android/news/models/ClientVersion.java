/*
 * Carries a version string and a download location, both set through setters; this class defines
 * no getters.
 */
package com.bridefen.android.news.models;

public class ClientVersion extends ModelBase {

	private String version;
	private String downloadUrl;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
