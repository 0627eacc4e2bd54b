package cn.velnovex.edog.function.traffic;

/**
 * After logon, repeats fetchTrafficStatus with the stored area, item id and listener. A
 * failed logon becomes "CONNECT_ERROR".
 */
class HotTrafficRetryCallback implements RetryCallback {
    final HotTrafficCallback owner;

    HotTrafficRetryCallback(HotTrafficCallback hotTrafficCallback) {
        owner = hotTrafficCallback;
    }

    public void retry() {
        owner.loader.fetchTrafficStatus(owner.context, owner.area,
                owner.itemId, owner.callback);
    }

    public void onError(Throwable throwable, String s) {
        if (owner.callback != null) {
            owner.callback.onError(throwable, "CONNECT_ERROR");
        }
    }
}
