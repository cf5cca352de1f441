/*
 * Checks the web shop screen. Opened with a url extra, it loads that url in its web view and shows
 * the right top-bar button, and the left button finishes it. Opened with no url, it loads nothing
 * and stays open until the back key finishes it.
 */
package com.dratelor.xiaowei.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dratelor.xiaowei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JVWebShopActivityTest {

	private JVWebShopActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVWebShopActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(JVWebShopActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheUrlUnderItsTopBarAndItsButtonsAndBackClose() {
		JVWebShopActivity shop = open("http://localhost/shop");
		// The WebView shadow records the last url passed to loadUrl, so this proves the extra was
		// loaded.
		assertEquals("http://localhost/shop", shadowOf((WebView) shop.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.right_btn).getVisibility());
		shop.findViewById(R.id.left_btn).performClick();
		assertTrue(shop.isFinishing());

		JVWebShopActivity empty = open(null);
		// A null last url means nothing was loaded when the extra is missing.
		assertNull(shadowOf((WebView) empty.findViewById(R.id.web_view)).getLastLoadedUrl());
		assertFalse(empty.isFinishing());
		empty.onBackPressed();
		assertTrue(empty.isFinishing());
	}
}
