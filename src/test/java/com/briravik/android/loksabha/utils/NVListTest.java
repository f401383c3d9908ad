/*
 * Pins NVList lookups: an index past the end gives null, and a name gives its first match or null.
 * update changes only the first entry with that name.
 */
package com.briravik.android.loksabha.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NVListTest {

	@Test
	public void findsByIndexAndNameAndUpdatesOnlyKnownNames() {
		NVList list = new NVList();
		list.add(new NV("State", "Kerala"));
		list.add(new NV("Party", "first"));
		list.add(new NV("Party", "second"));

		assertEquals("Kerala", list.get(0).getValue());
		assertEquals("second", list.getValue(2));
		assertNull(list.get(3));
		assertNull(list.getValue(3));
		assertEquals("first", list.getValue("Party"));
		assertNull(list.getValue("Sons"));

		list.update(new NV("Party", "updated"));
		// update does not add an unknown name: the list keeps three entries and isExists stays
		// false.
		list.update(new NV("Sons", "2"));
		assertEquals("updated", list.getValue(1));
		assertEquals("second", list.getValue(2));
		assertTrue(list.isExists("Party"));
		assertFalse(list.isExists("Sons"));
		assertEquals(3, list.getList().size());
	}
}
