// Billing stand-in: stands in for the billing SDK's response handler (no billing service is rebuilt).
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on Purchase's "Response-thread". The task thread sends it what = request type
 * (0 init, 1 query, 2 order), arg1 = code, obj = the request's b_2.
 */
class c_2 extends Handler {

    Purchase owner;

    c_2(Purchase owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        b_2 caller = (b_2) msg.obj;
        switch (msg.what) {
        case 0: caller.onInitFinish(msg.arg1); break;
        case 1: caller.onQueryFinish(msg.arg1, null); break;
        case 2: caller.a(msg.arg1, null); break;
        }
    }
}
