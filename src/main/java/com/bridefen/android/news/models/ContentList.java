/*
 * Parses a news list from an XML string. NewsListHandler fills the public contents list and count
 * during the SAX parse, and the getters and toString read them back.
 */
package com.bridefen.android.news.models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.news.exception.NetworkException;

public class ContentList {

	public int count;
	public List<NewsContent> contents;

	public ContentList() {
	}

	/**
	 * Any parse or handler exception, such as an id that is not a number, is rethrown as
	 * NetworkException. The stream is closed afterwards, and errors from closing it are swallowed.
	 */
	public ContentList(String xml) throws NetworkException {

		InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, attributes may come with empty local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser()
					.parse(xmlStream, new NewsListHandler(this));
		} catch (Exception e) {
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

	public List<NewsContent> getContents() {
		return contents;
	}

	/**
	 * Returns an empty string when contents is null; otherwise it puts each item's text plus ";"
	 * inside brackets.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (contents != null) {
			sb.append("[");
			for (Iterator<NewsContent> iterator = contents.iterator(); iterator.hasNext();) {
				NewsContent newsContent = iterator.next();
				sb.append(newsContent.toString());
				sb.append(";");
			}
			sb.append("]");
		}
		return sb.toString();
	}
}
