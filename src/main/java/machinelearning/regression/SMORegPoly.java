package machinelearning.regression;

import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMOreg;
import weka.classifiers.functions.supportVector.PolyKernel;
import weka.core.Instances;

public class SMORegPoly extends Regressor {

	/**
	 * These are starting values; build replaces C and exp with grid-search results.
	 */
	private double C = 64;
	private int exp = 1;	// exponent of the polynomial
	private int nFolds = 3;
	
	private SMOreg learnSMOReg( double c, int exp, Instances train) throws Exception {
		SMOreg smo = new SMOreg();
		smo.setOptions(("-C " + c).split(" "));

		PolyKernel kernel = new PolyKernel();
		// -C 250007 sets the kernel cache size and -E sets the polynomial exponent.
		kernel.setOptions(("-C 250007 -E " + exp).split(" "));

		smo.setKernel(kernel);
		smo.buildClassifier(train);
		return smo;
	}

	// grid search over C and the exponent, training an SMOreg for each fold
	private void gridsearchEC( Instances trainingSet )  throws Exception{
		int cvalues[] = { 16, 32, 64};
		int expValues[] = { 1, 2, 3,4};
		Instances training = new Instances(trainingSet);

		// nFolds may be clamped below to the instance count, so it is saved here and restored at
		// the end.
		int tempNFolds = nFolds;
		/*
		 * Sanity check: when using K-Fold CrossValidation check that the number of folds does not exceed the number of available instances for training
		 */
		if (nFolds > training.numInstances())
			nFolds = training.numInstances();
		/*
		 * Stratify in order to generate a correct and shuffled crossvalidation sequence
		 */
		training.stratify(nFolds);
		int bestE = 0, bestC = 0;
		// errorRate is lower-is-better here, so the search starts at infinity and minimises it.
		double bestError = Double.POSITIVE_INFINITY;
		for (int C : cvalues) {
			double bestErrorC = Double.POSITIVE_INFINITY;
			int bestEC = 0, bestCC = 0;
			for (int e : expValues) {
				double avgFoldsError = 0;
				for (int fold = 0; fold < nFolds; fold++) {
					Instances trainData = training.trainCV(nFolds, fold);
					Instances testData = training.testCV(nFolds, fold);

					SMOreg svr = learnSMOReg(C, e, trainData);

					Evaluation eval = new Evaluation(testData);
					eval.evaluateModel(svr, testData);

					double ev = eval.errorRate();
					avgFoldsError += ev;
				}

				avgFoldsError /= nFolds;
				// The <= test keeps the later value on ties. The first worse exponent stops the
				// loop, so this assumes error falls and then rises.
				if (avgFoldsError <= bestErrorC) {
					bestErrorC = avgFoldsError;
					bestEC = e;
					bestCC = C;
				} else
					break;
			}
			// Likewise, the first C whose best error is worse stops the outer search.
			if (bestErrorC <= bestError) {
				bestError = bestErrorC;
				bestE = bestEC;
				bestC = bestCC;
			} else
				break;
		}
		C = bestC;
		exp = bestE;
		nFolds = tempNFolds;

	}

	public SMORegPoly() throws Exception {
		super();
		classifier = new SMOreg();
	}
	
	@Override
	public void build(Instances data) throws Exception {
		// Up to 3 C values × 4 exponents × nFolds fits run before the final fit, e.g. 36 fits with
		// 3 folds.
		gridsearchEC(data);
		PolyKernel kernel = new PolyKernel();
		// This uses the C and exponent chosen by the grid search.
		kernel.setOptions( ("-C 250007 -E " + exp).split(" ") );
		((SMOreg)classifier).setC(C);

		((SMOreg)classifier).setKernel(kernel);
		super.build(data);
	}
	
}
