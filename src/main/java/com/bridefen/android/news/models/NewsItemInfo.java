/*
 * Holds one news item's fields, filled from the attributes of a single XML element handed over by
 * a SAX parser. parseAttributes reads each attribute by its local name and passes the value to the
 * matching setter. Numeric attributes are parsed first, and url is URL-decoded before it is
 * stored. Attributes with any other name are skipped.
 */
package com.bridefen.android.news.models;

import java.net.URLDecoder;

import org.xml.sax.Attributes;

public class NewsItemInfo {

	private int id;
	private String name;
	private String desc;
	private String icon;
	private String cover;
    private String url;
    private String key;
	/**
	 * Boxed types, so fee, download and size stay null when the element lacks that attribute.
	 */
	private Float fee;
	private Integer download;
	private Integer size;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public void setFee(Float fee) {
		this.fee = fee;
	}


	public void setDownload(Integer download) {
		this.download = download;
	}

	public void setName(String name) {
		this.name = name;
	}


	/**
	 * A null Attributes sets nothing. A non-numeric id, fee, download or size throws
	 * NumberFormatException out of this method, so attributes after it in the list are not
	 * applied.
	 */
	public void parseAttributes(Attributes attributes) {

		if (attributes != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("id")) {
					setId(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("name")) {
					setName(attributes.getValue(i));
                } else if (attributes.getLocalName(i).equals("desc")) {
                    setDesc(attributes.getValue(i));
                } else if (attributes.getLocalName(i).equals("icon")) {
                    setIcon(attributes.getValue(i));
                } else if (attributes.getLocalName(i).equals("cover")) {
                    setCover(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("fee")) {
					setFee(Float.parseFloat(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("download")) {
					setDownload(Integer.parseInt(attributes.getValue(i)));
				} else if (attributes.getLocalName(i).equals("url")) {
                    if (attributes.getValue(i) != null) {
                        // The one-argument decode uses the platform default charset and turns '+'
                        // into a space, so "a%2Fb+c" is stored as "a/b c".
                        setUrl(URLDecoder.decode(attributes.getValue(i)));
                    }
                } else if (attributes.getLocalName(i).equals("size")) {
                    setSize(Integer.parseInt(attributes.getValue(i)));
                } else if (attributes.getLocalName(i).equals("key")) {
                    setKey(attributes.getValue(i));
                }
		}
		}

	}

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
