/*
 * Baseline regressor that learns the mean target value of the training data and returns it for
 * every instance, whatever its attributes.
 */
package machinelearning.regression;

import weka.core.Instance;
import weka.core.Instances;

public class DefaultRegression extends Regressor{
	
	private double defaultPrediction = 0.;
	
	public DefaultRegression() throws Exception {
		super();
	}
	
	@Override
	public void build( Instances data ) throws Exception {
		double avg = 0.;
		// The target is taken to be the last attribute. For example, targets 2, 4 and 9 average to
		// 5.
		int targetIndex = data.numAttributes() - 1;
		
		for( int i = 0; i < data.numInstances(); i++ ){
			avg += data.instance(i).value(targetIndex);
		}
		// An empty data set divides 0 by 0, so the stored prediction becomes NaN.
		avg /= data.numInstances();
		
		defaultPrediction = avg;
	}
	
	@Override
	public double classify(Instance instance) throws Exception {

		return defaultPrediction;
	}

	
	
}
