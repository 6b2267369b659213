// Stand-in for the menu callback interface of the in-app billing purchase tutorial library, which
// no registry serves.
package com.blundell.tutorial.simpleinappbillingv3.ui.xml;

import android.view.View;

public interface MainMenu {

	void onPurchaseItemClick(View v);
}
