/*
 * Base class that wraps a Weka Classifier chosen by subclasses. build trains it, classify returns
 * a numeric prediction, and predict turns that prediction into 0 or 1 against Exam.MINSCORE. save
 * and load move whole models through object streams.
 */
package machinelearning.regression;

import data.Exam;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;

public class Regressor implements Serializable {

	/**
	 * Null until a subclass assigns it. A subclass that leaves it null must override build and
	 * classify, as DefaultRegression does.
	 */
	protected Classifier classifier;
	
	public void build( Instances data ) throws Exception {
		classifier.buildClassifier(data);
	}
	
	
	public double classify( Instance instance ) throws Exception {
	
		// The class value is saved first because the prediction is written into the last
		// attribute, which is assumed to be the class attribute.
		double value = instance.classValue();
		
		instance.setValue(instance.numAttributes() - 1, classifier.classifyInstance(instance));
		
		double predict =  instance.value(instance.numAttributes() - 1);
		// reset the original value
		instance.setValue(instance.numAttributes() - 1,value);
		
		return predict;
	}
	
	public int predict( Instance instance ) throws Exception {
		
		double value = classify( instance );
		// Scores below Exam.MINSCORE map to 0. All other scores, including one equal to the
		// threshold, map to 1.
		if( value < Exam.MINSCORE )
			return 0;
		else
			return 1;
		
	}
	
	/**
	 * @return the classifier
	 */
	public Classifier getClassifier() {
		return classifier;
	}
	
	public String getName(){
		return this.getClass().getSimpleName();
	}
	
	public void save( ObjectOutputStream out ) throws IOException{
		out.writeObject( this );
	}
	
	public static Regressor load( ObjectInputStream in ) throws IOException, ClassCastException, ClassNotFoundException{
		
		// Throws ClassCastException if the next object in the stream is not a Regressor.
		return (Regressor) in.readObject();
		
	}
}
