package cn.velnovex.edog.network.http;

/**
 * Form parameters for HttpClient.post; toString() gives the encoded query.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
