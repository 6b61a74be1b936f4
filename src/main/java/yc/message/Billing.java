/*
 * Starts an SMS charge through the SMS library and exposes its outcome as a polled byte.
 * sendMessage resets sms_value to INITIAL, BillingSmsCallback later sets it to SUCCEED or FAIL,
 * and getResult returns whatever value it currently holds.
 */
package yc.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.game189.sms.SMS;

import com.yc.framework.core.YiCaiGameActivity;

public class Billing {

	public static final byte INITIAL = 0;
	public static final byte DEALWITH = 0x32;
	public static final byte SUCCEED = 100;
	public static final byte FAIL = -1;
	
	
	public static byte sms_value = 0;
	
	public static void sendMessage(String smsName, String codePay, String smsTips, String smsSuccess, Activity activity,boolean isCanBuyAgain) {
		sms_value = INITIAL;
		// The timestamp suffix gives each request its own name, even when the same item is bought
		// repeatedly.
		SMS.checkFee(smsName + System.currentTimeMillis(), activity, 
				new BillingSmsCallback(), codePay, smsTips,smsSuccess,isCanBuyAgain);
	}
	
	
	public static void doMoreGame(){
		Uri uri = Uri.parse("http://127.0.0.1");  
		Intent intent =new Intent(Intent.ACTION_VIEW, uri);  
		YiCaiGameActivity.hostActivity.startActivity(intent);
	}
	
	public static byte getResult(){
		
		return sms_value;
	}
	
	
}
