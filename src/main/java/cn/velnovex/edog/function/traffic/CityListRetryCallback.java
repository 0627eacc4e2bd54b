/*
 * After a logon, repeats fetchConfigFile with the stored context, query and RetryCallback. A
 * failed logon reaches that callback as "CONNECT_ERROR".
 */
package cn.velnovex.edog.function.traffic;

class CityListRetryCallback implements RetryCallback {
    final CityListCallback owner;

    CityListRetryCallback(CityListCallback cityListCallback) {
        owner = cityListCallback;
    }

    public void retry() {
        owner.loader.fetchConfigFile(owner.context, owner.query, owner.callback);
    }

    public void onError(Throwable throwable, String s) {
        if (owner.callback != null) {
            owner.callback.onError(null, "CONNECT_ERROR");
        }
    }
}
