/*
 * Checks a game screen whose place picture comes from the site. One test serves a bundled asset
 * from a local HTTP server at siteUrl's host and port and waits for both image views to fill. The
 * other removes the network and expects a connect dialog whose negative button closes the game,
 * leading to MainActivity.
 */
package com.garvazo.guesstheplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import emoji.guessgame.free.R;

/** A place whose picture is on the site, with and without a connection. */
public class SiteImageTest extends AppTestBase {

	@Test
	public void placeImageComesFromTheSite() throws Exception {
		database().execSQL("UPDATE places SET pl_image_sdcard = 1, pl_image = 'site.jpg' WHERE _plid = 1");
		byte[] image;
		try (InputStream in = app.getAssets().open("places/02.jpg")) {
			image = in.readAllBytes();
		}
		URI site = URI.create(app.getString(R.string.siteUrl));
		// URI.getPort gives -1 when siteUrl has no explicit port, and InetSocketAddress rejects
		// that, so the URL must carry one.
		HttpServer server = HttpServer.create(new InetSocketAddress(site.getHost(), site.getPort()), 0);
		List<String> asked = new ArrayList<>();
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, image.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(image);
			}
		});
		server.start();
		try {
			GameActivity game = startGame("1");
			// This waits at most 100 times 50 ms, about 5 seconds, because the fetch takes real
			// time and the drawable only appears after it.
			for (int i = 0; i < 100 && game.plImage.getDrawable() == null; i++) {
				Thread.sleep(50);
				idle(0);
			}
			assertNotNull(game.plImage.getDrawable());
			assertNotNull(game.plLargeImage.getDrawable());
			// The path joins the site's upload folder with the pl_image name set above.
			assertTrue(asked.contains("/global/uploads/places/site.jpg"));
		} finally {
			// Stopping in finally frees the port for later tests even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void noConnectionOffersRefreshAndBack() {
		database().execSQL("UPDATE places SET pl_image_sdcard = 1, pl_image = 'away.jpg' WHERE _plid = 1");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		GameActivity game = startGame("1");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.connectDlgTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.connectDlgRefreshBtn),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button is the way back, and it finishes the game.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(game.isFinishing());
		next(game, MainActivity.class);
	}
}
