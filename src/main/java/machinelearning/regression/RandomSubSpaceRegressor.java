/*
 * Sets up the inherited classifier as Weka's RandomSubSpace ensemble, in which each base model is
 * trained on a random subset of attributes.
 */
package machinelearning.regression;

import weka.classifiers.meta.RandomSubSpace;

public class RandomSubSpaceRegressor extends Regressor{

	public RandomSubSpaceRegressor() throws Exception {
		super();
		classifier=new RandomSubSpace();
		String[] options = new String[2];
		options[0] = "-I"; // -I value
		options[1] = "10"; // 10 number of iterations

		classifier.setOptions(options);
	}
}
