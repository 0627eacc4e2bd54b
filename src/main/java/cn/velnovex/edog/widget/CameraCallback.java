package cn.velnovex.edog.widget;

/**
 * Told when a CircleProgress countdown has run out.
 */
public interface CameraCallback {

	void onFinished();
}
