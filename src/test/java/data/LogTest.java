/*
 * Checks how logs are parsed into Log objects and the feature views VectorizedLog derives from
 * them. Logs are written with Printed.log: a scene list line, a minscore line, then begin/end
 * blocks of scene and exam events. The known-trace test compares every single-view regression
 * vector with hand-computed values, with the exam score, 70, as the last value of each row.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

import org.junit.Test;

import testutil.Printed;
import weka.core.Instances;

public class LogTest {

	/**
	 * try-with-resources closes the reader once the Log constructor has consumed it.
	 */
	static Log read(String path) throws Exception {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			return new Log(reader);
		}
	}

	@Test
	public void logAndVectorizedLogPrintTheirDumps() throws Exception {
		// Both mains run on their own example data and are checked only for fragments of their
		// dumps.
		String log = Printed.by(() -> Log.main(new String[0]));
		assertTrue(log.contains("*****\nexam\tintro\tlab\tquiz\treview\t"));
		assertTrue(log.contains("Size \t Duration \t Time DifferenceMin"));
		String data = Printed.by(() -> VectorizedLog.main(new String[0]));
		assertTrue(data.contains("@relation data"));
		assertTrue(data.contains("@attribute score numeric\n\n@data\n"));
	}

	@Test
	public void parsingSkipsMalformedUnfinishedAndEmptyEntries() throws Exception {
		Log log = read(Printed.log("intro,lab\nminscore:55",
				"begin(A)",
				"scene,intro,100,Completata,10.0,2",
				"scene,lab,oops,Completata,1.0,3",
				"scene,unknown,120,Completata,1.0,3",
				"scene,lab,150,Non completata,0.0,1",
				"scene,lab,160,Non completata,0.0,2",
				"exam,1,200,0.0,0.0",
				"exam,1,300,0.0,25.0",
				"end(A)",
				"begin(B)", "scene,lab,100,Non completata,0.0,1", "end(B)",
				"begin(C)", "scene,intro,100,Completata,1.0,1", "end(C)"));
		// The minscore header line sets the static Exam.MINSCORE, so this value depends on which
		// log was read last.
		assertEquals(55, Exam.MINSCORE, 0);
		assertEquals(2, log.size());
		// In the dump of A the lines with a non-numeric duration and an unknown scene are absent,
		// and of the two unfinished lab entries and the two exams only the later ones remain.
		assertEquals("[scene_1_100_10.0_2_intro_true, scene_2_160_0.0_2_lab_false, exam_0_300_25.0_1_1_0.0]\n",
				log.get(0).toString());
		// B, whose only scene is unfinished, is not kept, so C sits at index 1 with id 1.
		assertEquals("C", log.get(1).getName());
		assertEquals(1, log.get(1).getId());
	}

	@Test
	public void viewsOfAKnownTrace() throws Exception {
		Log log = read(Printed.log("intro,lab,quiz\nminscore:60",
				"begin(A)",
				"scene,intro,100,Completata,10.0,2",
				"scene,lab,160,Non completata,4.0,5",
				"scene,lab,200,Completata,6.0,3",
				"exam,1,300,70.0,30.0",
				"end(A)"));
		VectorizedLog vectors = new VectorizedLog(log);
		// durationPerformance reads as count, sum, min, max, mean and median of the scene
		// durations 10, 4 and 6, giving 3, 20, 4, 10, 20/3, 6; actionPerformance does the same for
		// the actions 2, 5 and 3.
		Object[][] expected = {
				{"activity", new double[] {0, 1, 2, 0}},
				{"activityStatus", new double[] {0, 1, 0, 1, 1, 0, 0}},
				{"performance", new double[] {3, 100, 40, 60, 50, 60}},
				{"durationPerformance", new double[] {3, 20, 4, 10, 20 / 3f, 6}},
				{"actionPerformance", new double[] {3, 10, 2, 5, 10 / 3f, 3}},
				// The pairs seen in the whole log, the exam included, in row-major order.
				{"transition", new double[] {1, 0, 1}},
				{"transitionStatus", new double[] {1, 0, 1}},
				{"success", new double[] {100, 50, 0}},
				{"durationActivityPerformance", new double[] {0, 0, 0, 0, 0, 10, 10, 10, 10, 10, 10, 5, 4, 6, 6, 0, 0, 0, 0, 0}},
				{"actionActivityPerformance", new double[] {0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 8, 4, 3, 5, 5, 0, 0, 0, 0, 0}}};
		for (Object[] view : expected) {
			// Each view on its own becomes a regression data set with one instance per trace.
			Instances data = vectors.toRegressionData(new String[] {(String) view[0]}).toArff();
			double[] values = data.instance(0).toDoubleArray();
			assertEquals(70, values[values.length - 1], 0);
			// The class value is cut off before the features are compared.
			assertArrayEquals((String) view[0], (double[]) view[1], Arrays.copyOf(values, values.length - 1), 1e-6);
		}
		// In a joined set the success attributes come first and the activity ones after them; a
		// score of 70 against the minscore of 60 gives the nominal class label 1.
		Instances joined = vectors.toClassificationData(new String[] {"success", "activity"}).toArff();
		assertEquals("introPercSuccess_1", joined.attribute(0).name());
		assertEquals("exam_4", joined.attribute(3).name());
		assertEquals("1", joined.instance(0).stringValue(joined.classIndex()));
		// A trace with no events counts no transitions.
		Trace.SubTrace empty = new Trace("E", 0).convertToSubTrace();
		// The zero vectors are as long as the three transition pairs of this log.
		assertArrayEquals(new double[3], empty.toTransitionSpace(new TransitionMatrix(log), log.getDictionary()), 0);
		assertArrayEquals(new double[3], empty.toTransitionStatusSpace(new TransitionMatrixStatus(log), log.getDictionary()), 0);
	}
}
