// Stand-in for TalkingData's account: logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs the account, where TalkingData's SDK reports it.
 */
public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS
	}

	String accountId;

	public static TDGAAccount setAccount(String accountId) {
		TDGAAccount account = new TDGAAccount();
		account.accountId = accountId;
		Log.v("TDGAAccount", "setAccount " + accountId);
		return account;
	}

	public void setAccountType(AccountType type) {
		Log.v("TDGAAccount", accountId + " type " + type);
	}
}
