package cn.velnovex.edog.model;

/**
 * One search suggestion: a name and, where known, an address shown under it and searched when the
 * name is blank.
 */
public class PoiSuggestion {

	public String name;
	public String address;

	public PoiSuggestion(String name) {
		this.name = name;
	}
}
