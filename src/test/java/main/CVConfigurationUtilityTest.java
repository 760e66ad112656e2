/*
 * Checks that getConfigurations returns every non-empty subset of the given views exactly once, in
 * sorted order.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.util.TreeSet;

import org.junit.Test;

public class CVConfigurationUtilityTest {

	@Test
	public void everyNonEmptyCombinationOnce() {
		assertEquals(1, CVConfigurationUtility.getConfigurations(new String[] {"a"}).size());
		TreeSet<TreeSet2> all = CVConfigurationUtility.getConfigurations("d,b,c,a".split(","));
		// Four views give 2^4 - 1 = 15 subsets; each subset is sorted, so [a, b, c, d] orders
		// first and [d] last.
		assertEquals(15, all.size());
		assertEquals("[a, b, c, d]", all.first().toString());
		assertEquals("[d]", all.last().toString());
	}
}
