/*
 * Checks that Utility.concatenate joins two matrices row by row and throws
 * MatrixOperationException when their row counts differ.
 */
package matrix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void concatenatesRowsOfEqualCountOnly() {
		// Row 0 of the result is {1} followed by {2, 3}, row 1 is {4} followed by {5, 6}.
		assertArrayEquals(new double[][] {{1, 2, 3}, {4, 5, 6}},
				Utility.concatenate(new double[][] {{1}, {4}}, new double[][] {{2, 3}, {5, 6}}));
		try {
			Utility.concatenate(new double[][] {{1}, {4}}, new double[][] {{2}});
			fail("rows of unequal count were joined");
		} catch (MatrixOperationException e) {
		}
	}
}
