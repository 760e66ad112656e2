/*
 * Runs the regression model end to end: main parses flags, trains, saves the model to a
 * timestamped .dmp file, reloads it and prints the estimate for one test log. predict refuses logs
 * with more than one example before asking the model.
 */
package main;

import data.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class VITEKometaRegressionMainClass {
	
	private RegressionPredictiveModel model;
	
	VITEKometaRegressionMainClass(String views[], String learnerReg, String logFile, float pca) throws Exception {
		this.model = new RegressionPredictiveModel(views, learnerReg, logFile, pca);
	}

	VITEKometaRegressionMainClass(RegressionPredictiveModel model) {
		this.model = model;
	}	

	public double predict(Log log) throws OneExampleException, Exception {
		// An empty log is not rejected here; only sizes above one throw.
		if (log.size() > 1)
			throw new OneExampleException();
		return this.model.predict(log);
	}

	public static void main(String[] args) throws Exception {
		String views[] = "activity,performance,transition".split(",");
		float pca = -1;
		String learnerReg = "KNN";
		String logFile = "logExample.txt";
		String logFileTesting = "logExampleTesting.txt";
		for(int i = 0; i < args.length; ++i) {
			switch(args[i]) {
				case "-view": views = args[++i].split(","); break;
				case "-pca": pca = new Float(args[++i]); break;
				case "-learnR": learnerReg = args[++i]; break; 
				case "-logTrain": logFile = args[++i]; break;
				case "-logTest": logFileTesting = args[++i]; break;
			}
		}
		VITEKometaRegressionMainClass vite = new VITEKometaRegressionMainClass(views, learnerReg, logFile, pca);
		// The dump file is named from the current time in milliseconds plus .dmp.
		Long code = System.currentTimeMillis();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(code + ".dmp"));
		vite.model.save(out);
		out.close();
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(code + ".dmp"));
		RegressionPredictiveModel model = (RegressionPredictiveModel) in.readObject();
		vite = new VITEKometaRegressionMainClass(model);
		in.close();
		BufferedReader reader = new BufferedReader(new FileReader(logFileTesting));
		// The test log is read with the training dictionary so its symbols map to the same
		// features.
		Log log = new Log(reader, model.getDictionary());
		reader.close();
		double pred = vite.predict(log);
		System.out.println("Predicting ..." + pred);
	}



}
