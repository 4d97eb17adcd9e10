/*
 * Process-wide helper for connectivity checks, APN proxy lookup and keeping Wi-Fi and the CPU
 * awake. getInstance creates one shared object from the application context, so holding it does
 * not keep an Activity alive. The enabled flag, set through setEnabled, controls whether
 * acquireLocks and releaseLocks do anything. The two locks are created on first acquire and
 * dropped on release.
 */
package com.tortatix.sdk_178.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.widget.Toast;

import com.tortatix.sdk_178.resource.ResourceUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkManager {

    private static NetworkManager instance;

    private final Context context;

    private ConnectivityManager connectivityManager;

    private volatile boolean enabled;

    private volatile WifiManager.WifiLock wifiLock;

    private volatile PowerManager.WakeLock wakeLock;

    private NetworkManager(final Context context) {
        this.context = context.getApplicationContext();
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Synchronized on the class so concurrent first calls build only one instance; later calls
     * ignore the context passed in.
     */
    public static synchronized NetworkManager getInstance(final Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    public static String getLocalIpAddress() {
        // Returns the first non-loopback address found, in whatever order the system lists
        // interfaces and addresses, so it may be IPv4 or IPv6; it returns null when none exists or
        // listing fails.
        NetworkInterface iface = null;
        InetAddress ip = null;
        try {
            // 遍历所用的网络接口
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                iface = en.nextElement();
                // 遍历每一个接口绑定的所有ip
                for (Enumeration<InetAddress> enumIpAddr = iface
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    ip = enumIpAddr.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.errorTagged("WifiPreference IpAddress", e.toString());
        }
        return null;
    }

    public int getActiveNetworkType() {
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // -1 marks no connected network; otherwise the value is a ConnectivityManager type such as
        // TYPE_WIFI or TYPE_MOBILE.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected()) ? activeNetworkInfo.getType() : -1;
    }

    public synchronized void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean checkNetwork() {
        // Any missing piece counts as offline, and a false result also shows a long toast with the
        // NetworkUtil_1 string resource.
        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null
                || !connectivityManager.getActiveNetworkInfo().isAvailable()) {
            Toast.makeText(context, ResourceUtil.getStringResource(context, "NetworkUtil_1"), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * @return tunnelHost if success
     */
    public InetSocketAddress getProxyAddress() {
        // Only mobile connections are checked. The proxy comes from the preferred APN's proxy and
        // port columns, and null is returned on Wi-Fi, with no APN row, or with a blank proxy
        // host.
        InetSocketAddress tunnelHost = null;
        if (getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE) {
            Uri uri = Uri.parse("content://telephony/carriers/preferapn");
            final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String host = cursor.getString(cursor.getColumnIndex("proxy"));
                String port = cursor.getString(cursor.getColumnIndex("port"));
                if (host != null && host.trim().length() > 0) {
                    // Fall back to port 80 when the APN port is missing or invalid
                    int portNumber = 80;
                    if (port != null) {
                        try {
                            int parsedPort = Integer.parseInt(port.trim());
                            // For example "8080" gives 8080, while "99999" or "abc" leave the
                            // default 80.
                            if (parsedPort >= 0 && parsedPort <= 65535) {
                                portNumber = parsedPort;
                            }
                        } catch (NumberFormatException e) {
                            portNumber = 80;
                        }
                    }
                    tunnelHost = new InetSocketAddress(host, portNumber);
                }
            }

            // Closed whether or not a row was read, so the cursor does not leak.
            if (cursor != null) {
                cursor.close();
            }
        }
        return tunnelHost;
    }

    /**
     * Acquires the Wi-Fi lock and the wake lock when enabled.
     */
    public synchronized void acquireLocks() {
        // Locks are not reference counted, so many acquire calls are undone by one release. The
        // WifiManager and PowerManager lookups happen only when a lock object is first created.
        if (enabled) {
            if (wifiLock == null) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wifiLock = wifiManager.createWifiLock("WIFILOCK");
                wifiLock.setReferenceCounted(false);
            }
            wifiLock.acquire();
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WAKELOCK");
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire();
        }
    }

    public synchronized void releaseLocks() {
        // enabled must still be true here for held locks to be released; clearing the fields makes
        // the next acquireLocks build fresh locks.
        if (enabled) {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

}
