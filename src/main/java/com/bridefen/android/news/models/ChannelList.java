/*
 * Parses a channel list from an XML string with a SAX parser. ChannelListHandler writes the
 * package-private channels and count fields directly.
 */
package com.bridefen.android.news.models;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.bridefen.android.news.exception.NetworkException;

public class ChannelList {
	List<Channel> channels=null;
	int count=0;
	public ChannelList(){
		
	}
	/**
	 * Any exception during parser setup or parsing, including a number error thrown from the
	 * handler, is rethrown as NetworkException. The stream is closed either way, and errors from
	 * closing it are ignored.
	 */
	public ChannelList(String xml) throws NetworkException {
		InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Without namespace processing, attributes may come with empty local names.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(xmlStream,
					new ChannelListHandler(this));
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
	public void setCount(int count) {
		this.count = count;
	}
	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}
	public List<Channel> getChannels() {
		return channels;
	}
	
	/**
	 * Returns an empty string when channels is null. Otherwise it puts each channel's text
	 * followed by ";" inside brackets, so two channels A and B give [A;B;].
	 */
	public String toString(){
		StringBuilder sb=new StringBuilder();
		if(channels!=null){
			sb.append("[");
			for (Iterator<Channel> iterator = channels.iterator(); iterator.hasNext();) {
				Channel channel = iterator.next();
				sb.append(channel.toString());
				sb.append(";");
			}
			sb.append("]");
		}
		return sb.toString();
	}
	
}
