/*
 * Follows the SAX events with a stack of open element names, so every match is tested by depth:
 * the root is 1, contents is 2, content is 3 and package is 4. startDocument creates the list,
 * each content adds an entry, each package attaches to the latest entry, and endDocument records
 * how many entries were added.
 */
package com.bridefen.android.news.models;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills a ContentInfoList from a contents element with content children and package grandchildren.
 */
class ContentInfoListHandler extends DefaultHandler {
	final ContentInfoList list;

	ContentInfoListHandler(ContentInfoList list) {
		this.list = list;
	}

	/**
	 * Holds the names of the open elements, outermost first. Its size is the depth of the element
	 * being handled.
	 */
	private Stack<String> elementStack = new Stack<String>();

	/**
	 * count is the number of content entries parsed and can differ from the total attribute.
	 */
	public void endDocument() {
		// For a contents element with total="20" and ten content children, total becomes 20 and
		// count becomes 10.
		list.count = list.contents.size();
	}

	public void endElement(String uri, String elementName, String qName) {
		// Uses qName when localName is empty so pushes and pops stay paired.
		if (elementName == null || elementName.length() <= 0) {
			elementName = qName;
		}
		if (elementName != null && elementName.length() > 0) {
			// Pops only under the same non-empty-name condition that startElement uses to push, so
			// the stack depth stays exact.
			elementStack.pop();
		}
	}

	public void startDocument() {
		list.contents = new ArrayList();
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
		/**
		 * read the total attribute
		 */
		if ("contents".equalsIgnoreCase(elementName) && elementStack.size() == 2) {
			// Reads only an attribute whose local name is exactly "total", compared
			// case-sensitively. If more than one matches, the last one wins.
			for (int j = 0; j < attrs.getLength(); j++) {
				if (attrs.getLocalName(j).equals("total")) {
					// A value that is not a number throws NumberFormatException out of the parse,
					// which aborts the whole list.
					list.total=Integer.parseInt(attrs.getValue(j));
				} 
			}
		}
		/**
		 * read each content entry
		 */
		if ("content".equalsIgnoreCase(elementName)
				&& elementStack.size() == 3
				&& "contents".equalsIgnoreCase(elementStack.get(1))) {
			ContentInfo content = new ContentInfo();
			content.parseAttributes(attrs);
			list.contents.add(content);
		}
		/**
		 * add package entries to the last content read
		 */
		if ("package".equalsIgnoreCase(elementName)
				&& elementStack.size() == 4
				&& "content".equalsIgnoreCase(elementStack.get(2))
				&& "contents".equalsIgnoreCase(elementStack.get(1))) {
			NewsItemInfo item = new NewsItemInfo();
			item.parseAttributes(attrs);
			// Guards the lookup of the last content. Attaches the package to the most recently
			// added content, which is its enclosing element.
			if(list.contents.size()>0){
				ContentInfo newsContent = (ContentInfo) list.contents.get(list.contents.size()-1);
				newsContent.addPackage(item);
			}		
		} 
	}
}
