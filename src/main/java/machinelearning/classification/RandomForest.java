/*
 * Uses a Weka random forest, and the -I 10 option sets it to build 10 trees.
 */
package machinelearning.classification;

public class RandomForest extends Classification {
    public RandomForest() throws Exception {
        weka.classifiers.trees.RandomForest c = new weka.classifiers.trees.RandomForest();
        String[] config = {"-I", "10"};
        c.setOptions(config);
        this.classifier = c;
    }
}
