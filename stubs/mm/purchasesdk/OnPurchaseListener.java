// Billing stand-in: stands in for the billing SDK's result listener (no billing service is rebuilt).
package mm.purchasesdk;

import java.util.HashMap;

/**
 * The listener an app passes to Purchase. onBillingFinish codes 102 and 104 are the
 * paid answers (SmsSDK.CallBack); this stand-in never answers them.
 */
public interface OnPurchaseListener {

    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(int code, HashMap result);

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap result);
}
