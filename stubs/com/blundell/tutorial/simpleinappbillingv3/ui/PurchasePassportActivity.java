// Stand-in for the purchase screen of the in-app billing purchase tutorial library, which no
// registry serves. The real purchase goes through a billing service that is not rebuilt here, so
// this screen never charges anything and answers unpaid.
package com.blundell.tutorial.simpleinappbillingv3.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Finishes at once with RESULT_CANCELED, so no coins are ever added. Only a test calling
 * answerPaidForTest(true) makes it answer RESULT_OK; nothing in the app calls it.
 */
public class PurchasePassportActivity extends Activity {

	private static boolean paidForTest = false;

	public static void answerPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(paidForTest ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
