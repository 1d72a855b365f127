// Billing stand-in: stands in for the billing SDK's request state (no billing service is rebuilt).
package mm.purchasesdk.k;

import android.content.Context;

/**
 * The state of the one request that may run at a time (0 init, 1 query, 2 order),
 * plus the app info, the init state and the cache switch.
 */
public class d {

    private static boolean busy = false;
    private static int type;

    private static Context context;
    private static String paycode;
    private static int count;
    private static boolean showResult;
    private static boolean hasOrderId;
    private static String orderId;
    private static int orderSeq = 0;

    private static String appId;
    private static String appKey;
    private static boolean inited = false;
    private static boolean cacheable = true;

    /** claims the request slot; false while another request runs */
    public static synchronized boolean a(int requestType) {
        if (busy) {
            return false;
        }
        busy = true;
        type = requestType;
        return true;
    }

    /** frees the request slot when its request ends */
    public static synchronized void free() {
        busy = false;
    }

    public static synchronized int getType() {
        return type;
    }

    public static synchronized void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized void e(String code) {
        paycode = code;
    }

    public static synchronized String getPaycode() {
        return paycode;
    }

    public static synchronized void e(int orderCount) {
        count = orderCount;
    }

    public static synchronized int getCount() {
        return count;
    }

    public static synchronized void a(boolean show) {
        showResult = show;
    }

    public static synchronized void e(boolean given) {
        hasOrderId = given;
    }

    /** makes a new order id */
    public static synchronized String O() {
        return Long.toString(System.currentTimeMillis()) + "-" + (++orderSeq);
    }

    public static synchronized void S(String id) {
        orderId = id;
    }

    public static synchronized String getOrderId() {
        return orderId;
    }

    /** prepares a request; this stand-in keeps nothing to prepare */
    public static void w() {
    }

    /** true while init still has to run on the task thread */
    public static synchronized boolean d() {
        return !inited;
    }

    public static synchronized void setInited() {
        inited = true;
    }

    public static synchronized void b(String id, String key) {
        appId = id;
        appKey = key;
    }

    public static synchronized boolean hasAppInfo() {
        return appId != null && appKey != null;
    }

    public static synchronized void enableCache(boolean on) {
        cacheable = on;
    }
}
