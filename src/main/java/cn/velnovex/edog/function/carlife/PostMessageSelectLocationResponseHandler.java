/*
 * Receives the address lookup for the map centre. On success it stores the text as the activity's
 * loc and shows it. On failure it asks again for the map's current centre.
 */
package cn.velnovex.edog.function.carlife;

class PostMessageSelectLocationResponseHandler extends cn.velnovex.edog.network.http.JsonResponseHandler {
    final PostMessageSelectLocationActivity activity;

    PostMessageSelectLocationResponseHandler(PostMessageSelectLocationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // loc takes the raw response, so it can be null or empty while the view shows the loading
        // text.
        this.activity.loc = response;

        // A null or empty response shows the loading text instead of being shown in the view.
        if (response == null || "".equals(response)) {
            response = "获取中...";
        }

        this.activity.addressView.setText(response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The retry uses the centre at the time of failure, which can differ from the point first
        // asked if the map has moved since.
        this.activity.requestAddress(this.activity.mapView.getMapCenter());
    }
}
