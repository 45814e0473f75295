/*
 * Callback through which pay routes report one result code per purchase.
 */
package com.zaltenix.Pay;

public interface PayCallBack {
	// _payRet is one of zaltenixPay.Pay_*
	void PayCallback(int _payRet);
}
