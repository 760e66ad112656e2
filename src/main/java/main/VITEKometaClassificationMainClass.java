/*
 * Command-line and programmatic front end for the classification model. main trains a model from
 * flags, writes it to a timestamped .dmp file, reads it back and classifies one test log with the
 * reloaded copy. learn trains from four positional arguments and saves to a chosen file, and
 * predict classifies a test log file with whatever model the object holds. Every prediction path
 * goes through predicting, which refuses logs with more than one example.
 */
package main;

import data.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 
 * VITECEval: learns a binary classification model from a log
 * and predicts the outcome of a test log with such model.
 *
 */
public class VITEKometaClassificationMainClass {	
	
	private ClassificationPredictiveModel model;
	
	/**
	 * Leaves the model null; learn sets it before predict can be used.
	 */
	public VITEKometaClassificationMainClass() {}
		
	VITEKometaClassificationMainClass(String views[], String learnerClass, String logFile, float pca) throws Exception {
		this.model = new ClassificationPredictiveModel(views, learnerClass, logFile, pca);
	}

	VITEKometaClassificationMainClass(ClassificationPredictiveModel model) {
		this.model = model;
	}	
	
	/**
	 * Restores a model written by save or learn, so predict can run without retraining.
	 */
	public VITEKometaClassificationMainClass(String serializationFile) throws IOException, ClassNotFoundException {
		try (FileInputStream file = new FileInputStream(serializationFile); ObjectInputStream in = new ObjectInputStream(file)) {
			this.model = (ClassificationPredictiveModel) in.readObject();
		}
	}	
		
	private String predicting(Log log) throws OneExampleException, Exception {
		// Only a size above one is rejected; an empty log still reaches the model.
		if (log.size() > 1)
			throw new OneExampleException();
		return this.model.predict(log);
	}

	public static void main(String[] args) throws Exception {
		String views[] = "activity,performance,transition,success".split(",");
		float pca = -1;
		String learnerClass = "KNN";
		String logFile = "logExample.txt";
		String logFileTesting = "logExampleTesting.txt";
		// Each recognised flag consumes the next argument; unknown arguments are ignored.
		for(int i = 0; i < args.length; ++i) {
			switch(args[i]) {
				case "-view": views = args[++i].split(","); break;
				case "-pca": pca = new Float(args[++i]); break;
				case "-learnC": learnerClass = args[++i]; break; 
				case "-logTrain": logFile = args[++i]; break;
				case "-logTest": logFileTesting = args[++i]; break;
			}
		}
		VITEKometaClassificationMainClass vite = new VITEKometaClassificationMainClass(views, learnerClass, logFile, pca);
		Long code = System.currentTimeMillis();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(code + ".dmp"));
		vite.model.save(out);
		out.close();
		// The test log is classified with the reloaded copy, so this run also checks that the
		// saved model loads.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(code + ".dmp"));
		ClassificationPredictiveModel model = (ClassificationPredictiveModel) in.readObject();
		vite = new VITEKometaClassificationMainClass(model);
		in.close();
		BufferedReader reader = new BufferedReader(new FileReader(logFileTesting));
		// Parsing the test log with the training dictionary keeps its symbols consistent with the
		// model's features.
		Log log = new Log(reader, model.getDictionary());
		reader.close();
		String pred = vite.predicting(log);
		if(pred.equals("1"))
			System.out.println("Predicting ... Approved");
		else
			System.out.println("Predicting ... Not approved");
	}



	public int learn(String [] args) throws Exception {
		// Default values, overwritten by the arguments below

		String views[] = "actionActivityPerformance,actionPerformance,activityStatus,durationPerformance,performance,success,transitionStatus".split(",");

		// Fixed at 1, which lies in the accepted range, so learn always applies PCA.
		float pca = 1;
		String learnerClass = "J48";
		String logFile = "kometa04_11_2019.txt";
		String serializeFile = "kometa04_11_2019.dmp";

		// The defaults above are all replaced: args must hold at least four entries, in this
		// order: the log file, comma-separated views, the learner code and the output file.
		logFile = args[0];
		if (args[1].equals(""))
			throw new Exception("Specify at least one engineering schema!");
		views = args[1].split(",");
		if (args[2].equals(""))
			throw new Exception("Specify the classification algorithm!");
		learnerClass = args[2];
		serializeFile = args[3];

		System.out.println("Running ViTECEval with:\n");
		System.out.println("Log:" + logFile);
		System.out.print("Engineering schema:");
		for (String s : views)
			System.out.print(s + " ");
		System.out.print("\nClassification algorithm:" + learnerClass);
		System.out.println("\nSerialization on:" + serializeFile + "\n");

		this.model = new ClassificationPredictiveModel(views, learnerClass, logFile, pca);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(serializeFile))) {
			this.model.save(out);
		}

		return 1;
	}

	public String predict(String logFileTesting) throws OneExampleException, Exception {

		Log log;
		try (BufferedReader reader = new BufferedReader(new FileReader(logFileTesting))) {
			// Requires a model from learn or from the serialization-file constructor.
			log = new Log(reader, this.model.getDictionary());
		}
		String pred = this.predicting(log);
		// The classifier's label "1" maps to passed and any other label to rejected.
		if (pred.equals("1"))
			return("passed");
		else
			return("rejected");

	}

}
