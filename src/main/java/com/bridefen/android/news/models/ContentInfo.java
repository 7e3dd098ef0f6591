/*
 * Model of one content item built from XML attributes. The String constructor runs a SAX parse in
 * which ContentInfoHandler hands the attributes of the matching content element to
 * parseAttributes, which converts and stores them. Package entries are added separately through
 * addPackage.
 */
package com.bridefen.android.news.models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

import com.bridefen.android.news.exception.NetworkException;

/**
 * Describes one content entry, filled from XML attributes either directly or by
 * ContentInfoListHandler.
 */
public class ContentInfo {
	private int id;
	private String name;
	private String author;
	private String desc;
	private String icon;
	private String cover;
	private String type;
	/**
	 * Boxed, so it stays null when no score attribute was seen, unlike the int fields, which
	 * default to 0.
	 */
	private Float score;
	private int scoreCount;
	private String hit;
	private String comment;
	private Date date;
	private String remark;
	/**
	 * Created lazily by addPackage, so getPackages returns null until the first package is added.
	 */
	private List packages;

	public ContentInfo() {
		super();
	}

	/**
	 * Parsing failures of any kind, including number errors raised inside parseAttributes, are
	 * rethrown as NetworkException after the stream is closed.
	 */
	public ContentInfo(String xml) throws NetworkException {
		InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, attributes may come with empty local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(xmlStream,new ContentInfoHandler(this));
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

	/**
	 * @return the packages
	 */
	public List getPackages() {
		return packages;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void addPackage(NewsItemInfo packageObj) {
		if(packages==null){
			packages=new ArrayList();
		}
		packages.add(packageObj);
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Compares each attribute's local name against a fixed set and ignores unknown names; a null
	 * attrs leaves the object unchanged. Attributes are handled in list order, so a later
	 * attribute that sets the same field overwrites an earlier one.
	 */
	public void parseAttributes(Attributes attrs) {
		if (attrs != null) {
			for (int j = 0; j < attrs.getLength(); j++) {
				if (attrs.getLocalName(j).equals("id")) {
					// id, scoreCount and score are parsed strictly; text that is not a number
					// throws NumberFormatException and stops the whole parse.
					this.setId(Integer.parseInt(attrs.getValue(j)));
				} else if (attrs.getLocalName(j).equals("name")) {
					this.setName(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("author")) {
					this.setAuthor(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("desc")) {
					this.setDesc(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("icon")) {
					// icon and cover are URL-decoded, which turns percent escapes into characters
					// and plus signs into spaces.
					if(attrs.getValue(j)!=null){
						this.setIcon(URLDecoder.decode(attrs.getValue(j)));
					}
				} else if (attrs.getLocalName(j).equals("cover")) {
					if(attrs.getValue(j)!=null){
						this.setCover(URLDecoder.decode(attrs.getValue(j)));
					}
				} else if (attrs.getLocalName(j).equals("type")) {
					this.setType(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("channels")) {
					// The channels attribute also writes type, so whichever of type and channels
					// comes later in the attribute list decides the value.
					this.setType(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("score")) {
					this.setScore(Float.parseFloat(attrs.getValue(j)));
				}else if (attrs.getLocalName(j).equals("scoreCount")) {
					this.setScoreCount(Integer.parseInt(attrs.getValue(j))); 
				} else if (attrs.getLocalName(j).equals("hit")) {
					this.setHit(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("comment")) {
					this.setComment(attrs.getValue(j));
				} else if (attrs.getLocalName(j).equals("date")) {
					try{
						// Reads eight digits, year then month then day, in the default time zone.
						// Text that does not parse falls back to the current time.
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
						Date date = format.parse(attrs.getValue(j));
						this.setDate(date);						
					}catch(ParseException e){
						this.setDate(new Date());
					}	
				} else if ( attrs.getLocalName(j).equals("remark")) {
					this.setRemark(attrs.getValue(j));
				} 

			}
		}

	}

	public int getId() {
		return id;
	}

	public void setScoreCount(int scoreCount) {
		this.scoreCount = scoreCount;
	}

	public void setAuthor(String author) {
		this.author = author;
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

	public void setType(String type) {
		this.type = type;
	}

	public void setHit(String hit) {
		this.hit = hit;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
