package cn.velnovex.edog.model;

import java.util.Comparator;

/**
 * A search-history entry, stored with Gson in the preference SETTING_SEARCH_HISTORY.
 */
public class CardItem {

	private String keyword;
	private long count;

	public CardItem(String keyword, long count) {
		this.keyword = keyword;
		this.count = count;
	}

	public String getKeyword() {
		return keyword;
	}

	public long getCount() {
		return count;
	}

	/** Most used first. */
	public static Comparator<CardItem> comparator() {
		return new Comparator<CardItem>() {
			@Override
			public int compare(CardItem lhs, CardItem rhs) {
				return lhs.count < rhs.count ? 1 : (lhs.count == rhs.count ? 0 : -1);
			}
		};
	}
}
