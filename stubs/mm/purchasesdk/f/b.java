// Billing stand-in: stands in for the billing SDK's cache cleaner (it caches nothing).
package mm.purchasesdk.f;

import android.content.Context;

public class b {

    public b() {
    }

    /** clears the cache; the stand-in keeps none */
    public void b(Context context) {
    }
}
