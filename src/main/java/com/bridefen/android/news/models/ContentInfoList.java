/*
 * Turns a contents document from the news server into a list of ContentInfo entries. The XML
 * constructor runs a namespace-aware SAX parse, and ContentInfoListHandler writes directly into
 * this object's package-private fields.
 */
package com.bridefen.android.news.models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.news.exception.NetworkException;

/**
 * total comes from the contents attribute, and count is the number of entries actually parsed.
 */
public class ContentInfoList {

	int total;
	int count;
	List contents;

	/**
	 * Before any parse, contents is null and count is 0, so getContents returns null rather than
	 * an empty list.
	 */
	public ContentInfoList() {
		contents=null;
		count=0;
	}

	/**
	 * ContentInfoListHandler fills this instance. Parse failures are rethrown as NetworkException.
	 */
	public ContentInfoList(String xml) throws NetworkException {

		InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, attributes may come with empty local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser()
					.parse(xmlStream, new ContentInfoListHandler(this));
		} catch (Exception e) {
			// Every failure becomes a NetworkException, including malformed XML and a non-numeric
			// total, so callers see it the same way as a failed request.
			throw new NetworkException(e);
		} finally {
			if (xmlStream != null) {
				try {
					xmlStream.close();
				} catch (Throwable t) {
				}
			}
		}
	}

	public int getCount() {
		return count;
	}

	public List getContents() {
		return contents;
	}

}
