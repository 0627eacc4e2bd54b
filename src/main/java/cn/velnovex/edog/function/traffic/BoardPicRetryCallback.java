/*
 * After a logon, repeats fetchBoardPic with the stored context, city id and callback. A failed
 * logon reaches that callback as "CONNECT_ERROR".
 */
package cn.velnovex.edog.function.traffic;

class BoardPicRetryCallback implements RetryCallback {
    final BoardPicResponseHandler owner;

    BoardPicRetryCallback(BoardPicResponseHandler responseHandler) {
        owner = responseHandler;
    }

    public void retry() {
        owner.loader.fetchBoardPic(owner.context, owner.cityId, owner.callback);
    }

    public void onError(Throwable throwable, String s) {
        if (owner.callback != null) {
            owner.callback.onError(null, "CONNECT_ERROR");
        }
    }
}
