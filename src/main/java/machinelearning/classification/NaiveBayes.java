/*
 * Uses a Weka naive Bayes classifier with default settings and overrides nothing else.
 */
package machinelearning.classification;

public class NaiveBayes extends Classification {

	public NaiveBayes() throws Exception {
		this.classifier = new weka.classifiers.bayes.NaiveBayes();
	}

}
