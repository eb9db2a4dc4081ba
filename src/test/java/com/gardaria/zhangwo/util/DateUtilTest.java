/*
 * Checks DateUtil.millisecondsBetween on a sub-second gap and on a gap too large for an int.
 */
package com.gardaria.zhangwo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The gaps that the double back press to exit and the splash wait rest on. */
public class DateUtilTest {

	@Test
	public void millisecondsBetweenTimesAMonthApartStaysPastAnyWait() {
		assertEquals(1501, DateUtil.millisecondsBetween("2026-12-15 08:00:01.501", "2026-12-15 08:00:00.000").intValue());
		// Thirty days is 2,592,000,000 ms, which is past Integer.MAX_VALUE, so the expected result
		// is the cap and not a wrapped or negative int.
		assertEquals(Integer.MAX_VALUE, DateUtil.millisecondsBetween("2026-11-15 08:00:00.000", "2026-12-15 08:00:00.000").intValue());
	}
}
