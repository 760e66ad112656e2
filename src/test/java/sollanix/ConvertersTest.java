/*
 * Writes input files under the fixed names the converters read, runs each converter's main and
 * compares the files they produce. FilterNoncompleta filters a log; Utility and UtilityBis turn
 * cross-validation reports into two-line semicolon-separated CSV files, a header then one data
 * row, writing decimals with commas. After each test every file whose name starts with the drive
 * prefix is deleted, inputs and outputs alike.
 */
package sollanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The converters read and write fixed Windows-style names, which on Linux are plain file names in
 * the working directory.
 */
public class ConvertersTest {

	static final String DIR = "D:\\hardisk\\Documenti\\Progetti di ricerca\\2017\\INNOLAB - KOMETA\\work\\software2.0\\";
	static final String CV_DIR = DIR + "Exp 97 utenti  Log 4.11.2019 - 10CV\\";

	@After
	public void removeInputsAndOutputs() {
		for (String name : new File(".").list())
			if (name.startsWith("D:\\hardisk"))
				new File(name).delete();
	}

	static void write(String name, String... lines) throws Exception {
		Files.write(Paths.get(name), (String.join("\n", lines) + "\n").getBytes());
	}

	static List<String> read(String name) throws Exception {
		return Files.readAllLines(Paths.get(name));
	}

	@Test
	public void filterNoncompletaDropsUnfinishedOneActionScenesOnly() throws Exception {
		// Of the three unfinished lab scenes only the one with no points and a single action is
		// dropped; two actions or a nonzero score keep a scene.
		String[] log = {"intro,lab", "minscore:50", "begin(S1)",
				"scene,intro,100,Completata,0.0,1",
				"scene,lab,200,Non completata,0.0,1",
				"scene,lab,300,Non completata,0.0,2",
				"scene,lab,400,Non completata,3.5,1",
				"exam,1,500,60.0,20.0", "end(S1)"};
		write(DIR + "kometa04_11_2019.txt", log);
		FilterNoncompleta.main(new String[0]);
		List<String> kept = new ArrayList<>(Arrays.asList(log));
		kept.remove("scene,lab,200,Non completata,0.0,1");
		assertEquals(kept, read(DIR + "Filteredkometa04_11_2019.txt"));
	}

	/**
	 * One classifier block: confusion matrix, a blank line, the name, the average error, then
	 * precision, recall and F lines.
	 */
	static final String[] CLASSIFIER = {"Confusion matrix", "6.0\t9.0", "4.0\t19.0", "", "J48", "AvgE:0.25",
			"precBocciato0.6\t precPromosso0.7\t prec0.65", "recBocciato0.4\t recPromosso0.8\t rec0.6",
			"fBocciato0.5\t fPromossoo0.75\t f0.6"};
	/**
	 * The same block as CSV cells: the matrix values as written, the other decimals with commas.
	 */
	static final String CLASSIFIER_CSV = "J48;6.0;9.0;4.0;19.0;0,25;0,6;0,7;0,65;0,4;0,8;0,6;0,5;0,75;0,6;";

	@Test
	public void utilityConvertsOlderCrossValidationLogs() throws Exception {
		String[] names = {"ExpLogCV101.0.txt", "ExpLogCV10-1.0.txt", "ExpLogCV100.99.txt"};
		String classifiers = String.join("\n", CLASSIFIER);
		// Seven classifier blocks in all, one placed before the loop and six added by it.
		for (int i = 1; i < 7; i++)
			classifiers += "\n" + String.join("\n", CLASSIFIER);
		// The last regressor line is in the older form: a name with a space, run into the MSE label.
		for (String name : names)
			write(CV_DIR + name, "*****Views:performance,", "*********Regression:", "Attributes:7",
					"KNNRegressor AvgMSE:1.5 AvgMAE:0.5", "M5 AvgMSE:2.5 AvgMAE:1.0", "Regressione SVMAvgMSE: 5,5AvgMAE: 1,8E-13",
					"*********Classification:", "Attributes:7", classifiers);
		// Converts each of the three reports, writing the CSV beside it under the report name plus
		// ".csv".
		Utility.main(new String[0]);
		for (String name : names) {
			List<String> csv = read(CV_DIR + name + ".csv");
			assertEquals(2, csv.size());
			assertTrue(csv.get(0).startsWith("views;features;regressor;mse;mae;"));
			assertEquals("performance,;7;KNNRegressor;1,5;0,5;M5;2,5;1,0;Regressione SVM;5,5;1,8E-13;" + String.join("", Collections.nCopies(7, CLASSIFIER_CSV)),
					csv.get(1));
		}
	}

	@Test
	public void utilityBisConvertsAnEvaluationReportOfSevenClassifiers() throws Exception {
		String report = DIR + "Deliverbale1.0.txt";
		// ViTEMainClass is in the default package, which a named package cannot import, so it is
		// reached by reflection.
		Class.forName("ViTEMainClass").getMethod("main", String[].class).invoke(null, (Object) new String[] {
				"-eval", "logExample.txt", "success", "KNN,J48,NB,LOG,SMO,SMOPoly,RF,M5", report});
		UtilityBis.main(new String[0]);
		List<String> csv = read(report + ".csv");
		assertEquals(2, csv.size());
		String[] row = csv.get(1).split(";");
		assertEquals("success,", row[0]);
		// A regressor takes 17 columns and a classifier 15, after views and features.
		assertEquals(2 + 2 * 17 + 7 * 15, row.length);
		String[] names = {"KNNRegressor", "M5", "kNNClassifier", "J48", "NaiveBayes", "Logistic", "SVM", "SVMPoly", "RandomForest"};
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], row[i < 2 ? 2 + 17 * i : 36 + 15 * (i - 2)]);
		// Rewrites the report in the older form, where the regression section holds a confusion
		// matrix and an SVM regression line; the CSV row must begin with those values.
		write(report, "*****Views:success,", "*********Regression:", "Attributes:5", "Confusion matrix", "9.0\t6.0",
				"8.0\t15.0", "", "Regressione SVMAvgMSE: 0,032AvgMAE: 0,038", CLASSIFIER[6], CLASSIFIER[7], CLASSIFIER[8],
				"*********Classification:", "Attributes:5", String.join("\n", Collections.nCopies(7, String.join("\n", CLASSIFIER))));
		UtilityBis.main(new String[0]);
		assertTrue(read(report + ".csv").get(1).startsWith("success,;5;Regressione SVM;0,032;0,038;9.0;6.0;8.0;15.0;"));
	}
}
