/*
 * Drives LokSabhaActivity under Robolectric against the five bundled rows, covering the first
 * list, search filtering, the profile dialog and a reload after an insert. Every test starts from
 * open(), which builds the activity, finds the list and waits until all five rows are shown. The
 * helpers then read the adapter or type into the search field. waitForRows and settle run the main
 * looper so that background loads can reach the list.
 */
package com.briravik.android.loksabha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briravik.android.loksabha.provider.DbTables;
import com.briravik.android.loksabha.utils.NVView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LokSabhaActivityTest {

	private LokSabhaActivity activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		activity = Robolectric.setupActivity(LokSabhaActivity.class);
		list = (ListView) activity.findViewById(R.id.pin_list);
		waitForRows(5);
	}

	// The loader queries on a background thread: run the main looper until the list shows n rows.
	private void waitForRows(int n) throws InterruptedException {
		// 10,000,000,000 ns is a ten-second limit; if it runs out, the final assert reports the
		// last count seen.
		long deadline = System.nanoTime() + 10000000000L;
		while (rows() != n && System.nanoTime() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(n, rows());
	}

	private int rows() {
		// Gives -1 while no adapter is set; that never equals a row count, so waiting goes on.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private String column(int position, String name) {
		// The cast needs the adapter's items to be cursors placed on the requested row.
		Cursor c = (Cursor) list.getAdapter().getItem(position);
		return c.getString(c.getColumnIndex(name));
	}

	private void type(String text) {
		((EditText) activity.findViewById(R.id.et_search)).setText(text);
	}

	// Gives a reload that should not happen the time to show.
	private void settle() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLoadListsEveryMemberWithRowFields() {
		View row = list.getAdapter().getView(0, null, list);
		int[] views = { R.id.name, R.id.state, R.id.education, R.id.constituency };
		String[] shown = { "Sample Member One", "Kerala", "BA", "Thiruvananthapuram" };
		for (int i = 0; i < views.length; i++)
			assertEquals(shown[i], ((TextView) row.findViewById(views[i])).getText().toString());
	}

	@Test
	public void searchOfThreeCharactersFiltersAndTwoLeaveTheList() throws Exception {
		// Two characters leave all five rows, three characters filter to the two Kerala rows, and
		// going back to two characters keeps that filter.
		type("ke");
		settle();
		assertEquals(5, rows());
		type("ker");
		waitForRows(2);
		for (int i = 0; i < 2; i++)
			assertEquals("Kerala", column(i, DbTables.Loksabha.STATE));
		type("ke");
		settle();
		assertEquals(2, rows());
	}

	@Test
	public void tappingARowOpensTheProfile() {
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("My Profile", shadowOf(dialog).getTitle().toString());
		assertEquals("Sample Member One", ((TextView) dialog.findViewById(R.id.banner_txt)).getText().toString());
		NVView nv = (NVView) dialog.findViewById(R.id.nv_all);
		// Party and the gender, marital and sons entries come from Utils; for example, zcode 1121
		// gives Female, Married and 2.
		assertEquals("Thiruvananthapuram", nv.getValue("Constituency"));
		assertEquals("Indian National Congress", nv.getValue("Party"));
		assertEquals("Female", nv.getValue("Gender"));
		assertEquals("Married", nv.getValue("Marital"));
		assertEquals("2", nv.getValue("Sons"));
		assertEquals("None", nv.getValue("Countries Visited"));
		assertEquals("Done", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void insertThroughTheProviderReloadsTheOpenList() throws Exception {
		ContentValues values = new ContentValues();
		values.put(DbTables.Loksabha.NAME, "Sample Member Six");
		values.put(DbTables.Loksabha.STATE, "Goa");
		// The provider notifies the table URI, which makes the open list reload to six rows.
		activity.getContentResolver().insert(DbTables.Loksabha.CONTENT_URI, values);
		waitForRows(6);
	}
}
