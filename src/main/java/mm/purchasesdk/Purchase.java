package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.f.b;
import mm.purchasesdk.k.d;
import mm.purchasesdk.k.e;
import mm.purchasesdk.k.g;
import mm.purchasesdk.ui.u;

/**
 * Singleton front end. Each request checks its arguments and then claims the single request slot
 * through d.a. A failed environment check is reported straight to the caller; otherwise the caller
 * is posted to the task thread as a message with what = 0.
 */
public class Purchase {

    /**
     * the instance of Purchase
     */
    private static Purchase instance = null;

    /**
     * the TaskThread
     */
    private f_2 taskThread =null;

    /**
     * the handler to dispost the thread
     */
    Handler requestHandler;

    /**
     * the handler to process the request result
     */
    Handler responseHandler;

    private HandlerThread responseThread;

    public static final String TAG=Purchase.class.getSimpleName();

    /**
     * private constructor of the singleton
     */
    private Purchase(){

        taskThread =new f_2("purchase-task");
        taskThread.start();

        //init the handler thread
        taskThread.init();

        //init the response thread
        responseThread = new HandlerThread("Response-thread");
        // Must be started before getLooper, which returns null for an unstarted thread and
        // otherwise waits until the looper exists.
        responseThread.start();

        responseHandler = new c_2(this, responseThread.getLooper());

        // The response handler is handed over before the request handler is fetched. Keep this
        // order.
        taskThread.a(responseHandler);

        requestHandler = taskThread.a_5();

    }


    /**
     * get the description of the response code
     * @param code the code
     * @return description of the code
     */
    public static String getDescription(int code) {
        return PurchaseCode.getDescription(code);
    }

    /**
     * get the instance of Purchase
     * @return the instance
     */
    public static Purchase getInstance() {
        // Built on first call, which starts both worker threads.
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }


    /**
     * get the reason of the response code
     * @param code the code
     * @return the description
     */
    public static String getReason(int code) {
        return PurchaseCode.getReason(code);
    }

