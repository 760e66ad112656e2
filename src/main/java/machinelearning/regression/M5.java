/*
 * Wraps Weka's M5P model tree, configured from a comma-separated option string that is also
 * appended to the reported name.
 */
package machinelearning.regression;

import weka.classifiers.trees.M5P;

public class M5 extends Regressor {

	private String option;
	@Override
	public String getName(){
		return super.getName()+option;
	}
	public M5(String options) throws Exception {
		super();
		option=options;
		classifier=new M5P();
		// For example, "-M,4" becomes the options "-M" and "4".
		classifier.setOptions(options.split(","));
	}
}
