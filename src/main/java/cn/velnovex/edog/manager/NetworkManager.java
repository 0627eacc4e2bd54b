/*
 * Keeps one HttpClient, created when the class loads, so every caller of getClient shares the same
 * client.
 */
package cn.velnovex.edog.manager;

import cn.velnovex.edog.network.http.HttpClient;

/**
 * Holds the one HttpClient the app shares.
 */
public class NetworkManager {
	private static final NetworkManager instance = new NetworkManager();
	private final HttpClient client = new HttpClient();

	public static NetworkManager getInstance() {
		return instance;
	}

	public HttpClient getClient() {
		return client;
	}
}
