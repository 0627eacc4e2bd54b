/*
 * Detects the active network and records in static fields whether a carrier WAP proxy is needed,
 * along with its host and port. init runs detectNetwork once and then sets initialized even if
 * detection threw, because exceptions are caught inside it. refresh clears the flag so that
 * detection runs again. Callers then read networkType, usingProxy, proxyHost and proxyPort
 * directly.
 */
package cn.velnovex.edog.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

public class ProxyConfig {
    public ProxyConfig() {
    }

    public static int proxyPort = 0;

    public static int networkType = 0;

    public static int proxyMode = 0;

    public static boolean usingProxy = false;

    public static boolean initialized = false;

    public static final Integer ZERO_VALUE = 0;

    public static final Integer ONE_VALUE = 1;

    public static String extraInfo = null;

    public static String proxyHost = null;

    static {
        // Runs after the field initializers above, so proxyPort starts at 80, not 0.
        proxyHost = null;
        proxyPort = 80;
        proxyMode = 0;
        usingProxy = false;
        initialized = false;
    }

    public static void init(Context context) {
        if (!initialized) {
            synchronized (ProxyConfig.class) {
                if (initialized)
                    return;
            }
            detectNetwork(context);
            initialized = true;
        }
    }

    public static void refresh(Context context) {
        initialized = false;
        init(context);
    }

    public static String cmwapApn = "cmwap";
    public static String cmnetApn = "cmnet";
    public static String gwap3gApn = "3gwap";
    public static String gnet3gApn = "3gnet";
    public static String uniwapApn = "uniwap";
    public static String uninetApn = "uninet";
    public static String ctwapApn = "ctwap";
    public static String ctnetApn = "ctnet";

    public static String defaultColor = "#777";

    private static boolean isWapType(int nNetType) {
        return nNetType == NET_TYPE_WAP_CM;
    }

    /**
     * Only the wap type (2) turns the proxy on; 0 covers no network, an unmatched mobile APN, or
     * another transport.
     */
    private static final int NET_TYPE_NO_NETWORK = 0, NET_TYPE_CNNET_CM = 1, NET_TYPE_WAP_CM = 2,
            NET_TYPE_WIFI = 4;

    private static void detectNetwork(Context context) {
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (info == null) {
                networkType = NET_TYPE_NO_NETWORK;
                Log.d("EDOG", "无网络连接");
                return;
            } else {
                // The type is reset to no-network first, so a mobile APN matching no known name,
                // or a transport other than mobile or WiFi, leaves type 0. For those other
                // transports, usingProxy, proxyHost and proxyPort keep their previous values.
                networkType = NET_TYPE_NO_NETWORK;
                int itype = info.getType();
                Log.d("EDOG", "network info " + itype);
                if (itype == ConnectivityManager.TYPE_MOBILE) {
                    usingProxy = false;
                    String rawExtraInfo = info.getExtraInfo();
                    // The APN extra info is trimmed and lowercased so matching ignores case. Names
                    // are matched as substrings, wap names before net names. Example: " CMWAP "
                    // becomes "cmwap" and gives the wap type.
                    extraInfo = rawExtraInfo == null ? "" : rawExtraInfo.trim().toLowerCase();
                    Log.d("EDOG", "extra info " + extraInfo);
                    if (extraInfo.contains(cmwapApn) || extraInfo.contains(ctwapApn)
                            || extraInfo.contains(gwap3gApn) || extraInfo.contains(uniwapApn)) {
                        networkType = NET_TYPE_WAP_CM;
                    } else if (extraInfo.contains(cmnetApn) || extraInfo.contains(ctnetApn)
                            || extraInfo.contains(gnet3gApn) || extraInfo.contains(uninetApn)) {
                        networkType = NET_TYPE_CNNET_CM;
                    }
                } else if (itype == ConnectivityManager.TYPE_WIFI) {
                    networkType = NET_TYPE_WIFI;
                    usingProxy = false;
                }

                // WAP access points need the carrier's proxy
                if (isWapType(networkType)) {
                    usingProxy = true;
                    // Reaching the wap type means the mobile branch matched a name, so
                    // getExtraInfo is non-null here.
                    extraInfo = info.getExtraInfo().trim().toLowerCase();

                    if (extraInfo.contains(cmwapApn) || extraInfo.contains(gwap3gApn)
                            || extraInfo.contains(uniwapApn)) {
                        // cmwap, 3gwap and uniwap share one fixed carrier host, ctwap uses
                        // another, and anything else falls back to the system default proxy host.
                        proxyHost = "10.0.0.172";
                    } else if (extraInfo.contains(ctwapApn)) {
                        proxyHost = "10.0.0.200";
                    } else {
                        proxyHost = Proxy.getDefaultHost();
                    }

                    // All four wap names map to port 80; only the fallback asks the system for its
                    // default port.
                    if (extraInfo.contains(cmwapApn)) {
                        proxyPort = 80;
                    } else if (extraInfo.contains(gwap3gApn)) {
                        proxyPort = 80;
                    } else if (extraInfo.contains(uniwapApn)) {
                        proxyPort = 80;
                    } else if (extraInfo.contains(ctwapApn)) {
                        proxyPort = 80;
                    } else {
                        proxyPort = Proxy.getDefaultPort();
                    }
                    Log.d("EDOG", "Proxy host " + proxyHost + " port: " + proxyPort);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
