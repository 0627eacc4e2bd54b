package cn.velnovex.edog.function.traffic;

/**
 * After logon, repeats fetchCircleTrafficStatus with the same location, radius, cache flag and
 * listener. A failed logon becomes "CONNECT_ERROR".
 */
class DescriptionRetryCallback implements RetryCallback {
    final DescriptionCallback owner;

    DescriptionRetryCallback(DescriptionCallback descriptionCallback) {
        owner = descriptionCallback;
    }

    public void retry() {
        owner.loader.fetchCircleTrafficStatus(owner.context, owner.location,
                owner.radius, owner.useCache, owner.callback);
    }

    public void onError(Throwable throwable, String s) {
        if (owner.callback != null) {
            owner.callback.onError(null, "CONNECT_ERROR");
        }
    }
}
