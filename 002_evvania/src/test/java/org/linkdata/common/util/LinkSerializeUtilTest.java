package org.linkdata.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LinkSerializeUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File folder;
	private LinkSerializeUtil util;

	@Before
	public void setUp() {
		folder = new File(temp.getRoot(), "cache");
		util = LinkSerializeUtil.LinkSerializeUtilBuilder.newInstance(folder.getPath());
	}

	@Test
	public void storesOverwritesAndReadsMissingAsNull() throws Exception {
		assertNull(util.deserializeObject("a"));
		assertFalse(util.isFileExists("a"));
		assertFalse(util.deleteSerializedFile("a"));

		util.serializeObject(new ArrayList<String>(Arrays.asList("x", "y")), "a");
		assertTrue(util.isFileExists("a"));
		assertEquals(Arrays.asList("x", "y"), util.deserializeObject("a"));
		util.serializeObject(Integer.valueOf(5), "a");
		assertEquals(5, util.deserializeObject("a"));

		// a raw work-file name stays one file inside the folder
		util.serializeObject("p", "sid_450_../dir/地図.kml");
		assertEquals("p", util.deserializeObject("sid_450_../dir/地図.kml"));
		assertEquals(2, folder.listFiles().length);
	}

	@Test
	public void deletesOnlyFilesStartingWithThePrefix() throws Exception {
		for (String name : new String[] { "s1_450_a/b.kml", "s1_x", "s2_x", "city_info_s1" }) {
			util.serializeObject(name, name);
		}
		assertFalse(util.deleteOldSerializedFilesStartingWithName(""));
		assertTrue(util.deleteOldSerializedFilesStartingWithName("s1"));
		assertFalse(util.isFileExists("s1_450_a/b.kml"));
		assertFalse(util.isFileExists("s1_x"));
		assertTrue(util.isFileExists("s2_x"));
		assertTrue(util.isFileExists("city_info_s1"));
		assertFalse(util.deleteOldSerializedFilesStartingWithName("s1"));
	}

	@Test
	public void deletesFilesOlderThanADay() throws Exception {
		util.serializeObject("o", "old");
		util.serializeObject("n", "new");
		File[] files = folder.listFiles((dir, name) -> name.startsWith("old"));
		assertTrue(files[0].setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)));

		assertTrue(util.deleteOldSerializedFiles());
		assertFalse(util.isFileExists("old"));
		assertEquals("n", util.deserializeObject("new"));
	}
}
