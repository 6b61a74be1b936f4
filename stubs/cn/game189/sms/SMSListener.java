/*
 * Stand-in for the carrier's SMS billing SDK (a payment service, not rebuilt here): the callback
 * through which a purchase's answer comes back.
 */
package cn.game189.sms;

public interface SMSListener {

	void smsOK(String smsName);

	void smsFail(String smsName, int code);

	void smsCancel(String smsName, int code);
}
