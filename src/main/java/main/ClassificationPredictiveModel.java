/*
 * Trains a classifier from a log file and keeps everything needed to classify later logs the same
 * way: the log dictionary, the chosen views, any transition matrices the vectorizer marks for
 * keeping, an optional PCA transform and the built learner. The constructor runs the whole
 * training path: it parses the log, vectorizes it, converts it to Weka instances, applies PCA if
 * asked, and builds the learner. The object is serialized as a whole, so save and load round-trip
 * the full model. predict rebuilds features with the stored matrices and PCA so test data matches
 * training.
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

import machinelearning.classification.Classification;
import machinelearning.classification.J48;
import machinelearning.classification.Logistic;
import machinelearning.classification.NaiveBayes;
import machinelearning.classification.RandomForest;
import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import machinelearning.classification.kNNClassifier;
import machinelearning.regression.PCATransformer;

import weka.core.Instances;

public class ClassificationPredictiveModel implements Serializable {
	// The value earlier builds computed, so that models they saved still load.
	private static final long serialVersionUID = -6631905376093995988L;
	
	private String views[] = null;
	private Dictionary dictionary = null;
	private TransitionMatrix transitionMatrix = null;
	private TransitionMatrixStatus transitionMatrixStatus = null;
	private PCATransformer pcaTransformer = null;
	private Classification classification;
	
	public ClassificationPredictiveModel(String[] views, String learnerClass, String logFile, float pca) throws Exception {
		this.views = views;
		// The learner code is checked before the log file is opened, so an unknown code such as
		// "SVM" fails without reading anything.
		switch(learnerClass) {
			case "NB": this.classification = new NaiveBayes(); break;				
			case "KNN": this.classification = new kNNClassifier(); break;
			case "SMO": this.classification = new SVM(); break;
			case "SMOPoly": this.classification = new SVMPoly(); break;
			case "J48": this.classification = new J48(); break;
			case "RF": this.classification = new RandomForest(); break;
			case "LOG": this.classification = new Logistic(); break;
			default: throw new Exception("Unknown classification learner!");
		}
		Log log;
		try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
			log = new Log(reader);
		}
		this.dictionary = log.getDictionary();
		VectorizedLog vectorizedLog = new VectorizedLog(log);
		Data dt = vectorizedLog.toClassificationData(views);
		// The matrices are kept only when the vectorizer asks for it; otherwise the fields stay
		// null and predict passes null to the precomputed vectorizer.
		if (vectorizedLog.serializeTransitionMatrix())
			this.transitionMatrix = vectorizedLog.getTransitionMatrix();
		if (vectorizedLog.serializeTransitionMatrixStatus())
			this.transitionMatrixStatus = vectorizedLog.getTransitionMatrixStatus();
		Instances instances = dt.toArff();
		// PCA runs only for 0 < pca <= 1: the default -1 or 0 skips it and leaves pcaTransformer
		// null, while 1 enables it.
		if(pca > 0 && pca <= 1) {
			this.pcaTransformer = new PCATransformer(pca, instances);
			instances = pcaTransformer.apply(instances);
		}
		this.classification.build(instances);	
	}
	
	public void save(ObjectOutputStream out) throws IOException {
		out.writeObject(this);
	}
	
	public static ClassificationPredictiveModel load(ObjectInputStream in) throws IOException, ClassNotFoundException {
		return (ClassificationPredictiveModel) in.readObject();
	}
	
	public Dictionary getDictionary() {
		return this.dictionary;
	}
	
	public String predict(Log log) throws Exception {
		// Features come from the stored training matrices rather than from the test log itself.
		PrecomputedVectorizedLog vector = new PrecomputedVectorizedLog(log, transitionMatrix, transitionMatrixStatus);		
		SingleData dt = vector.toClassificationData(views);
		return this.classification.predict(dt.instance(pcaTransformer));
	}	
	
}
