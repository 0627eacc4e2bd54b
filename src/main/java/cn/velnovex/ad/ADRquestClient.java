package cn.velnovex.ad;

import cn.velnovex.utils.SettingUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The insurer's quote service: one GET with the applicant's data, answered in XML that
 * PriceInfoHandler reads. Its address is preference "InsurerAddress".
 */
public class ADRquestClient {

	/**
	 * Blocks until the reply is read; the quote's fields by PriceInfoHandler's keys, empty when the
	 * request failed.
	 */
	public Map<String, String> requestPriceByMobileNo(String mobileNo, String purchInsuranceDate, String vehiclePrice,
			String expiredMonth, String linkmanName) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			String url = SettingUtils.settings.getString("InsurerAddress", "http://www.insurer.example") + "/price?mobileNo="
					+ (mobileNo == null ? "" : URLEncoder.encode(mobileNo, "utf-8")) + "&purchInsuranceDate=" + purchInsuranceDate
					+ "&vehiclePrice=" + vehiclePrice + "&expiredMonth=" + expiredMonth + "&linkmanName="
					+ URLEncoder.encode(linkmanName, "utf-8");
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(new HttpGet(url));
				SAXParserFactory.newInstance().newSAXParser().parse(response.getEntity().getContent(), new PriceInfoHandler(result));
			} finally {
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
