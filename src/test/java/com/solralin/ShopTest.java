/*
 * Robolectric tests, with a paused looper, of the shop opened from the home screen's first tile,
 * its QR pay dialog, and the paid-song cache read through DbPayIDUtil. The helpers build a new
 * MainActivity for each home screen, gather the visible texts of a view tree, press keys on a
 * dialog, and decode the dialog's QR bitmap with ZXing to learn the order number. The first test
 * marks that order paid through the server's admin endpoint, then checks that the dialog closes,
 * the shop lists the order, the cache holds the covered song and a new home screen marks its tile.
 * The second places eight orders and checks the shop's two-page order list.
 */
package com.solralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import rainbow.db.DbPayIDUtil;

/** The shop and its order history (J12), the QR pay dialog (J13) and the paid-song cache it refreshes (J15). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ShopTest {

	@BeforeClass
	public static void server() throws Exception {
		ServerRule.start();
	}

	/**
	 * Each call builds a new activity, so the home screen is filled from the server's current
	 * answers and the cache.
	 */
	static MainActivity home() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.settle(6000);
		return main;
	}

	static ActivityShop openShop(MainActivity main) throws Exception {
		main.findViewById(R.id.img0_bg).performClick();
		// The shop is the activity the tile's click started.
		return (ActivityShop) Screens.topActivity(main);
	}

	/** The resource shown in the first corner of the home tile of song id. */
	static int corner(MainActivity main, String id) {
		ImageView corner = (ImageView) PayTest.tile(main.getWindow().getDecorView(), id).findViewById(R.id.corner1);
		// Zero when the corner has no image; otherwise Robolectric's record of the resource the
		// image was loaded from.
		return corner.getDrawable() == null ? 0 : Shadows.shadowOf(corner.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Depth-first, one line per TextView, and a view not VISIBLE hides its whole subtree; so
	 * "包月会员\n已支付\n" matches only when those two texts are shown one after the other in tree order.
	 */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				sb.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					sb.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return sb.toString();
	}

	static void key(Dialog dialog, int code) throws Exception {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Screens.settle(1000);
	}

	static String decode(Bitmap bitmap) throws Exception {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// getPixels fills the whole image with a row stride equal to the width, the layout
		// RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// QRCodeReader throws when it finds no code in the bitmap, which fails the test.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
	}

	static Dialog payDialog(ActivityShop shop) throws Exception {
		shop.findViewById(R.id.bt_xf).performClick();
		Screens.settle(3000);
		DialogFragment pay = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag("payOrder");
		// The pay dialog's fragment is added under the tag "payOrder"; the button alone does not
		// show it.
		assertNotNull(pay);
		return pay.getDialog();
	}

	@Test
	public void qrDialogShowsTheOrderKeepsPollingWhileUnpaidAndTheShopListsItOncePaid() throws Exception {
		MainActivity main = home();
		// Before paying, the tile of song 1004 does not show the paid mark.
		assertFalse(corner(main, "1004") == R.mipmap.arrow_ff6);
		ActivityShop shop = openShop(main);
		String page = texts(shop.getWindow().getDecorView());
		assertTrue(page, page.contains("未订购"));
		assertTrue(page, page.contains("无付费记录"));
		Dialog dialog = payDialog(shop);
		key(dialog, KeyEvent.KEYCODE_DPAD_CENTER); // the focused product: the monthly pass
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("本次订单需支付15.00元"));
		String url = decode(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_code)).getDrawable()).getBitmap());
		// The order number is the part of the URL after the last slash: a URL ending "/O42" gives
		// "O42".
		String order = url.substring(url.lastIndexOf('/') + 1);
		assertTrue(url, order.startsWith("O"));

		// While the order is unpaid, the dialog stays open through this wait and nothing is added
		// to the cache.
		Screens.settle(3000);
		assertTrue(dialog.isShowing());
		// Compared by identity with Boolean.TRUE, so both FALSE and a null answer pass.
		assertFalse(DbPayIDUtil.controlDb(shop, "1004", 100) == Boolean.TRUE);

		// The server marks the order paid, and the dialog's next poll sees it.
		ServerRule.call("POST", "admin/mark_paid?order=" + order);
		Screens.settle(3000);
		assertFalse(dialog.isShowing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		page = texts(shop.getWindow().getDecorView());
		assertTrue(page, page.contains("已订购"));
		assertTrue(page, page.contains("包月会员\n已支付\n"));
		// the paid-song cache now holds the non-free songs the pass covers
		assertEquals(Boolean.TRUE, DbPayIDUtil.controlDb(shop, "1004", 100));
		assertEquals(Boolean.FALSE, DbPayIDUtil.controlDb(shop, "1001", 100));
		// and the home screen, next time, marks the song paid
		assertEquals(R.mipmap.arrow_ff6, corner(home(), "1004"));
	}

	@Test
	public void backClosesTheDialogAndOrdersArePagedSevenAPage() throws Exception {
		ActivityShop shop = openShop(home());
		Dialog dialog = payDialog(shop);
		key(dialog, KeyEvent.KEYCODE_BACK); // back on the products closes the dialog
		assertFalse(dialog.isShowing());
		dialog = payDialog(shop);
		// Each round places an order from the focused product and goes back to the products with
		// the dialog still open; the Back after the loop closes it.
		for (int i = 0; i < 8; i++) {
			key(dialog, KeyEvent.KEYCODE_DPAD_CENTER); // order
			key(dialog, KeyEvent.KEYCODE_BACK); // back to the products
		}
		key(dialog, KeyEvent.KEYCODE_BACK);
		assertFalse(dialog.isShowing());
		shop.finish();
		// A new shop from a new home screen, so the order list is loaded again with the new
		// orders.
		shop = openShop(home()); // the shop again, from the home screen
		assertEquals("1/2", ((TextView) shop.findViewById(R.id.txt_pager_info)).getText().toString());
		// The left arrow is hidden on the first page and the right arrow on the last.
		assertFalse(shop.findViewById(R.id.img_left).isShown());
		shop.findViewById(R.id.img_right).performClick();
		Screens.settle(2000);
		assertEquals("2/2", ((TextView) shop.findViewById(R.id.txt_pager_info)).getText().toString());
		assertFalse(shop.findViewById(R.id.img_right).isShown());
	}
}
