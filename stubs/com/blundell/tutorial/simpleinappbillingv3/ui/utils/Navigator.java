// Stand-in for the navigator of the in-app billing purchase tutorial library, which no registry
// serves: it only opens the purchase screen.
package com.blundell.tutorial.simpleinappbillingv3.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.blundell.tutorial.simpleinappbillingv3.ui.PurchasePassportActivity;

public class Navigator {

	private final Activity activity;

	public Navigator(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The result comes back to the activity's onActivityResult with request code 2012, the code
	 * IapScreen and GameActivity check.
	 */
	public void toPurchasePassportActivityForResult() {
		activity.startActivityForResult(new Intent(activity, PurchasePassportActivity.class), 2012);
	}
}
