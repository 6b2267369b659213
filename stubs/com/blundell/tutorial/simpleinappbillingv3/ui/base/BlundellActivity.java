// Stand-in for the base activity of the in-app billing purchase tutorial library, which no
// registry serves: only the navigator and the toast helper the screens use.
package com.blundell.tutorial.simpleinappbillingv3.ui.base;

import android.app.Activity;
import android.widget.Toast;

import com.blundell.tutorial.simpleinappbillingv3.ui.utils.Navigator;

/**
 * Base of the app's screens: gives them a navigator and a short toast.
 */
public class BlundellActivity extends Activity {

	protected Navigator navigate() {
		return new Navigator(this);
	}

	protected void popToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
