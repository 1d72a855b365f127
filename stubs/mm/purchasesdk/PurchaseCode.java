// Billing stand-in: stands in for the billing SDK's response codes (no billing service is rebuilt).
package mm.purchasesdk;

/**
 * The codes this stand-in answers with. It never answers 102 or 104 (paid).
 */
public class PurchaseCode {

    /** init finished */
    public static final int INIT_OK = 100;

    /** environment check failed: setAppInfo was not called */
    public static final int APPINFO_MISSING = 110;

    /** order not paid: there is no billing service */
    public static final int ORDER_UNPAID = 120;

    /** query: the good is not ordered */
    public static final int NOT_ORDERED = 130;

    public static String getDescription(int code) {
        switch (code) {
        case INIT_OK: return "init finished";
        case APPINFO_MISSING: return "app info missing";
        case ORDER_UNPAID: return "order not paid";
        case NOT_ORDERED: return "not ordered";
        default: return "unknown code " + code;
        }
    }

    public static String getReason(int code) {
        switch (code) {
        case INIT_OK: return "The purchase module is ready.";
        case APPINFO_MISSING: return "The app id and key were not set.";
        case ORDER_UNPAID: return "No billing service is present, so nothing was paid.";
        case NOT_ORDERED: return "The good has not been ordered.";
        default: return "Unknown code " + code + ".";
        }
    }
}
