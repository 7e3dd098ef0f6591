/*
 * Holds the score figures of one item parsed from XML. The String constructor runs a SAX parse in
 * which ScoreHandler passes the attributes of the top-level score element to parseAttributes.
 */
package com.bridefen.android.news.models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

import com.bridefen.android.news.exception.NetworkException;

public class Score extends ModelBase {
	/**
	 * All fields are boxed, so any attribute missing from the XML leaves its field null.
	 */
	private Float value;
	private Integer id;
	private Integer commentCount;
	private Integer scoreCount;

	public Score() {
		super();
	}

	/**
	 * Number format errors from parseAttributes and any other parse failure come out as
	 * NetworkException.
	 */
	public Score(String xml) throws NetworkException {
		InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, attributes may come with empty local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(xmlStream,new ScoreHandler(this));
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

	public void setValue(Float value) {
		this.value = value;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Unknown attribute names are ignored, and a null attrs changes nothing. id, commentCount and
	 * scoreCount go through parseInt and value through parseFloat, so text that is not a number
	 * throws.
	 */
	public void parseAttributes(Attributes attrs) {
		if (attrs != null) {
			for (int j = 0; j < attrs.getLength(); j++) {
				if (attrs.getLocalName(j).equals("id")) {
					this.setId(Integer.parseInt(attrs.getValue(j)));
				} else if (attrs.getLocalName(j).equals("commentCount")) {
					this.setCommentCount(Integer.parseInt(attrs.getValue(j)));
				} else if (attrs.getLocalName(j).equals("scoreCount")) {
					this.setScoreCount(Integer.parseInt(attrs.getValue(j)));
				} else if (attrs.getLocalName(j).equals("value")) {
					this.setValue(Float.parseFloat(attrs.getValue(j)));
				} 

			}
		}

	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public void setScoreCount(Integer scoreCount) {
		this.scoreCount = scoreCount;
	}
}
