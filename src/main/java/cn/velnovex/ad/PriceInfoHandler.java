/*
 * Copies the text of the seven price elements named by the public constants into a caller-supplied
 * map during a SAX parse. startElement records a matched tag name in curKey. While it is set,
 * characters appends text to that entry, and endElement clears it at the closing tag with the same
 * name. Tags match case-insensitively, but the key stored is the tag name exactly as written, so
 * <identity_code> lands under identity_code, not IDENTITY_CODE.
 */
package cn.velnovex.ad;

import android.util.Log;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PriceInfoHandler extends DefaultHandler {

	public static final String KEY_PRICE_RESULT_IDENTITY_CODE = "IDENTITY_CODE";
	public static final String KEY_PRICE_RESULT_CAR_INSURANCE_PRICE = "CAR_INSURANCE_PRICE";
	public static final String KEY_PRICE_RESULT_ECONOMICAL_MARKE_PREMIUM = "ECONOMICAL_MARKE_PREMIUM";
	public static final String KEY_PRICE_RESULT_ECONOMICAL_ACTUAL_TOTAL_PREMIUM = "ECONOMICAL_ACTUAL_TOTAL_PREMIUM";
	public static final String KEY_PRICE_RESULT_RECOMMEND_SCOPE = "RECOMMEND_SCOPE";
	public static final String KEY_PRICE_RESULT_LUXURY_MARKE_PREMIUM = "LUXURY_MARKE_PREMIUM";
	public static final String KEY_PRICE_RESULT_LUXURY_ACTUAL_TOTAL_PREMIUM = "LUXURY_ACTUAL_TOTAL_PREMIUM";
	
	private Map<String, String> return_result = null;	
	/**
	 * Holds the raw tag name and is null between elements. Since equalsIgnoreCase(null) returns
	 * false, endElement then does nothing.
	 */
	private String curKey = null;
	
	public PriceInfoHandler(Map<String, String> result) {
		super();
		this.return_result = result;
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
        if (qName.equalsIgnoreCase(curKey)) {
        	curKey = null;
        }
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase(KEY_PRICE_RESULT_IDENTITY_CODE)
		    ||qName.equalsIgnoreCase(KEY_PRICE_RESULT_CAR_INSURANCE_PRICE)
		    ||qName.equalsIgnoreCase(KEY_PRICE_RESULT_ECONOMICAL_MARKE_PREMIUM)
		    ||qName.equalsIgnoreCase(KEY_PRICE_RESULT_ECONOMICAL_ACTUAL_TOTAL_PREMIUM)
		    ||qName.equalsIgnoreCase(KEY_PRICE_RESULT_RECOMMEND_SCOPE)
		    ||qName.equalsIgnoreCase(KEY_PRICE_RESULT_LUXURY_MARKE_PREMIUM)
		    ||qName.equalsIgnoreCase(KEY_PRICE_RESULT_LUXURY_ACTUAL_TOTAL_PREMIUM)) {
			curKey = qName;
		}
		super.startElement(uri, localName, qName, attributes);
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The value is the element's text, which the parser may hand over in pieces.
		if (curKey != null) {
			// Appends to any value already in the map, so a repeated element or a pre-filled entry
			// is concatenated rather than replaced.
			String text = (return_result.containsKey(curKey) ? return_result.get(curKey) : "") + new String(ch, start, length);
			Log.d("EDOGT", "add result: " + curKey + "value: " + text);
			return_result.put(curKey, text);
		}
		super.characters(ch, start, length);
	}
}
