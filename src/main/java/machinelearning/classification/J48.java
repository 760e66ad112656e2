/*
 * Uses a Weka J48 decision tree with default settings and overrides nothing else.
 */
package machinelearning.classification;

public class J48 extends Classification {

	public J48() throws Exception {
		this.classifier = new weka.classifiers.trees.J48();
	}

}
