/*
 * Completion signal for requests whose result is stored elsewhere, such as the board picture.
 */
package cn.velnovex.edog.function.traffic;

public interface RequestCallback {

    public void onSuccess();

    public void onError(Throwable throwable, String s);
}
