/*
 * Sets up the inherited classifier as Weka's IBk nearest-neighbour learner, using ten neighbours
 * weighted by inverse distance (-I).
 */
package machinelearning.regression;

import weka.classifiers.lazy.IBk;

public class KNNRegressor extends Regressor{
	public KNNRegressor() throws Exception{
		super();
		classifier= new IBk();
		String[] options=new String[3];
		options[0]="-I";
		options[1]="-K"; // -K value
		options[2]="10"; // 10 number of neighbors
		classifier.setOptions(options);
	}
}
