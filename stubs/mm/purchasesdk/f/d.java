// Billing stand-in: stands in for the billing SDK's version lookup.
package mm.purchasesdk.f;

import android.content.Context;

public class d {

    public static String b(Context context) {
        return "stand-in";
    }
}