    /**
     * clear all the cache
     * @param context activity
     *
     */
    public void clearCache(Context context) throws Exception {
        // Only an Activity is accepted. Null or any other Context type throws.
        if (context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not " +
                    "instance of Activity");
        }
        b cacheCleaner=new b();
        cacheCleaner.b(context);
    }
    /**
     * set the cache switch
     *
     */
    public void enableCache(boolean cacheable){
    	d.enableCache(cacheable);
    }

    /**
     * get the SDK version
     * @param context  activity
     * @return  String the sdk version
     * @throw  Exception if any error occurred
     */
    public String getSDKVersion(Context context) throws Exception {
        if (context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not " +
                    "instance of Activity");
        }
        String version = mm.purchasesdk.f.d.b(context);
        // A missing version reads as "unknown". Otherwise the value is returned trimmed.
        return version == null ? "unknown" : version.trim();
    }

    /**
     * init the SDK
     * if the request is success , it could process the next action
     * @param context activity
     * @param listener the response listener
     */
    public void init(Context context, OnPurchaseListener
            listener) {
    	b_2 caller=null;
        try {
            //check if the context is null or not the instance of Activity
            if (context == null || !(context instanceof Activity)) {
                throw new Exception("Context Object is null or Context Object is not " +
                        "instance of Activity");
            }

            //check the OnPurchaseListener
            if (null == listener) {
                throw new Exception("OnPurchaseListener Object is null");
            }
            //check that no other request is processing
            if (!d.a(0)) {
                throw new Exception("Another request is processing");
            }

            d.setContext(context);
            caller=new b_2(listener, requestHandler, responseHandler);


            d.w();
            //check the environment
            int envResult= e_2.a(context);
            // A nonzero environment result ends the request on the calling thread, and nothing is
            // posted.
            if(envResult!=0)
            {
                caller.onInitFinish(envResult);
            }else
            {
                // When d.d() is false, init finishes with code 100 without reaching the task
                // thread.
                if(!d.d())
                {
                    caller.onInitFinish(100);
                }else{
                    Message msg= requestHandler.obtainMessage();
                    msg.what=0;
                    msg.obj=caller;
                    msg.sendToTarget();
                }
            }
        } catch (Throwable e) {
        	// Any Throwable is rethrown unchanged, including the checked Exceptions above. Callers
        	// see them even though no throws clause is declared.
        	throw sneakyThrow(e);
        }
    }

    /**
     * provide the interface to order a good
     * @param context activity
     * @param paycode the paycode to  specify which good to buy
     * @param orderCount the count
     * @param listener the purchase listener
     */
    public String order(Context context, String paycode, int orderCount, OnPurchaseListener listener) {
        // showResult defaults to false.
        return order(context, paycode, orderCount, false, listener);
    }

    /**
     * provide the interface to order a good
     * @param context activity
     * @param paycode the paycode to  specify which good to buy
     * @param orderCount the count
     * @param listener the purchase listener
     */
    public String order(Context context,String paycode, int orderCount, boolean showResult,
                        OnPurchaseListener listener)  {
    	
    	b_2 paymentCaller=null;
        String cpparam=null;
        try {

            if (context == null || !(context instanceof Activity)) {
                throw new Exception("Context Object is null or Context Object is not " +
                        "instance of Activity");
            }

            if (null == listener) {
                throw new Exception("OnPurchaseListener Object is null");
            }

            // A whitespace-only paycode is rejected. The untrimmed value is what gets stored
            // below.
            if (paycode == null || paycode.trim().length() == 0) {
                throw new Exception("Paycode is null");
            }

            // The count must be at least 1.
            if (orderCount <= 0) {
                throw new Exception("orderCout must be greater than 0 ");
            }


            if (!d.a(2)) {
                throw new Exception("Another request is processing");
            }
            d.setContext(context);
            d.e(paycode);
            d.e(orderCount);
            d.a(showResult);
            u.a().p();
            paymentCaller=new b_2(listener, requestHandler, responseHandler);

            d.w();
            //check the environment
            int envResult= e_2.a(context);
            // On failure the error goes to the caller, and the method returns null.
            if(envResult!=0)
            {
                paymentCaller.a(envResult,null);
            }else
            {
                // The generated value is stored and also returned to the app. This happens only
                // when the environment check passes.
                cpparam=d.O();
                d.S(cpparam);
                Message msg=requestHandler.obtainMessage();
                msg.what=0;
                msg.obj=paymentCaller;
                msg.sendToTarget();
            }

        } catch (Throwable e) {
        	throw sneakyThrow(e);
        }
        return cpparam;
    }


    /**
     * provide the interface to order a good
     *
     * @param context  activity
     * @param paycode the paycode to specify which good to buy
     * @param listener the purchase listener
     */
    public String order(Context context, String paycode,  OnPurchaseListener listener) {
		return order(context,paycode,1,false,listener);
    }

    /**
     * provided the interface to query weather the good is ordered
     *
     * @param context   the activity
     * @param paycodes  the paycode
     * @param listener the query listener
     */
    public void query(Context context, String paycodes, OnPurchaseListener listener) throws Exception {

        // Unlike init and order, both query overloads throw their declared Exception directly
        // instead of rethrowing it.
        if (context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or " +
                    "Constext Objext is not instanse of Activity");
        }

        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null!");
        }

        if (paycodes == null || paycodes.trim().length() == 0) {
            throw new Exception("Error! Paycode is null!");
        }

        if (!d.a(1)) {
            throw new Exception("Another request is processing");
        }

        d.setContext(context);
        d.e(paycodes);
        //when query without an order id, set empty
        d.S("");
        d.e(false);
        b_2 caller=new b_2(listener, requestHandler, responseHandler);

        d.w();

        //check the environment
        int envResult= e_2.a(context);
        if(envResult!=0)
        {
            caller.onQueryFinish(envResult,null);
        }else
        {
            Message msg= requestHandler.obtainMessage();
            msg.what=0;
            msg.obj=caller;
            msg.sendToTarget();
        }
    }


    /**
     * query with an optional order id
     *
     * @param context   the activity
     * @param paycodes  the paycode
     * @param listener the query listener
     */
    public void query(Context context, String paycodes, String cpOrderId, OnPurchaseListener listener) throws Exception {

        if (context == null || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or " +
                    "Constext Objext is not instanse of Activity");
        }

        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null!");
        }

        if (paycodes == null || paycodes.trim().length() == 0) {
            throw new Exception("Error! Paycode is null!");
        }

        if (!d.a(1)) {
            throw new Exception("Another request is processing");
        }

        d.setContext(context);
        d.e(paycodes);
        // A null or blank order id counts as absent: it is stored as "" with the flag false.
        // Otherwise the untrimmed id is stored with the flag true.
        if(null==cpOrderId || cpOrderId.trim().length()==0)
        {
        	d.S("");
        	d.e(false);
        }else
        {
        	d.S(cpOrderId);
        	d.e(true);
        }

        b_2 caller=new b_2(listener, requestHandler, responseHandler);

        d.w();

        //check the environment
        int envResult= e_2.a(context);
        if(envResult!=0)
        {
            caller.onQueryFinish(envResult,null);
        }else
        {
            Message msg= requestHandler.obtainMessage();
            msg.what=0;
            msg.obj=caller;
            msg.sendToTarget();
        }
    }

    /**
     * config the application information
     * @param appId the appid
     * @param appKey the appkey
     */
    public void setAppInfo(String appId, String appKey) {
        try {
            // Both values must be non-blank. Trimmed copies are stored after e.x() runs.
            if(appId==null||appKey==null || appId.trim().length()==0 || appKey.trim().length()==0)
            {
                throw new Exception("invalid app parameter, pls check it");
            }
            e.x();
            d.b(appId.trim(), appKey.trim());
        } catch (Throwable ex) {
        	throw sneakyThrow(ex);
        }
    }

    /**
     * set the connection and socket timeouts
     * @param connection_timeout the connection timeout
     * @param socket_timeout the socket timeout
     *
     */
    public void setTimeout(int connection_timeout, int socket_timeout){
    	// Values are passed through without any range check here.
    	g.setTimeout(connection_timeout, socket_timeout);
    }

    /**
     * rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable propagates.
        // Declaring a return type lets callers write "throw sneakyThrow(e)", so the compiler knows
        // control ends there.
        throw (T) thrown;
    }
}
