/*
 * Opens the coin shop by class name and drives its buttons, checking the latest toast and the
 * balance after each tap. Purchases run through PurchasePassportActivity, whose answer is switched
 * per test with answerPaidForTest and reset after each test.
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blundell.tutorial.simpleinappbillingv3.ui.PurchasePassportActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import emoji.guessgame.free.R;

/** The coin shop, reached by an intent naming it. */
public class IapScreenTest extends AppTestBase {

	private IapScreen open() {
		// The intent names the shop only as a class name string, so the test also checks that this
		// name reaches IapScreen.
		Intent intent = new Intent().setClassName(app, "com.garvazo.guesstheplace.IapScreen");
		return Robolectric.buildActivity(IapScreen.class, intent).setup().get();
	}

	/** Taps a coin pack and hands the purchase activity's answer back to the shop. */
	private void buy(IapScreen shop, int button) {
		shop.findViewById(button).performClick();
		// Each pack is started for result with request code 2012; the purchase activity is run and
		// the result code it set is handed back to the shop.
		ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
		assertEquals(2012, started.requestCode);
		PurchasePassportActivity purchase = Robolectric
				.buildActivity(PurchasePassportActivity.class, started.intent).setup().get();
		shadowOf(shop).receiveResult(started.intent, shadowOf(purchase).getResultCode(), null);
	}

	@After
	public void answerUnpaid() {
		PurchasePassportActivity.answerPaidForTest(false);
	}

	@Test
	public void coinPacksComeBackUnpaidUnlessPaid() {
		IapScreen shop = open();
		// All five packs, answered unpaid, each show the failure toast and leave the balance at
		// 25.
		for (int button : new int[] { R.id.btnHundredCoin, R.id.btntwofiftyCoin, R.id.btnsevenfiftyCoin,
				R.id.btntwoThousandCoin, R.id.btnfiveThousandsCoin }) {
			buy(shop, button);
			assertEquals("Purchase not successful, please try again", ShadowToast.getTextOfLatestToast());
			assertEquals(25, coins());
		}

		// Answered paid, the third pack credits 7500 coins: 25 + 7500.
		PurchasePassportActivity.answerPaidForTest(true);
		buy(shop, R.id.btnsevenfiftyCoin);
		assertEquals("Coin Purchased", ShadowToast.getTextOfLatestToast());
		assertEquals(25 + 7500, coins());
	}

	@Test
	public void facebookLoginGrantsThirtyCoinsOnce() {
		IapScreen shop = open();
		// The first login adds 30 coins (25 + 30 = 55); a second is refused by a toast with no
		// coins.
		shop.findViewById(R.id.btnfblogin).performClick();
		assertEquals("You Got Extra 30 Coins", ShadowToast.getTextOfLatestToast());
		assertEquals(55, coins());

		shop.findViewById(R.id.btnfblogin).performClick();
		assertEquals("You Can Get 30 Coins Only One Time", ShadowToast.getTextOfLatestToast());
		assertEquals(55, coins());
	}
}
