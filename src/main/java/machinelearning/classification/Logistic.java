/*
 * Fits a ridge-regularised logistic regression wrapped in a MultiClassClassifier, choosing the
 * ridge by 3-fold cross-validation before the final fit on all the data. build runs the search,
 * puts a Logistic with the chosen ridge into the wrapper the constructor created, then trains that
 * wrapper through the base class.
 */
package machinelearning.classification;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.classifiers.meta.MultiClassClassifier;
import weka.core.Instances;

public class Logistic extends Classification {
	

    public Logistic() throws Exception {
        classifier = new MultiClassClassifier();
    }

	@Override
	public void build(Instances data) throws Exception {
		weka.classifiers.functions.Logistic l = new weka.classifiers.functions.Logistic();
		double R = 1e-5;
		try {
			// If the search throws, the exception is printed and the ridge stays at 1e-5.
			R = gridsearchR(data);
		} catch(Exception e) {
			System.out.println(e.toString());
		}
		l.setRidge(R);
		((MultiClassClassifier)classifier).setClassifier(l);
		super.build(data);
	}
	
	
	
	/**
	 * Candidates are tried in array order. The search returns at the first ridge whose 3-fold
	 * error is not below the best so far.
	 */
	private double gridsearchR(Instances data) throws Exception {
		double[] RValues = new double[] {1e-12, 1e-11, 1e-10, 1e-9, 1e-8, 1e-7, 1e-6, 1e-5, 1e-4, 1e-3, 1e-2, 1e-1, 1, 10, 3};
		int nFolds =3;
		// Reorders data in place so the folds below keep class proportions, and the final fit in
		// build sees this reordered data.
		data.stratify(nFolds);
		// Returned only if no candidate's error beats infinity, for example when the first error
		// is NaN.
		double bestR = 1e-8;
		double bestError = Double.POSITIVE_INFINITY;
		for (double r : RValues) {
			double avgFoldsError = 0;
			for (int j = 0; j < nFolds; j++) {

				// model selection, k-fold cross validation
				Instances trainData = data.trainCV(nFolds, j);
				Instances testData = data.testCV(nFolds, j);

				Classifier log = learnLogisticClassifier(r, trainData);
				Evaluation eval = new Evaluation(testData);
				eval.evaluateModel(log, testData);
				double e = eval.errorRate();
				avgFoldsError += e;
				if (log == null) {
					throw new RuntimeException();
				} else {
					avgFoldsError += e;
				}
			}
			avgFoldsError /=  nFolds;
			if (avgFoldsError < bestError) {
				bestError = avgFoldsError;
				bestR = r;
			} else {
				return bestR;
			}
		}
		return bestR;
	}
	private MultiClassClassifier learnLogisticClassifier(double R, Instances train) throws Exception {
		MultiClassClassifier log = new MultiClassClassifier();
		weka.classifiers.functions.Logistic l = new weka.classifiers.functions.Logistic();
		l.setRidge(R);
		log.setClassifier(l);
		log.buildClassifier(train);
		return log;
	}
}
