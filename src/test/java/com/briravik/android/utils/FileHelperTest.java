/*
 * Tests FileHelper's SQL script parser, its file writing and copying, and its external-storage
 * folders, with Robolectric setting the storage state.
 */
package com.briravik.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

	@Test
	public void parseSqlFileDropsCommentsAndSplitsStatements() throws Exception {
		String sql = "-- a comment\n"
				+ "/* one line */\n"
				+ "/* a block\n"
				+ "SELECT hidden;\n"
				+ "*/\n"
				+ "{ braces\n"
				+ "SELECT hidden too;\n"
				+ "}\n"
				+ "  CREATE TABLE\n"
				+ "  t (a,\n"
				+ "  b);\n"
				+ "\n"
				+ "INSERT INTO t VALUES (1, 2);INSERT INTO t VALUES (3, 4);\n";
		assertArrayEquals(new String[] { "CREATE TABLE t (a, b)", " INSERT INTO t VALUES (1, 2)",
				"INSERT INTO t VALUES (3, 4)" }, FileHelper.parseSqlFile(new StringReader(sql)));
	}

	@Test
	public void copyAndWriteFiles() throws Exception {
		File dir = Files.createTempDirectory("fh").toFile();
		File src = new File(dir, "src");
		assertTrue(FileHelper.writeFile(new String[] { "ab", "cd" }, src.getPath()));
		assertEquals("abcd", new String(Files.readAllBytes(src.toPath())));
		// writeFile returns false for a file that already exists and leaves its content as it was.
		assertFalse(FileHelper.writeFile(new String[] { "x" }, src.getPath()));
		assertEquals("abcd", new String(Files.readAllBytes(src.toPath())));

		File dst = new File(dir, "dst");
		FileHelper.copyFile(src.getPath(), dst.getPath());
		assertEquals("abcd", new String(Files.readAllBytes(dst.toPath())));
	}

	@Test
	public void externalFoldersNeedAMountedCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(FileHelper.SdIsPresent());
		assertThrows(Exception.class, () -> FileHelper.getExternalStorage("a/b"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the card mounted, getExternalStorage creates the briravik/a/b folder under the
		// storage root; with no argument it gives the briravik folder itself.
		File dir = FileHelper.getExternalStorage("a/b");
		assertTrue(dir.isDirectory());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "briravik/a/b"), dir);
		assertEquals(dir.getParentFile().getParentFile(), FileHelper.getExternalStorage());
	}
}
