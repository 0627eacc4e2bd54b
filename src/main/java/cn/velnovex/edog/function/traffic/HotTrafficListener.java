/*
 * Receives a description together with the request's city code, or an error.
 */
package cn.velnovex.edog.function.traffic;

public interface HotTrafficListener {

    public void onResult(Integer cityCode, String s);

    public void onError(Throwable throwable, String s);
}
