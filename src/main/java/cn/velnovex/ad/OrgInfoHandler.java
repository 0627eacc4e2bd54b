/*
 * Copies the text of the CITY_CODE, CITY_NAME, PROVINCE_CODE, PROVINCE_NAME and ORG_CODE elements
 * into a caller-supplied map during a SAX parse, under the keys cityCode, cityName, provinceCode,
 * provinceName and orgCode. startElement sets curKey when it sees one of these tags. While curKey
 * is set, characters appends text to that key, and endElement clears it at the matching closing
 * tag. Tag names match case-insensitively.
 */
package cn.velnovex.ad;

import android.util.Log;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class OrgInfoHandler extends DefaultHandler{
	private Map<String, String> return_result = null;	
	/**
	 * Null outside the five elements. Other tags leave it unchanged, so text inside a nested child
	 * element is appended as well.
	 */
	private String curKey = null;
	public OrgInfoHandler(Map<String, String> result) {
		super();
		this.return_result = result;
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
        // These == checks compare references, and they work only because curKey is always assigned
        // from these same interned string literals.
        if (qName.equalsIgnoreCase("CITY_CODE") && curKey == "cityCode") {
        	curKey = null;
        } else if (qName.equalsIgnoreCase("CITY_NAME") && curKey == "cityName") {
        	curKey = null;
        } else if (qName.equalsIgnoreCase("PROVINCE_CODE") && curKey == "provinceCode") {
        	curKey = null;
        } else if (qName.equalsIgnoreCase("PROVINCE_NAME") && curKey == "provinceName") { 
			curKey = null;
        } else if (qName.equalsIgnoreCase("ORG_CODE") && curKey == "orgCode") {
			curKey = null;
        }
		super.endElement(uri, localName, qName);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		super.endPrefixMapping(prefix);
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		super.error(e);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("CITY_CODE")) {
        	curKey = "cityCode";
        } else if (qName.equalsIgnoreCase("CITY_NAME")) {
			curKey = "cityName";
        } else if (qName.equalsIgnoreCase("PROVINCE_CODE")) {
			curKey = "provinceCode";
        } else if (qName.equalsIgnoreCase("PROVINCE_NAME")) {
        	curKey = "provinceName";
        } else if (qName.equalsIgnoreCase("ORG_CODE")) {
        	curKey = "orgCode";
        }
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The value is the element's text, which the parser may hand over in pieces.
		if (curKey != null) {
			// Appends to any value already in the map, so two ORG_CODE elements with text A and B
			// leave orgCode as AB.
			String text = (return_result.containsKey(curKey) ? return_result.get(curKey) : "") + new String(ch, start, length);
			Log.d("EDOGT", "add result: " + curKey + "value: " + text);
			return_result.put(curKey, text);
		}
		super.characters(ch, start, length);
	}
}
