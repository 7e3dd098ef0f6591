/*
 * SAX callback that turns qualifying channel elements into Channel objects on a ChannelList.
 * startDocument gives the list a fresh ArrayList and startElement appends one Channel per match.
 * endDocument then copies the final size into count, so count is only set once the document ends.
 */
package com.bridefen.android.news.models;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.bridefen.android.news.AppStorage;

class ChannelListHandler extends DefaultHandler {
	final ChannelList list;

	ChannelListHandler(ChannelList list) {
		this.list = list;
	}

	/**
	 * Holds the names of the currently open elements, with the root at index 0, so depth tests can
	 * use its size.
	 */
	private Stack<String> elementStack = new Stack<String>();

	public void endDocument() {
		list.count = list.channels.size();
	}

	public void endElement(String uri, String elementName, String qName) {
		if (elementName == null || elementName.length() <= 0) {
			elementName = qName;
		}
		// Pops only where startElement would have pushed, which keeps the stack in step with the
		// open elements.
		if (elementName != null && elementName.length() > 0) {
			elementStack.pop();
		}
	}

	public void startDocument() {
		list.channels = new ArrayList();
	}

	public void startElement(String uri, String elementName, String qName,
			Attributes attrs) {
		if (elementName == null || elementName.length() <= 0) {
			elementName = qName;
		}
		if (elementName != null && elementName.length() > 0) {
			elementStack.push(elementName);
		}
		// Matches a channel element at depth channelLevel + 2 whose element at index 1 is also a
		// channel. With channelLevel 1, the stack must hold root, channel, channel.
		if ("channel".equalsIgnoreCase(elementName)
				&& elementStack.size() == AppStorage.channelLevel + 2
				&& "channel".equalsIgnoreCase(elementStack.get(1))) {
			Channel channel = new Channel();
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getLocalName(i).equals("code")) {
					channel.setCode(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("name")) {
					channel.setName(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("type")) {
					channel.setType(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("parent")) {
					channel.setParent(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("fee")) {
					// A fee that is not a number throws, which aborts the parse and comes out as
					// NetworkException.
					channel.setFee(Float.parseFloat(attrs.getValue(i)));
				} else if (attrs.getLocalName(i).equals("cover")) {
					channel.setCover(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("url")) {
					if (attrs.getValue(i) != null) {
						String url = URLDecoder.decode(attrs.getValue(i));
						channel.setUrl(url);
					}
				}
			}
			list.channels.add(channel);
		}
	}
}
