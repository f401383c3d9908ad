/*
 * Tests PiUtils: the rate dialog that onAppLaunched shows after enough launches or days, and its
 * rate, remind, no-thanks and buy buttons. It also covers the Done alerts, the licence check
 * through the package manager, and the database column check. launch counts shown dialogs before
 * and after n launches. click presses a dialog button and runs the main looper so that dismissals
 * and started activities take effect before the asserts.
 */
package com.briravik.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briravik.android.putils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PiUtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	// The app calls PiUtils from its activities, which may start other activities.
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	// Launches the app n times and says whether the last launch showed the rate dialog.
	private boolean launch(int n, Intent buyIntent) {
		// Only dialogs shown by these n launches count, so earlier dialogs in the same test are
		// ignored.
		int shown = ShadowDialog.getShownDialogs().size();
		for (int i = 0; i < n; i++)
			PiUtils.onAppLaunched(activity, "Lok Sabha", "com.briravik.android.loksabha", buyIntent);
		return ShadowDialog.getShownDialogs().size() > shown;
	}

	private static void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rateDialogShowsOnTheFifthLaunchAndRateOpensTheMarket() {
		// Four launches show nothing, and the fifth shows the dialog.
		assertFalse(launch(4, null));
		assertTrue(launch(1, null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Rate Lok Sabha", shadowOf(dialog).getTitle().toString());
		// With no buy intent, the buy button is hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.app_rater_btn_buy).getVisibility());
		click(R.id.app_rater_btn_rate);
		assertFalse(dialog.isShowing());
		// Rate dismisses the dialog and opens the market page built from the package name.
		assertEquals(Uri.parse("market://details?id=com.briravik.android.loksabha"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void remindLaterCountsAgainAndNoThanksStopsForGood() {
		launch(5, null);
		click(R.id.app_rater_btn_remind_later);
		// After remind later, three launches show nothing and the fourth shows the dialog again;
		// after no thanks, ten launches show nothing.
		assertFalse(launch(3, null));
		assertTrue(launch(1, null));
		click(R.id.app_rater_btn_no_thanks);
		assertFalse(launch(10, null));
	}

	@Test
	public void rateDialogShowsThreeDaysAfterTheFirstLaunch() {
		assertFalse(launch(1, null));
		// The launch data lives in a SharedPreferences file named after the app title.
		SharedPreferences prefs = app.getSharedPreferences("Lok Sabha", 0);
		// 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which is three days. Backdating the first
		// launch by that much shows the dialog on the second launch, well before five.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
		assertTrue(launch(1, null));
	}

	@Test
	public void buyButtonShowsOnlyWithABuyIntent() {
		Intent buy = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=paid"));
		assertTrue(launch(5, buy));
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.app_rater_btn_buy).getVisibility());
		click(R.id.app_rater_btn_buy);
		// Buy starts exactly the intent that was passed in.
		assertEquals(buy, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void alertDialogsShowTheirMessageWithDone() {
		PiUtils.showAlertDialog(activity, 0, "About", "Members of the Lok Sabha");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About", shadowOf(alert).getTitle().toString());
		// The alert's view is a ScrollView whose first child is the message text.
		TextView message = (TextView) ((ScrollView) shadowOf(alert).getView()).getChildAt(0);
		assertEquals("Members of the Lok Sabha", message.getText().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());

		final int[] done = new int[1];
		PiUtils.showAndFinish(activity, 0, "Locked", "Try later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				done[0]++;
			}
		});
		alert = ShadowAlertDialog.getLatestAlertDialog();
		// showAndFinish builds an alert that cannot be cancelled, so Done is the only way out, and
		// it calls the given listener once.
		assertFalse(shadowOf(alert).isCancelable());
		assertEquals("Done", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, done[0]);
	}

	@Test
	public void licenceIsValidOnlyWhenAnActivityHandlesTheCategory() {
		String category = "com.briravik.android.category.LICENSE";
		// A null category and a category that no activity handles are both invalid. Once the
		// package manager is told that an activity answers ACTION_VIEW with the category, it is
		// valid.
		assertFalse(PiUtils.isValidLicense(app, null));
		assertFalse(PiUtils.isValidLicense(app, category));
		Intent intent = new Intent(Intent.ACTION_VIEW, null);
		intent.addCategory(category);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.briravik.android.key";
		info.activityInfo.name = "Key";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
		assertTrue(PiUtils.isValidLicense(app, category));
	}

	@Test
	public void dbFileMustHaveTheMandatoryColumns() {
		File file = app.getDatabasePath("check.db");
		// The databases folder may not exist yet, and openOrCreateDatabase needs it to.
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE t (a TEXT, b TEXT)");
		db.close();
		PiUtils.checkIsValidDbFile(file, "t", new String[] { "a", "b" });
		// Every listed column must be in the table; column c is missing, so the check throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> PiUtils.checkIsValidDbFile(file, "t", new String[] { "a", "c" }));
	}
}
