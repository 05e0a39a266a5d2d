package hb.common.helper;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * DNS of the API client. The HTTP-DNS service it would ask lies outside this machine, so names
 * are resolved by the system resolver; agree() (the user agreed) only marks it ready.
 */
public class OkHttpDns implements Dns {

    private static final OkHttpDns INSTANCE = new OkHttpDns();
    private volatile boolean agreed;
    private volatile boolean debug;

    public static OkHttpDns getInstance() {
        return INSTANCE;
    }

    /** The first address of host, or "" when it does not resolve. */
    public String lookupIp(String host) {
        try {
            List<InetAddress> list = lookup(host);
            return list.isEmpty() ? "" : list.get(0).getHostAddress();
        } catch (UnknownHostException e) {
            return "";
        }
    }

    public void agree(Context context, boolean isDebug) {
        agreed = true;
        debug = isDebug;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
