/*
 * A SAX handler that copies attributes into the User passed to its constructor while a document is
 * parsed, so the caller reads the results from that same User afterwards. startElement matches
 * element names without regard to case: user, client, host and Information. A user element fills
 * fields directly on User, and each of the others builds a new ClientVersion, Host or Information
 * object and attaches it. endElement does nothing, so element text is never read.
 */
package com.bridefen.android.news.models;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class UserXmlHandler extends DefaultHandler {
	
	final User user;
    UserXmlHandler(User user) {
		super();
		this.user = user;
	}
	@Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
		// A parser that is not namespace-aware may pass an empty localName, so the qualified name
		// is matched instead.
		if (localName == null || localName.length() <= 0) {
            localName = qName;
		}
		
        if ("user".equalsIgnoreCase(localName)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("status")) {
					user.status = attributes.getValue(i);
				} else if (attributes.getLocalName(i).equals("id")) {
					user.id = attributes.getValue(i);
				} else if (attributes.getLocalName(i).equals("name")) {
					user.name = attributes.getValue(i);
				} else if (attributes.getLocalName(i).equals("email")) {
					user.email = attributes.getValue(i);
				} else if (attributes.getLocalName(i).equals("token")) {
					user.token = attributes.getValue(i);
				} else if (attributes.getLocalName(i).equals("Currency")) {
					user.currency = Float.parseFloat(attributes.getValue(i));
				}
			}

		} else if ("client".equalsIgnoreCase(localName)) {
			// Each client, host or Information element replaces the object a previous one
			// attached, so only the last element's values remain.
			user.clientVersion = new ClientVersion();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("lastversion")) {
					user.clientVersion.setVersion(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("url")) {
					user.clientVersion.setDownloadUrl(attributes.getValue(i));
				}
			}
		} else if ("host".equalsIgnoreCase(localName)) {
			user.host = new Host();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("name")) {
					user.host.setAddress(attributes.getValue(i));
				} else if (attributes.getLocalName(i).equals("port")) {
					// port must be a decimal integer, or NumberFormatException ends the handler
					// call.
					user.host.setPort(Integer.parseInt(attributes.getValue(i)));
				}
			}
		} else if ("Information".equalsIgnoreCase(localName)) {
			user.information = new Information();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getLocalName(i).equals("content")) {
					user.information.setText(attributes.getValue(i));
				}
			}

		}
	}
}
