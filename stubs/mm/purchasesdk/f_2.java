// Billing stand-in: stands in for the billing SDK's task thread (no billing service is rebuilt).
package mm.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.k.d;

/**
 * The task thread. Its request handler takes what = 0, obj = b_2, answers the request held
 * in d through {@link #answer}, and sends the code to the response handler (c_2).
 */
public class f_2 extends HandlerThread {

    /**
     * Answers the requests, as a billing service would. This default pays nothing.
     */
    public static class Answer {

        public int init() {
            return PurchaseCode.INIT_OK;
        }

        public int order(String paycode, int count) {
            return PurchaseCode.ORDER_UNPAID;
        }

        public int query(String paycodes, String orderId) {
            return PurchaseCode.NOT_ORDERED;
        }
    }

    /** the answering object (tests may put their own here) */
    public static volatile Answer answer = new Answer();

    private Handler requestHandler;

    private Handler responseHandler;

    f_2(String name) {
        super(name);
    }

    /** builds the request handler on this thread's looper; call after start() */
    void init() {
        requestHandler = new Handler(getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    process((b_2) msg.obj);
                }
            }
        };
    }

    void a(Handler responseHandler) {
        this.responseHandler = responseHandler;
    }

    Handler a_5() {
        return requestHandler;
    }

    private void process(b_2 caller) {
        int type = d.getType();
        int code;
        if (type == 0) {
            code = answer.init();
            if (code == PurchaseCode.INIT_OK) {
                d.setInited();
            }
        } else if (type == 1) {
            code = answer.query(d.getPaycode(), d.getOrderId());
        } else {
            code = answer.order(d.getPaycode(), d.getCount());
        }
        responseHandler.obtainMessage(type, code, 0, caller).sendToTarget();
    }
}
