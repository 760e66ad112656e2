/*
 * Trains an RBF-kernel SMO support vector machine whose complexity C and kernel gamma come from a
 * greedy 3-fold cross-validated grid search. build runs the search, which stores its winners in
 * the C and gamma fields, then configures the constructor's SMO with them and trains it through
 * the base class. The fields persist, so a later build falls back to earlier winners.
 */
package machinelearning.classification;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMO;
import weka.classifiers.functions.supportVector.RBFKernel;
import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Instances;

public class SVM extends Classification {

	/**
	 * These starting values are kept when the search finds no error below infinity.
	 */
	private int C = 16;
    private double gamma = 0.125;
    private int nFolds = 3;

	private MultiClassClassifier learnSVMClassifier(int c, double gamma, Instances train) throws Exception {
		MultiClassClassifier svm = new MultiClassClassifier();
        String[] options= "-M 0 -R 2.0 -S 1".split(" ");
        svm.setOptions(options);

        SMO smo = new SMO();
        options = ("-C " + c + " -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" ");
        smo.setOptions(options);

        RBFKernel kernel = new RBFKernel();

        // -C 250007 is the kernel cache size, and -G carries the candidate gamma, so 0.25 gives
        // "-G 0.25".
        options = ("-C 250007 -G " + gamma).split(" ");
        kernel.setOptions(options);
        smo.setKernel(kernel);
        svm.setClassifier(smo);
        svm.buildClassifier(train);
        return svm;
    }
    
    private void gridsearchGC(Instances data) throws Exception {
		int[] cvalues = new int[] {8 , 16, 32, 64};
		double[] gammaValues = new double[] { Math.pow(2,-2), Math.pow(2,-1), 1, Math.pow(2,1), Math.pow(2,2), Math.pow(2,3) };
		data.stratify(nFolds);
		double bestGamma = gamma;
		int bestC = C;
		double bestError = Double.POSITIVE_INFINITY;
		// Example: with C = 8, gammas 0.25, 0.5 and 1 scoring 0.30, 0.25 and 0.28 stop the scan at
		// 1 and keep 0.5 with 0.25; if C = 16 then scores no lower, the search ends with C = 8 and
		// gamma 0.5.
		for (int c : cvalues) {
			double bestGammaTemp = gamma;
			double bestErrorTemp = Double.POSITIVE_INFINITY;
			// Inside this loop gamma names the candidate and shadows the field, which is written
			// only after the search.
			for (double gamma : gammaValues) {
				double avgFoldsError = 0;
				for (int j = 0; j < nFolds; j++) {

					// model selection, k-fold cross validation
					Instances trainData = data.trainCV(nFolds, j);
					Instances testData = data.testCV(nFolds, j);
					Classifier svm = learnSVMClassifier(c, gamma, trainData);
					Evaluation eval = new Evaluation(testData);
					eval.evaluateModel(svm, testData);
					double e = eval.errorRate();
					avgFoldsError += e;
				}
				avgFoldsError /= nFolds;
				// The score is the error rate. The gamma scan for this C stops at the first value
				// whose error is not below the best so far.
				if (avgFoldsError < bestErrorTemp) {
					bestErrorTemp = avgFoldsError;
					bestGammaTemp = gamma;
				} else {
					break;
				}
			}
			// The C scan stops at the first C whose best error is not below the best so far.
			if (bestErrorTemp < bestError) {
				bestError = bestErrorTemp;
				bestGamma = bestGammaTemp;
				bestC = c;
			} else {
				break;
			}
		}
		C = bestC;
		this.gamma = bestGamma;
	}
    
	public SVM() throws Exception {
		classifier = new SMO();
	}

	@Override
	public void build(Instances data) throws Exception {
		gridsearchGC(data);
		MultiClassClassifier svm = new MultiClassClassifier();
        String[] options= "-M 0 -R 2.0 -S 1".split(" ");
        svm.setOptions(options);
        // The constructor's SMO is configured in place and super.build trains it, so classifier
        // must still hold an SMO.
        SMO smo = (SMO)classifier;
        
        options = ("-C " + C + " -L 0.001 -P 1.0E-12 -N 0 -V -1 -W 1").split(" ");
        smo.setOptions(options);

        RBFKernel kernel = new RBFKernel();

        options = ("-C 250007 -G " + gamma).split(" ");
        kernel.setOptions(options);
 
        smo.setKernel(kernel);
        svm.setClassifier(smo);
		
		super.build(data);
	}

}
