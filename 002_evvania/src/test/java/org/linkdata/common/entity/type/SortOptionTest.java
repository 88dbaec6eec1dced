package org.linkdata.common.entity.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SortOptionTest {

	@Test
	public void getValueMatchesOptionOrNameAndGivesNullOtherwise() {
		assertSame(SortOption.DATE, SortOption.getValue(" UPDATEDATE "));
		assertSame(SortOption.DATE, SortOption.getValue("date"));
		assertSame(SortOption.WORK, SortOption.getValue("workCount"));
		assertNull(SortOption.getValue(null));
		assertNull(SortOption.getValue(""));
		assertNull(SortOption.getValue("name"));
	}

	@Test
	public void getSortOptionByOptionRoundTripsAndDefaultsToPopularity() {
		for (SortOption option : SortOption.values()) {
			assertSame(option, SortOption.getSortOptionByOption(option.getOption()));
		}
		assertSame(SortOption.POPULARITY, SortOption.getSortOptionByOption(null));
		assertSame(SortOption.POPULARITY, SortOption.getSortOptionByOption(" "));
		assertSame(SortOption.POPULARITY, SortOption.getSortOptionByOption("unknown"));
	}

	@Test
	public void optionsAreTheAccessorSortKeys() {
		assertEquals("popularity", SortOption.POPULARITY.getOption());
		assertEquals("updateDate", SortOption.DATE.getOption());
		assertEquals("eventDate", SortOption.SOON_EVENT.getOption());
	}
}
