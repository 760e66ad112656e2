/*
 * Uses Weka's IBk nearest-neighbour classifier, with -K 10 for ten neighbours and -I for
 * inverse-distance weighting.
 */
package machinelearning.classification;

import weka.classifiers.lazy.IBk;

public class kNNClassifier extends Classification {
    public kNNClassifier() throws Exception {
        this.classifier = new IBk();
        String[] options = {"-I", "-K", "10"};
        classifier.setOptions(options);
    }
}
