/*
 * Turns a suggestion response into the activity's searchResults list and asks the activity to show
 * it.
 */
package cn.velnovex.edog.function.map.navi.search;

import cn.velnovex.edog.model.PoiSuggestion;
import cn.velnovex.edog.network.http.JsonResponseHandler;

class SuggestionResponseHandler extends JsonResponseHandler {

	final SearchMainActivity activity;

	SuggestionResponseHandler(SearchMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Clearing first means a null or empty response leaves no suggestions at all.
		activity.searchResults.clear();
		if (content != null && !"".equals(content)) {
			// Each comma-separated piece becomes one PoiSuggestion, so "a,b,c" gives three
			// entries.
			String[] results = content.split(",");
			for (String r : results) {
				activity.searchResults.add(new PoiSuggestion(r));
			}
		}

		activity.showResults();
	}

	@Override
	public void onFailure(Throwable t, String content) {
		// On failure searchResults stays unchanged and showResults is not called.
		super.onFailure(t, content);
	}

}
