package com.lordato.spc.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers for AppletConfigParser. Parsing is done by the JDK's XML parser.
 */
public class UtilXml {

	public static Document readXmlDocument(URL url) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
	}

	/**
	 * Direct child elements with the given name, in document order; empty when there are none.
	 */
	public static List childElementList(Element element, String name) {
		List list = new ArrayList();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && name.equals(node.getNodeName())) {
				list.add(node);
			}
		}
		return list;
	}

	public static Element firstChildElement(Element element, String name) {
		List list = childElementList(element, name);
		return list.isEmpty() ? null : (Element) list.get(0);
	}

	/**
	 * Text of the first child element with the given name, or null when there is none.
	 */
	public static String childElementValue(Element element, String name) {
		Element child = firstChildElement(element, name);
		return child == null ? null : child.getTextContent();
	}
}
