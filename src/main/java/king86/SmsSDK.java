/*
 * Runs in-game purchases through the purchase SDK and keeps a persistent count of items bought.
 * InitSDK must run first to set up the shared Purchase object. Pay stores the order details and
 * starts a thread whose run posts pay.order to the Handler. The SDK then reports back through
 * CallBack.onBillingFinish, which updates the shared state and clears the busy flag. The purchase
 * count can be loaded from and saved to a record store named "Bank".
 */
package king86;

import android.FKTJ.Demo;
import android.api.rms.RecordStore;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class SmsSDK implements Runnable{
	/*计费应用信息*/
	private final static String appID 				= "YOUR_APP_ID";
	private final static String appKEY 				= "YOUR_APP_KEY";

	/*短信发送状态*/
	private static final int SEND_SUCCESS 			= 0;
	private static final int SEND_CANCLE 			= 1;
	private static final int SEND_FAIL 				= 2;
	private static final int REC_NONE 				= 0;
	/**
	 * Result of the last finished order. It starts as SEND_FAIL until a callback reports success.
	 */
	private static int SEND_STATE = SEND_FAIL;
	
	private static Purchase pay;

	private static String PAY_Name;
	private static String PAY_Money;
	private static String PAY_Code;
	private static int PAY_ID;

	private static boolean isbuy = false;
	/**
	 * Count of completed purchases not yet used up by the game. It is raised by the callback,
	 * reduced by setSendOkLike and loaded by InitBankMoney.
	 */
	private static int send_OK_like = 0;	

	static CallBack callback = new CallBack();	  



@Override	
	public void run() {
		SendSms();
	}
	//卖个东西
	public void Pay(String Name, String Money, String code, int ID) {
		// isbuy blocks a second order until onBillingFinish clears it, so the PAY_ fields cannot
		// be overwritten by a later Pay call while an order is in flight.
		if(!isbuy){
			isbuy = true;
			PAY_Name = Name;		//购买物品名
			PAY_Money = Money;		//购买花费金额
			PAY_Code = code;		//计费点代码
			PAY_ID = ID;			//购买物品ID
			Thread handle = new Thread(this);
		handle.start();
		}
	}

	//获取购买成功的物品数量
	public int getSendOkLike() {
		return send_OK_like;
	}	
	//剪去购买成功数据
	public void setSendOkLike(int sublike) {
		// Callers subtract the purchases they have applied. For example, a count of 3 with an
		// argument of 1 leaves 2.
		send_OK_like -= sublike;
	}

	//短信发送状态 - 在购买中
	public boolean Messaging() {
		return isbuy;
	}
	//短信发送状态 - 有无购买成功的物品
	public int getMessageState() {
		return 	SEND_STATE;
	}	
	
	//游戏银行存储
	public void InitBankMoney() {
        int result = 0;
        try {
            RecordStore rs = RecordStore.openRecordStore("Bank", true);
            // Record 1 holds a single int. If the store is empty or any error occurs, the count
            // becomes 0.
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                result = dis.readInt();
                bais.close();
                dis.close();
            }
            rs.closeRecordStore();
        } catch (Exception e) {}
        send_OK_like =  result;
	}
	public void saveBankMoney(int Money) {
		 byte[] data = (byte[])null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(Money);
            data = baos.toByteArray();
            baos.close();
            dos.close();
        } catch (Exception e) {
        }
        try {
            RecordStore rs = RecordStore.openRecordStore("Bank", true);
            // Overwrites record 1 when it exists and otherwise adds it, so the store keeps a
            // single record.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            }else{
            	rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {}
	}
	
	public SmsSDK() {}

	public static void InitSDK(){
			pay = Purchase.getInstance();	
			pay.setAppInfo(appID, appKEY);
			pay.init(Demo.Midlet, callback);
	}
	public static void ResumeSDK(){
	}
	public static void DestroySDK(){
	}

	/**
	 * An Android Handler created without arguments binds to the Looper of the thread that
	 * constructs this object, so pay.order runs on that thread, not on the thread started by Pay.
	 */
	private Handler handler = new Handler();
	public void SendSms() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pay.order(Demo.Midlet, PAY_Code, callback);    
			}
		});
	}

	static class CallBack implements OnPurchaseListener{  
	    @Override
		public void onAfterApply() {  
	        System.out.println("MM - onAfterApply:call");  
	    }  
	   @Override
		public void onAfterDownload() {  
	            System.out.println("MM - onAfterDownload:call");  
	    }  
	    @Override
		public void onBeforeApply() {  
	        System.out.println("MM - onBeforeApply:call");  
	    }  
	    @Override
		public void onBeforeDownload() {  
	        System.out.println("MM - onBeforeDownload:call");  
	    }  

	    @Override
		public void onBillingFinish(int code, HashMap arg1) {    
	    	// Only codes 102 and 104 count as a completed purchase. Any other code marks the order
	    	// as failed.
	    	if(code != 102 && code != 104){    		
	    		SEND_STATE = SEND_FAIL;
			}else{
				++send_OK_like;
				SEND_STATE = SEND_SUCCESS;
			}	    	
			// Clearing the flag here lets Pay start the next order once the SDK reports back.
			isbuy = false; 
	    } 

	    @Override
		public void onInitFinish(int code) {    
	            System.out.println("MM - onInitFinish:" + code);    
	    } 

	    @Override
		public void onQueryFinish(int code, HashMap arg1) {    
	            System.out.println("MM - onQueryFinish:" + code);  
	    } 
	}  
}
