// Billing stand-in: stands in for the billing SDK's payment screens (it shows none).
package mm.purchasesdk.ui;

public class u {

    private static u instance = null;

    public static synchronized u a() {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    /** resets the payment screen before an order; there is none here */
    public void p() {
    }
}
