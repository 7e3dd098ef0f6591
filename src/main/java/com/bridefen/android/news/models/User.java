/*
 * User account model that can be built from an XML string, whose SAX parse is driven by a
 * UserXmlHandler on this object. Package-private fields can be written directly by classes in this
 * package, while passwd goes through its setter.
 */
package com.bridefen.android.news.models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.news.exception.NetworkException;

public class User extends ModelBase {
	String id;
	String name;
	private String passwd;
	String status;
	String email;
	float currency;
	ClientVersion clientVersion;
	Host host;
	Information information;
	String token;

	public User() {
		super();
	}

	/**
	 * Any failure while creating the parser or parsing is rethrown as NetworkException; the stream
	 * is closed in all cases.
	 */
	public User(String xml) throws NetworkException {
		InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, attributes may come with empty local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(xmlStream,
					new UserXmlHandler(this));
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Joins id, name, passwd, status, email and currency as key=value pairs separated by "; ";
	 * null fields print as null.
	 */
	public String toString(){
		StringBuilder sb=new StringBuilder();
		sb.append("id="+id).append("; ");
		sb.append("name="+name).append("; ");
		sb.append("passwd="+passwd).append("; ");
		sb.append("status="+status).append("; ");
		sb.append("email="+email).append("; ");
		sb.append("currency="+currency);
		return sb.toString();
	}
}
