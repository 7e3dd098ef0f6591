/*
 * SAX callback that keeps a stack of open element names. It forwards the attributes of any score
 * element directly under the root to Score.parseAttributes.
 */
package com.bridefen.android.news.models;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ScoreHandler extends DefaultHandler {
	private Stack elementStack = new Stack();
	final Score score;

	ScoreHandler(Score score) {
		this.score = score;
	}

	public void endDocument() {
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName == null || localName.length() <= 0) {
			localName = qName;
		}
		// Pops only in the cases where startElement pushed, so pushes and pops stay paired.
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
		 * read the attributes of the top-level score element
		 */
		if ("score".equalsIgnoreCase(localName) && elementStack.size() == 2) {
			// Stack size 2 means the root plus this score element; each such element overwrites
			// the values set by earlier ones.
			score.parseAttributes(attrs);
		} 
	}
}
