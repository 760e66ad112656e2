/*
 * Drives ViTEMainClass.main through its -eval, -learn, -load and -predict modes and its usage
 * text, capturing standard output with Printed.by and reading the files main writes. In the learn
 * test the calls are chained: the model file written by -learn is the input of -load and -predict,
 * so they must run in that order. Temporary files are registered for deletion when the JVM exits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import main.OneExampleException;

import org.junit.Test;

import testutil.Printed;

/**
 * Runs ViTEMainClass.main as a user calls it, on the example logs.
 */
public class ViTEMainClassTest {

	/**
	 * Returns everything main printed; an exception thrown by main reaches the calling test, which
	 * lets the refusal tests catch it.
	 */
	static String run(String... args) throws Exception {
		return Printed.by(() -> ViTEMainClass.main(args));
	}

	@Test
	public void evalWritesAViewsBlockPerCombinationWithEachAlgorithm() throws Exception {
		File report = File.createTempFile("report", ".txt");
		report.deleteOnExit();
		// Names match the lists without regard to case; KNN is both a classifier and a regressor.
		// Plain M5 runs with no options, so it is reported as M5.
		run("-eval", "logExample.txt", "performance,success", "knn,SMOPoly,RandomSpace,SMOReg,M5", report.getPath());
		String text = new String(Files.readAllBytes(report.toPath()));
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences; three Views blocks match the three non-empty subsets of two
		// views.
		assertEquals(3, text.split("\\*\\*\\*\\*\\*Views:", -1).length - 1);
		for (String views : new String[] {"performance,success,", "performance,\n", "success,\n"})
			assertTrue(views, text.contains("*****Views:" + views));
		// Each result header must appear once in each of the three views blocks.
		for (String result : new String[] {"\nkNNClassifier\nAvgE:", "\nSVMPoly\nAvgE:",
				"\nKNNRegressor AvgMSE:", "\nRandomSubSpaceRegressor AvgMSE:", "\nSMOReg AvgMSE:", "\nM5 AvgMSE:"})
			assertEquals(result, 3, text.split(result, -1).length - 1);
	}

	@Test
	public void learnLoadAndPredictOneTrace() throws Exception {
		// "smopoly" is passed on as the list spells it, SMOPoly.
		File model = File.createTempFile("model", ".dmp");
		model.deleteOnExit();
		assertTrue(run("-learn", "logExample.txt", "performance,success", "smopoly", model.getPath())
				.contains("Model learned and serialized on"));
		assertTrue(run("-load", model.getPath()).contains("Model learned from " + model.getPath()));
		// (?s) lets .* run across line breaks, so the check is that the output ends with the
		// verdict line.
		assertTrue(run("-predict", model.getPath(), "logExampleTesting.txt")
				.matches("(?s).*Predicted: (passed|rejected)\n"));
		String twoTraces = Printed.log("intro,lab,quiz,review\nminscore:50",
				"begin(A)", "scene,lab,1000,Completata,12.5,3", "end(A)",
				"begin(B)", "scene,quiz,1000,Completata,10.0,4", "end(B)");
		// A log holding two traces makes -predict throw OneExampleException; reaching the empty
		// catch is the passing path.
		try {
			run("-predict", model.getPath(), twoTraces);
			fail("a log of two traces was predicted");
		} catch (OneExampleException e) {
		}
	}

	@Test
	public void learnWithNoValidSchemaIsRefused() throws Exception {
		try {
			run("-learn", "logExample.txt", "activity,unknown", "J48", "never.dmp");
			fail("learned with no valid schema");
		} catch (Exception e) {
			assertEquals("Specify at least one engineering schema!", e.getMessage());
		}
		// The refused learn must not have created the model file.
		assertTrue(!new File("never.dmp").exists());
	}

	@Test
	public void unknownOptionPrintsTheUsage() throws Exception {
		// "-help" is not one of the modes, so main prints the usage text instead.
		String usage = run("-help");
		assertTrue(usage.startsWith("Valid input parameters:\n-eval <logpath>"));
		assertTrue(usage.contains("-predict <serializationFile> <trace>"));
	}
}
