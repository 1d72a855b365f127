// Billing stand-in: stands in for the billing SDK's step run before the app info is stored.
package mm.purchasesdk.k;

public class e {

    /** nothing to do here: the stand-in keeps no earlier app info to drop */
    public static void x() {
    }
}
