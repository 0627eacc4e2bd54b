/*
 * Receives a traffic description text, or a throwable with an error code.
 */
package cn.velnovex.edog.function.traffic;

public interface DescriptionListener {

    public void onResult(String s);

    public void onError(Throwable throwable, String s);
}
