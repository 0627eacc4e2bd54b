/*
 * Two-way signal: retry() continues a pending request, and onError reports that it cannot
 * continue.
 */
package cn.velnovex.edog.function.traffic;

public interface RetryCallback {

    public void retry();

    public void onError(Throwable throwable, String s);
}
