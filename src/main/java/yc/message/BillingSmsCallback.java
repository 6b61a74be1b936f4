/*
 * Records the SMS library's outcome into Billing.sms_value: a cancel and a failure both become
 * FAIL, with the code discarded, and success becomes SUCCEED.
 */
package yc.message;

import cn.game189.sms.SMSListener;

final class BillingSmsCallback implements  SMSListener {

	public BillingSmsCallback() {
	}
	
	@Override
	public final void smsCancel(String smsName, int code) {
		Billing.sms_value = Billing.FAIL;
	}

	@Override
	public final void smsFail(String smsName, int code) {
		Billing.sms_value = Billing.FAIL;
	}

	@Override
	public final void smsOK(String smsName) {
		Billing.sms_value = Billing.SUCCEED;
	
	}

}
