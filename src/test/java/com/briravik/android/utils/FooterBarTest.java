/*
 * Builds a FooterBar and checks three things: added text and icon buttons each run their own
 * action, removeAllButtons empties the row, and the separator can be hidden and shown. Each test
 * button records its text in clicked when its action runs.
 */
package com.briravik.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briravik.android.putils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FooterBarTest {

	private final List<String> clicked = new ArrayList<String>();

	private FooterBar.FButton button(int type, int drawable, final String text) {
		return new FooterBar.AbstractFButton(type, drawable, text) {
			@Override
			public void performAction(View view) {
				clicked.add(text);
			}
		};
	}

	@Test
	public void eachButtonClickCallsItsOwnAction() {
		FooterBar bar = new FooterBar(RuntimeEnvironment.getApplication(), null);
		bar.addButton(button(FooterBar.AbstractFButton.TEXT_BUTTON, 0, "Save"));
		bar.addButton(button(FooterBar.AbstractFButton.ICON_BUTTON,
				com.briravik.android.loksabha.R.drawable.launcher, "Home"));
		ViewGroup buttons = (ViewGroup) bar.findViewById(R.id.footerbar_buttons);
		assertEquals(2, buttons.getChildCount());

		// An icon button shows its text in a TextView whose top compound drawable, at index 1,
		// holds the icon.
		TextView icon = (TextView) buttons.getChildAt(1).findViewById(R.id.footerbar_img_item);
		assertEquals("Home", icon.getText().toString());
		assertNotNull(icon.getCompoundDrawables()[1]);
		// Clicking the second button and then the first proves that each view keeps its own
		// button, not the last one added.
		buttons.getChildAt(1).performClick();
		buttons.getChildAt(0).performClick();
		assertEquals("[Home, Save]", clicked.toString());

		bar.removeAllButtons();
		assertEquals(0, buttons.getChildCount());
	}

	@Test
	public void separatorHidesAndShows() {
		FooterBar bar = new FooterBar(RuntimeEnvironment.getApplication(), null);
		bar.hideSeparator();
		assertEquals(View.GONE, bar.findViewById(R.id.footerbar_seperator).getVisibility());
		bar.showSeparator();
		assertEquals(View.VISIBLE, bar.findViewById(R.id.footerbar_seperator).getVisibility());
	}
}
