/*
 * Handles a place-search reply whose entityEncode reports GBK. It parses the body with the bundled
 * JsonParser and passes the result, plus the original SearchQuery, to a DetailCallback. When a
 * search with searchAll false on page 1 or lower returns a count below 1, it reissues the search
 * through owner.searchPoi with "all" and passes the same DetailCallback on.
 */
package cn.velnovex.edog.network;

import cn.velnovex.edog.model.SearchQuery;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonException;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.thirdparty.json.JsonParser;

class SearchCallback extends JsonResponseHandler {
  final DetailCallback callback;
  /**
   * Together with pageIndex and query, decides whether an empty result triggers the retry and
   * supplies the retry's arguments.
   */
  final boolean searchAll;
  final ApiClient owner;
  final int pageIndex;
  final SearchQuery query;

  SearchCallback(final ApiClient apiClient, boolean searchAll, int pageIndex, SearchQuery query,
                 DetailCallback callback) {
    this.owner = apiClient;
    this.searchAll = searchAll;
    this.pageIndex = pageIndex;
    this.query = query;
    this.callback = callback;
  }

  @Override
  public String entityEncode() {
    return "GBK";
  }

  @Override
  public void onFailure(Throwable error) {
    // Both failure overloads report code 0 with empty content, so the caller cannot tell them
    // apart by these arguments.
    this.callback.onErrorCode("http://203.0.113.28/cgi-bin/sisserver", "", 0);
    super.onFailure(error);
  }

  @Override
  public void onFailure(Throwable error, String content) {
    this.callback.onErrorCode("http://203.0.113.28/cgi-bin/sisserver", "", 0);
    super.onFailure(error, content);
  }

  @Override
  public void onSuccess(String content) {
    try{
      JsonObject result = JsonParser.parse(content);
      // The retry applies only when searchAll is false and pageIndex is at most 1. The instanceof
      // test also skips a null parse result.
      if (!this.searchAll && this.pageIndex <= 1 && (result instanceof JsonObject)) {
        JsonObject searchResult = result.getObject("searchresult");
        if ((searchResult instanceof JsonObject) && (searchResult.getInt("count") < 1)) {
          // no results: search again with "all"
          this.owner.searchPoi(this.query.keyword, this.query.city, this.pageIndex, 10, "all", this.query.filter, this.callback);
          return;
        }
      }
      this.callback.onResult(result, this.query);
    } catch (JsonException e){
      e.printStackTrace();
      this.callback.onErrorDetail("http://203.0.113.28/cgi-bin/sisserver", "");
    }catch (Exception e){
      e.printStackTrace();
      this.callback.onErrorDetail("http://203.0.113.28/cgi-bin/sisserver", "");
    }
  }
}
