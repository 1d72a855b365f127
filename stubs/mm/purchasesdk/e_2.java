// Billing stand-in: stands in for the billing SDK's environment check (no billing service is rebuilt).
package mm.purchasesdk;

import android.content.Context;

import mm.purchasesdk.k.d;

class e_2 {

    /** 0 = fine; otherwise the code the request ends with */
    static int a(Context context) {
        return d.hasAppInfo() ? 0 : PurchaseCode.APPINFO_MISSING;
    }
}
