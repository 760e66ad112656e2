/*
 * Trains an SMO support vector machine with a polynomial kernel, picking complexity C and exponent
 * by a greedy 3-fold cross-validated grid search. build runs the search, which leaves its winners
 * in the C and exp fields, then sets those on the constructor's SMO and trains it through the base
 * class. The fields persist across builds.
 */
package machinelearning.classification;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMO;
import weka.classifiers.functions.supportVector.PolyKernel;
import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Instances;

public class SVMPoly extends Classification {

    private int C = 16;
    /**
     * Exponent 1 makes the polynomial kernel linear, and this is the starting fallback.
     */
    private int exp = 1;
    private int nFolds = 3;

    private MultiClassClassifier learnSVMClassifier(int c, double exponent, Instances train) throws Exception {
        MultiClassClassifier svm = new MultiClassClassifier();
        String[] options= "-M 0 -R 2.0 -S 1".split(" ");
        svm.setOptions(options);

        SMO smo = new SMO();
        options = ("-C " + c + " -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" ");
        smo.setOptions(options);

        PolyKernel kernel = new PolyKernel();

        // exponent is a double here, so candidate 2 becomes "-E 2.0"; build passes the int field
        // and writes "-E 2".
        options = ("-C 250007 -E " + exponent).split(" ");
        kernel.setOptions(options);
        smo.setKernel(kernel);
        svm.setClassifier(smo);
        svm.buildClassifier(train);
        return svm;
    }

    private void gridsearchEC(Instances data) throws Exception {
        int[] cvalues = new int[] {8 , 16, 32, 64};
        int[] expValues = new int[] { 1, 2, 3, 4};
        // Reorders data in place for stratified folds, and the final fit in build trains on this
        // order.
        data.stratify(nFolds);
        int bestExp = this.exp;
        int bestC = C;
        double bestError = Double.POSITIVE_INFINITY;
        // Both loops scan in array order. Each loop stops at the first value whose error rate is not
        // below the best so far.
        for (int c : cvalues) {
            // If every exponent for this C scores NaN, bestErrorTemp stays infinite and the C
            // check below fails, ending the search with the winners so far.
            int bestExpTemp = exp;
            double bestErrorTemp = Double.POSITIVE_INFINITY;
            // Example: exponents 1, 2 and 3 scoring 0.20, 0.15 and 0.18 stop at 3 and keep 2; at
            // most 4 × 4 × 3 = 48 models are trained.
            for (int e : expValues) {
                double avgFoldsError = 0;
                for (int j = 0; j < nFolds; j++) {

                    // model selection, k-fold cross validation
                    Instances trainData = data.trainCV(nFolds, j);
                    Instances testData = data.testCV(nFolds, j);
                    Classifier svm = learnSVMClassifier(c, e, trainData);
                    Evaluation eval = new Evaluation(testData);
                    eval.evaluateModel(svm, testData);
                    double err = eval.errorRate();
                    avgFoldsError += err;
                }
                avgFoldsError /= nFolds;
                if (avgFoldsError < bestErrorTemp) {
                    bestErrorTemp = avgFoldsError;
                    bestExpTemp = e;
                } else {
                    break;
                }
            }
            if (bestErrorTemp < bestError) {
                bestError = bestErrorTemp;
                bestExp = bestExpTemp;
                bestC = c;
            } else {
                break;
            }
        }
        C = bestC;
        this.exp = bestExp;

    }

    public SVMPoly() throws Exception {
        classifier = new SMO();
    }

    @Override
    public void build(Instances data) throws Exception {
        gridsearchEC(data);
        MultiClassClassifier svm = new MultiClassClassifier();
        String[] options= "-M 0 -R 2.0 -S 1".split(" ");
        svm.setOptions(options);
        // Configures the constructor's SMO in place and super.build trains it, so classifier must
        // still be an SMO.
        SMO smo = (SMO)classifier;

        options = ("-C " + C + " -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" ");
        smo.setOptions(options);

        PolyKernel kernel = new PolyKernel();

        options = ("-C 250007 -E " + exp).split(" ");
        kernel.setOptions(options);

        smo.setKernel(kernel);
        svm.setClassifier(smo);

        super.build(data);
    }

}
