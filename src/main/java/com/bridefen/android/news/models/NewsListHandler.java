/*
 * SAX callback that builds the NewsContent list of a ContentList. Each news element at depth 3
 * becomes a new NewsContent appended to contents. Each picture element directly inside such a news
 * element sets the picture of the most recently appended item. endDocument then stores the final
 * size in count.
 */
package com.bridefen.android.news.models;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class NewsListHandler extends DefaultHandler {
	final ContentList result;

	NewsListHandler(ContentList result) {
		this.result = result;
	}

	/**
	 * Names of the open elements, with the root at index 0; its size is the depth of the current
	 * element.
	 */
	private Stack<String> elementStack = new Stack<String>();

	public void endDocument() {
		result.count = result.contents.size();
	}

	public void endElement(String uri, String elementName, String qName) {
		if (elementName == null || elementName.length() <= 0) {
			elementName = qName;
		}
		if (elementName != null && elementName.length() > 0) {
			elementStack.pop();
		}
	}

	public void startDocument() {
		result.contents = new ArrayList();
	}

	@SuppressWarnings("unchecked")
	public void startElement(String uri, String elementName, String qName,
			Attributes attrs) {
		if (elementName == null || elementName.length() <= 0) {
			elementName = qName;
		}
		if (elementName != null && elementName.length() > 0) {
			elementStack.push(elementName);
		}
		// Depth 3 means the root, one wrapping element, then news.
		if ("news".equalsIgnoreCase(elementName) && elementStack.size() == 3) {
			NewsContent content = new NewsContent();
			for (int j = 0; j < attrs.getLength(); j++) {
				if (attrs.getLocalName(j).equals("id")) {
					content.setId(Integer.parseInt(attrs.getValue(j)));
				} else if (attrs.getLocalName(j).equals("name")) {
					content.setName(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("author")) {
					content.setAuthor(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("description")) {
					content.setDescription(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("time")) {
					// Times are read as year-month-day with a 24-hour clock in the default time
					// zone; text that does not parse is logged and replaced by the current time.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					try {
						Date date = format.parse(attrs.getValue(j));
						content.setTime(date);
					} catch (ParseException e) {
						Log.e("NewsContentList", e.getLocalizedMessage());
						Date date = new Date();
						content.setTime(date);
					}
				} else if (attrs.getLocalName(j).equals("channels")) {
					content.setChannelCodes(attrs.getValue(j));
				} else if(attrs.getLocalName(j).equals("url")){
					content.setUrl(attrs.getValue(j));	
				}
			}
			result.contents.add(content);
		}

		// A picture at depth 4 under a news element at index 2 always comes after that news
		// element's own startElement, which already appended an item. So the last element of
		// contents is the news item it belongs to.
		if ("picture".equalsIgnoreCase(elementName) && elementStack.size()==4 && "news".equalsIgnoreCase(elementStack.get(2))) {
			for (int j = 0; j < attrs.getLength(); j++) {
				if(attrs.getLocalName(j).equals("url")){
					result.contents.get(result.contents.size()-1).setPicture(attrs.getValue(j));	
				}
			}
			
		}
	}
}
