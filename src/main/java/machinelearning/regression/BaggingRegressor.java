/*
 * Sets up the inherited classifier as a Weka Bagging ensemble of ten bagged models. Regressor
 * supplies training and prediction.
 */
package machinelearning.regression;

import weka.classifiers.meta.Bagging;

public class BaggingRegressor extends Regressor{

	public BaggingRegressor() throws Exception {
		super();
		classifier = new Bagging();
		String[] options = new String[2];
		options[0] = "-I"; // -I value
		options[1] = "10"; // 10 number of bagged predictors
		classifier.setOptions(options);
	}
}
