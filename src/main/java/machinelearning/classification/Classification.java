/*
 * Wraps one Weka classifier behind shared build, classify, predict and save methods, and each
 * subclass only chooses and configures that classifier. Predictions are written into the
 * instance's last attribute, which must be a nominal class, and then read back as its label.
 * Objects, classifier included, round-trip through Java serialization.
 */
package machinelearning.classification;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;

public class Classification implements Serializable {

	/**
	 * Null until a subclass constructor assigns it, and every method here uses it directly.
	 */
	protected Classifier classifier;
	
	
	public void build(Instances data) throws Exception {
		this.classifier.buildClassifier(data);

	}
	public String classify(Instance instance) throws Exception {
        instance.setValue(instance.numAttributes() - 1, this.classifier.classifyInstance(instance));
        return instance.stringValue(instance.numAttributes() - 1);

	}
	public Classifier getClassifier() {
		return this.classifier;
	}
	
	public String getName() {
		return getClass().getSimpleName();
	}

	public String predict(Instance instance) throws Exception {
        System.out.println(instance); //DEBUG
        instance.setValue(instance.numAttributes() - 1, this.classifier.classifyInstance(instance));
        String value = instance.stringValue(instance.numAttributes() - 1);

        // Leaves the instance with no class value, unlike classify, which keeps the prediction in
        // place.
        instance.setClassMissing();
        return value;
	}
	
	public void save (ObjectOutputStream out) throws IOException {

		out.writeObject(this);
	
	}
	
	public static Classification load(ObjectInputStream in) throws IOException, ClassCastException, ClassNotFoundException {
		return (Classification) in.readObject();
	}
	
}
