package cn.velnovex.edog.model;

/**
 * A city of the offline map: its key in raw citymap (download status, downloader), its name and
 * its index key.
 */
public class CityInfo {

	private String id;
	private String name;
	private String indexKey;

	public CityInfo(String id, String name, String indexKey) {
		this.id = id;
		this.name = name;
		this.indexKey = indexKey;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIndexKey() {
		return indexKey;
	}
}
