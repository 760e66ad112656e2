/*
 * Turns each experiment log into a semicolon-separated table with one row per block, where a block
 * is a views line, an attributes line, regressor result lines and seven classifier groups. The
 * main method writes a fixed header and hands both streams to read, which walks the log strictly
 * in order, so each readLine call must match the expected layout. Decimal points in values are
 * turned into commas.
 */
package sollanix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

public class Utility {

	/**
	 * These counts fix how many column groups the header holds; nClassifier also sets how many
	 * groups read parses per block, while regressor rows are read until the classification marker,
	 * whatever their number.
	 */
	private final static int nClassifier = 7, nRegressor = 5;

	public static void main(String[] args) throws Exception {

		String[] files = { "ExpLogCV101.0.txt", "ExpLogCV10-1.0.txt", "ExpLogCV100.99.txt" };

		String path = "D:\\hardisk\\Documenti\\Progetti di ricerca\\2017\\INNOLAB - KOMETA\\work\\software2.0\\Exp 97 utenti  Log 4.11.2019 - 10CV\\";

		for (String f : files) {
			BufferedReader reader = new BufferedReader(new FileReader(path + f));
			BufferedWriter bw = new BufferedWriter(new FileWriter(path + f + ".csv"));

			bw.write("views;features;");
			for (int i = 0; i < nRegressor; i++) {
				bw.write("regressor;mse;mae;");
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

				// *****Classification Scenario:
				line = reader.readLine();
				// For example "Regressione SVMAvgMSE: 5,51AvgMAE: 1,85E-13" becomes "Regressione
				// SVM;5,51;1,85E-13;"; the loop ends at the classification marker line.
				while (!line.contains("*********Classification:")) {

					// Regressione SVMAvgMSE: 5,511203970104205AvgMAE:
					// 1,852804393769477E-13
					String[] split = line.split("AvgMSE:|AvgMAE:");
					// Each regressor line is split at its two labels, so a name may hold spaces. Field
					// 0 is the name, field 1 holds the MSE value and field 2 holds the MAE value.
					writer.write(split[0].trim() + ";" + split[1].trim().replace(".", ",") + ";"
							+ split[2].trim().replace(".", ",") + ";");

					line = reader.readLine();
				}

				line = reader.readLine();
				// **********Classification:

				for (int i = 0; i < nClassifier; i++) {
					line = reader.readLine();
					// classifier:

					// Mat: 221 46 53 255 Matcopy: [221,
					// 45, 53, 255] AvgE: 0,18333333333333332 prec: 0.8276220817682716 0.8473466779203364 rec: 0.8416371952432374 0.8588948884142034 f: 0.834176020700883 0.8495021992434559
					String cmatrix = reader.readLine();
					// The matrix spans two lines; tabs and spaces both become semicolons so each
					// count lands in its own column.
					cmatrix = cmatrix.replace("\t", ";");
					cmatrix += ";";
					cmatrix += reader.readLine();
					cmatrix = cmatrix.replace("\t", ";");
					cmatrix = cmatrix.replace(" ", ";");
					reader.readLine();

					// The line after the skipped one is written first, ahead of the matrix read
					// earlier, so the group matches the header order that starts with the
					// classifier column.
					writer.write(reader.readLine() + ";");
					writer.write(cmatrix + ";");

					line = reader.readLine();
					line = line.replace("AvgE:", "");
					line = line.replace(".", ",");
					writer.write(line + ";");

					String precRec = reader.readLine() + ";" + reader.readLine() + ";" + reader.readLine();
					precRec = precRec.replace("\t", ";");
					precRec = precRec.replace(" ", "");
					// Longer labels are removed before their prefixes: stripping "prec" first
					// would leave "Bocciato", and stripping "rec" before "prec" would leave "p".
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
			// Prints the last value held in line, which need not be the line being parsed when the
			// error happened, then rethrows so main stops.
			System.out.println(line);
			throw e;
		}

	}
}
