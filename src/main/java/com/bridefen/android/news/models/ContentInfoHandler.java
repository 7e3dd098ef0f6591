/*
 * SAX callback that keeps open element names on a stack. It passes the attributes of each content
 * element directly under the root to ContentInfo.parseAttributes.
 */
package com.bridefen.android.news.models;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ContentInfoHandler extends DefaultHandler {
	private Stack elementStack = new Stack();
	final ContentInfo info;

	ContentInfoHandler(ContentInfo info) {
		this.info = info;
	}

	public void endDocument() {
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}
		// Pops only when a name was pushed, so the stack stays balanced with startElement.
		if (localName != null && localName.length() > 0) {
			elementStack.pop();
		}
	}

	public void startDocument() {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}
		if (localName != null && localName.length() > 0) {
			elementStack.push(localName);
		}

		/**
		 * read the attributes of the top-level content element
		 */
		if ("content".equalsIgnoreCase(localName) && elementStack.size() == 2) {
			// Size 2 means root plus this element; if there are several such elements, each later
			// one overwrites the values set by earlier ones.
			info.parseAttributes(attrs);
		}
	}
}
