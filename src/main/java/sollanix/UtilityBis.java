/*
 * Turns a results log into a semicolon-separated table in which each regressor comes with its own
 * confusion matrix and precision, recall and F lines. The main method writes a header of four
 * regressor groups and seven classifier groups, then read parses each block in order: views,
 * attributes, regressor sections up to the classification marker, then the classifier groups.
 * Numbers are written with decimal commas.
 */
package sollanix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class UtilityBis {

	/**
	 * These set the header's group counts; only nClassifier also bounds parsing, since regressor
	 * sections are read until the classification marker.
	 */
	private final static int nClassifier = 7, nRegressor = 4;

	public static void main(String[] args) throws Exception {

		String[] files = { "Deliverbale1.0.txt"};
		String path = "D:\\hardisk\\Documenti\\Progetti di ricerca\\2017\\INNOLAB - KOMETA\\work\\software2.0\\";
		for (String f : files) {
			BufferedReader reader = new BufferedReader(new FileReader(path + f));
			BufferedWriter bw = new BufferedWriter(new FileWriter(path + f + ".csv"));

			bw.write("views;features;");
			for (int i = 0; i < nRegressor; i++) {
				bw.write("regressor;mse;mae;");
				bw.write(
						"TBocciato;FPromosso;FBocciato;TPromosso;avgE;precBocciato;precPromosso;prec;recBocciato;recPromosso;rec;fBocciato;fPromosso;fscore;");
			}
			for (int i = 0; i < nClassifier; i++) {
				bw.write(
						"classifier;TBocciato;FPromosso;FBocciato;TPromosso;avgE;precBocciato;precPromosso;prec;recBocciato;recPromosso;rec;fBocciato;fPromosso;fscore;");
			}
			bw.write("\n");

			read(reader, bw);

			reader.close();
			bw.close();
		}
	}

	private static void read(BufferedReader reader, BufferedWriter writer) throws Exception {
		String line = reader.readLine();
		try {

			while (line != null) {
				// ***** Views:0,2
				line = line.replace("*****Views:", "");
				writer.write(line + ";");

				// **********FILTERING

				line = reader.readLine();
				while (line.indexOf("Attributes:") == -1)
					line = reader.readLine();
				line = line.replace("Attributes:", "");
				writer.write(line + ";");

				// Each pass reads one line first: the classification marker ends the section, and
				// any other line is discarded as a section heading.
				while (true) {
					line = reader.readLine();
					if (line.contains("*********Classification:"))
						break;

					// **********Confusion Matrix

					// Mat: 265 0 1 83
					String cmatrix = reader.readLine();
					cmatrix = cmatrix.replace("\t", ";");
					cmatrix += ";";
					cmatrix += reader.readLine();
					cmatrix = cmatrix.replace("\t", ";");
					cmatrix = cmatrix.replace(" ", ";");

					// Skips the line after the matrix before reading the regressor result line.
					reader.readLine();
					// Matcopy: [265, 0, 1, 83]

					line = reader.readLine();
					// Regressione SVMAvgMSE: 0,03204177617649062AvgMAE:
					// 0,03846426365299363

					String[] split = line.split("AvgMSE:|AvgMAE:");
					writer.write(split[0].trim() + ";" + split[1].trim().replace(".", ",") + ";"
							+ split[2].trim().replace(".", ",") + ";");

					// The matrix follows name, MSE and MAE, matching the header order for a
					// regressor group.
					writer.write(cmatrix + ";");
					
//					Mat: 265 0 1 83
//					AvgE: 0,10677083333333334
//					 prec: 0.996268656716418 0.9881287726358149
//					rec: 100.0 98.81287726358148
//					f: 0.9981303882604758 0.9880708656673018
					
					String[] splitCmatrix = cmatrix.split(";");

					// The error rate is the share of counts off the diagonal, with fields 0 and 3
					// taken as the correct ones; for 265 0 1 83 it is 1 - 348/349, about 0.002865.
					// Commas become points first because Double parses only a point, and an
					// all-zero matrix gives NaN.
					double avge = 1.0 - (new Double(splitCmatrix[0].replace(",", ".")) + new Double(splitCmatrix[3].replace(",", ".")))/ (new Double(splitCmatrix[0].replace(",", ".")) + new Double(splitCmatrix[1].replace(",", "."))+new Double(splitCmatrix[2].replace(",", "."))+new Double(splitCmatrix[3].replace(",", ".")));
					String avgeS = new Double(avge).toString().replace(".", ",");
					writer.write(avgeS + ";");
					
					// Labels are stripped as for classifiers, longer ones first so that removing
					// "prec" and "rec" does not clip them.
					String precRec = reader.readLine() + ";" + reader.readLine() + ";" + reader.readLine();
					precRec = precRec.replace("\t", ";");
					precRec = precRec.replace(" ", "");
					precRec = precRec.replace("precBocciato", "");
					precRec = precRec.replace("precPromosso", "");
					precRec = precRec.replace("prec", "");
					precRec = precRec.replace("recBocciato", "");
					precRec = precRec.replace("recPromosso", "");
					precRec = precRec.replace("rec", "");
					precRec = precRec.replace("fBocciato", "");
					precRec = precRec.replaceAll("fPromossoo?", "");
					precRec = precRec.replace("f", "");
					precRec = precRec.replace(".", ",");
					writer.write(precRec + ";");
					
					
				}

				// Consumes the line after the classification marker before the seven classifier
				// groups begin.
				line = reader.readLine();

				for (int i = 0; i < nClassifier; i++) {
					line = reader.readLine();
					// classifier:

					// Mat: 221 46 53 255 Matcopy: [221,
					// 45, 53, 255] AvgE: 0,18333333333333332 prec:
					// 0.8276220817682716 0.8473466779203364 rec: 0.8416371952432374
					// 0.8588948884142034 f: 0.834176020700883 0.8495021992434559
					String cmatrix = reader.readLine();
					cmatrix = cmatrix.replace("\t", ";");
					cmatrix += ";";
					cmatrix += reader.readLine();
					cmatrix = cmatrix.replace("\t", ";");
					cmatrix = cmatrix.replace(" ", ";");
					reader.readLine();

					// Writes the line after the skipped one ahead of the matrix so the group
					// starts with the classifier column.
					writer.write(reader.readLine() + ";");
					writer.write(cmatrix + ";");

					line = reader.readLine();
					line = line.replace("AvgE:", "");
					line = line.replace(".", ",");
					writer.write(line + ";");

					String precRec = reader.readLine() + ";" + reader.readLine() + ";" + reader.readLine();
					precRec = precRec.replace("\t", ";");
					precRec = precRec.replace(" ", "");
					precRec = precRec.replace("precBocciato", "");
					precRec = precRec.replace("precPromosso", "");
					precRec = precRec.replace("prec", "");
					precRec = precRec.replace("recBocciato", "");
					precRec = precRec.replace("recPromosso", "");
					precRec = precRec.replace("rec", "");
					precRec = precRec.replace("fBocciato", "");
					precRec = precRec.replaceAll("fPromossoo?", "");
					precRec = precRec.replace("f", "");
					precRec = precRec.replace(".", ",");
					writer.write(precRec + ";");

				}

				writer.write("\n");

				line = reader.readLine();
			}

		} catch (Exception e) {
			// Prints the latest value of line, which may lag behind the read that failed, then
			// rethrows to stop main.
			System.out.println(line);
			throw e;
		}

	}
}
