// Billing stand-in: stands in for the billing SDK's request caller (no billing service is rebuilt).
package mm.purchasesdk;

import java.util.HashMap;

import android.os.Handler;

import mm.purchasesdk.k.d;

/**
 * Carries the app's listener with one request and reports the request's end to it.
 * Each report frees the request slot first, so the listener may start the next request.
 */
class b_2 {

    private OnPurchaseListener listener;

    Handler requestHandler;

    Handler responseHandler;

    b_2(OnPurchaseListener listener, Handler requestHandler, Handler responseHandler) {
        this.listener = listener;
        this.requestHandler = requestHandler;
        this.responseHandler = responseHandler;
    }

    void onInitFinish(int code) {
        d.free();
        listener.onInitFinish(code);
    }

    /** order finished */
    void a(int code, HashMap result) {
        d.free();
        listener.onBillingFinish(code, result);
    }

    void onQueryFinish(int code, HashMap result) {
        d.free();
        listener.onQueryFinish(code, result);
    }
}
