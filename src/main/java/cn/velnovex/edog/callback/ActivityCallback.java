package cn.velnovex.edog.callback;

/**
 * Marker for the helper objects screens keep for themselves; it declares nothing.
 */
public interface ActivityCallback {
}
