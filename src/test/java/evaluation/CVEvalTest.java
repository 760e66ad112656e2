/*
 * Checks CVEval's per-class precision, recall and F measure on two-class confusion matrices, each
 * result ending with the mean over both classes. The Data passed in only builds the evaluator; the
 * matrices are supplied directly.
 */
package evaluation;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import data.Data;

public class CVEvalTest {

	@Test
	public void precisionRecallAndFOfAConfusionMatrix() {
		CVEval cv = new CVEval(new Data(new String[] {"x"}, new double[][] {{1}, {2}}, "score", new double[] {10, 80}), -1);
		double[][] matrix = {{8, 2}, {1, 9}};
		double[] prec = cv.precision(matrix);
		double[] rec = cv.recall(matrix);
		// Precision divides each diagonal cell by its column sum, 8/(8+1) and 9/(2+9); recall by
		// its row sum, 8/10 and 9/10.
		assertArrayEquals(new double[] {8 / 9., 9 / 11., (8 / 9. + 9 / 11.) / 2}, prec, 1e-9);
		assertArrayEquals(new double[] {0.8, 0.9, 0.85}, rec, 1e-9);
		double f0 = 2 * 8 / 9. * 0.8 / (8 / 9. + 0.8), f1 = 2 * 9 / 11. * 0.9 / (9 / 11. + 0.9);
		assertArrayEquals(new double[] {f0, f1, (f0 + f1) / 2}, cv.f(prec, rec, matrix), 1e-9);
		// A class never seen nor predicted scores 0, not NaN.
		double[][] oneClass = {{0, 0}, {0, 5}};
		prec = cv.precision(oneClass);
		rec = cv.recall(oneClass);
		assertArrayEquals(new double[] {0, 1, 1}, prec, 0);
		assertArrayEquals(new double[] {0, 1, 1}, rec, 0);
		assertArrayEquals(new double[] {0, 1, 1}, cv.f(prec, rec, oneClass), 0);
	}
}
