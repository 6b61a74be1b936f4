/*
 * Stand-in for the carrier's SMS billing SDK (a payment service, not rebuilt here). No message is
 * sent: every purchase is answered unpaid (smsFail), unless a test's own call to setPaidForTest
 * has set it to pay. Nothing else makes it pay.
 */
package cn.game189.sms;

import android.app.Activity;

public class SMS {

	public static final int FAIL_NOT_PAID = -1;

	private static boolean paidForTest;

	/** For tests only: whether the next purchases are answered as paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static boolean checkFee(String smsName, Activity activity, SMSListener listener,
			String feeCode, String tips, String successTips, boolean canBuyAgain) {
		if (paidForTest) {
			listener.smsOK(smsName);
			return true;
		}
		listener.smsFail(smsName, FAIL_NOT_PAID);
		return false;
	}
}
