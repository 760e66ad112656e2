/*
 * Trains a regressor from a log file and bundles it with what later predictions need: the views,
 * the log dictionary, transition matrices the vectorizer marks for keeping, and an optional PCA
 * transform. It follows the classification model step for step, but it builds regression data and
 * returns a numeric estimate. The whole object is serialized, so load gives back a model ready to
 * predict.
 */
package main;

import data.Data;
import data.Dictionary;
import data.Log;
import data.PrecomputedVectorizedLog;
import data.SingleData;
import data.TransitionMatrix;
import data.TransitionMatrixStatus;
import data.VectorizedLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import machinelearning.regression.KNNRegressor;
import machinelearning.regression.M5;
import machinelearning.regression.PCATransformer;
import machinelearning.regression.Regressor;
import machinelearning.regression.SMOReg;
import machinelearning.regression.SMORegPoly;

import weka.core.Instances;

public class RegressionPredictiveModel implements Serializable{
	// The value earlier builds computed, so that models they saved still load.
	private static final long serialVersionUID = 5951072906685318836L;
	private String views[] = null;
	private Dictionary dictionary = null;
	private TransitionMatrix transitionMatrix = null;
	private TransitionMatrixStatus transitionMatrixStatus = null;
	private PCATransformer pcaTransformer = null;
	private Regressor reg;
	
	public RegressionPredictiveModel(String[] views, String learnerReg, String logFile, float pca) throws Exception {
		
		this.views = views;
		switch(learnerReg) { //selection of the regression learner
			case "KNN":
				this.reg = new KNNRegressor();
				break;
			case "SMOReg":
				this.reg = new SMOReg();
				break;
			case "SMORegPoly":
				this.reg = new SMORegPoly();
				break;
			// All M5 codes share one case: the leading "M5" is stripped and the rest goes to M5 as
			// its options, so "M5-R,-N" becomes "-R,-N". A combination not listed, such as
			// "M5-N,-R", falls to the default and throws.
			case "M5-N":
			case "M5-R":
			case "M5-U":
			case "M5-N,-U":
			case "M5-R,-U":
			case "M5-R,-N":
			case "M5-R,-N,-U":
				this.reg = new M5(learnerReg.replace("M5", ""));
				break;
			default: throw new Exception("Unknown regression learner!");
		}
		
		Log log;
		try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
			log = new Log(reader);
		}
		this.dictionary = log.getDictionary();
		VectorizedLog vectorizedLog = new VectorizedLog(log);
		Data dt = vectorizedLog.toRegressionData(views);
		if (vectorizedLog.serializeTransitionMatrix())
			this.transitionMatrix = vectorizedLog.getTransitionMatrix();
		if (vectorizedLog.serializeTransitionMatrixStatus())
			this.transitionMatrixStatus = vectorizedLog.getTransitionMatrixStatus();
		Instances instances = dt.toArff();
		// With pca of -1 or 0 no transformer is made and predict passes null to instance; values
		// above 1 also skip it.
		if(pca > 0 && pca <= 1) {
			this.pcaTransformer = new PCATransformer(pca, instances);
			instances = pcaTransformer.apply(instances);
		}
		this.reg.build(instances);
		
	}
	
	public void save(ObjectOutputStream out) throws IOException {
		out.writeObject(this);
	}
	
	public static RegressionPredictiveModel load(ObjectInputStream in) throws IOException, ClassNotFoundException {
		return (RegressionPredictiveModel) in.readObject();
	}
	
	public Dictionary getDictionary() {
		return this.dictionary;
	}
	
	public double predict(Log log) throws Exception {
		// Reusing the training transition matrices keeps the test features in the same space as
		// the training data.
		PrecomputedVectorizedLog vector = new PrecomputedVectorizedLog(log, transitionMatrix, transitionMatrixStatus);	
		SingleData dt = vector.toRegressionData(views);
		return this.reg.classify(dt.instance(pcaTransformer));
	}
	
}
