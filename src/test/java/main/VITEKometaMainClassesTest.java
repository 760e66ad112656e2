/*
 * Runs the classification and regression mains end to end, with no arguments and with options
 * naming the view, learner, training log and test log. trace builds a one-trace log whose scenes
 * are either all completed or all unfinished, and prediction keeps the last printed line. After
 * each test the .dmp model files the mains saved in the working directory are deleted, sparing
 * those that existed when the test instance was created.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import testutil.Printed;

/**
 * Runs both VITEKometa mains as users do, from the example logs.
 */
public class VITEKometaMainClassesTest {

	static final String HEADER = "intro,lab,quiz,review\nminscore:50";
	/**
	 * Taken when JUnit creates the test instance, which happens once per test method, so it lists
	 * the files present before that test ran.
	 */
	private final List<String> dumps = Arrays.asList(new File(".").list());

	/** A trace that completes every scene, or one that finishes none. */
	static String trace(boolean good) throws Exception {
		// Completed scenes carry 40 points and 10 actions; unfinished ones 5 points and 2 actions.
		String status = good ? "Completata,40.0,10" : "Non completata,5.0,2";
		return Printed.log(HEADER, "begin(T)", "scene,intro,1000," + status, "scene,lab,2000," + status,
				"scene,quiz,3000," + status, "scene,review,4000," + status, "end(T)");
	}

	/** The last line the program printed. */
	static String prediction(Printed.Run program) throws Exception {
		String[] lines = Printed.by(program).split("\n");
		// The verdict is the final line printed, after any training output.
		return lines[lines.length - 1];
	}

	@After
	public void removeTheSavedModels() {
		for (String name : new File(".").list())
			if (name.endsWith(".dmp") && !dumps.contains(name))
				new File(name).delete();
	}

	@Test
	public void classificationLearnsSavesReloadsAndPredicts() throws Exception {
		assertTrue(prediction(() -> VITEKometaClassificationMainClass.main(new String[0]))
				.matches("Predicting \\.\\.\\. (Approved|Not approved)"));
		// Index 7 holds the test log, so the second run swaps only the trace.
		String[] args = {"-view", "success", "-learnC", "J48", "-logTrain", "logExample.txt", "-logTest", trace(true)};
		assertEquals("Predicting ... Approved", prediction(() -> VITEKometaClassificationMainClass.main(args)));
		args[7] = trace(false);
		assertEquals("Predicting ... Not approved", prediction(() -> VITEKometaClassificationMainClass.main(args)));
	}

	@Test
	public void regressionLearnsSavesReloadsAndPredicts() throws Exception {
		assertTrue(prediction(() -> VITEKometaRegressionMainClass.main(new String[0]))
				.matches("Predicting \\.\\.\\.[0-9.]+"));
		for (String learner : new String[] {"SMOReg", "M5-R,-N"}) {
			String[] args = {"-view", "success", "-learnR", learner, "-logTrain", "logExample.txt", "-logTest", trace(true)};
			String good = prediction(() -> VITEKometaRegressionMainClass.main(args));
			// The regressed exam score, not a 0/1 pass flag.
			assertTrue(good, Double.parseDouble(good.replace("Predicting ...", "")) > 1);
			args[7] = trace(false);
			// The unfinished trace must give a different prediction from the completed one.
			assertNotEquals(learner, good, prediction(() -> VITEKometaRegressionMainClass.main(args)));
		}
	}
}
