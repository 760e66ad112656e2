package machinelearning.regression;

import weka.classifiers.functions.SMOreg;
import weka.classifiers.functions.supportVector.RBFKernel;

/**
 * SMOreg with an RBF kernel; SMORegPoly is the polynomial-kernel counterpart.
 */
public class SMOReg extends Regressor {

	public SMOReg() throws Exception {
		super();
		SMOreg smo = new SMOreg();
		RBFKernel kernel = new RBFKernel();
		// -C 250007 sets the kernel cache size and -G the gamma, SVM's starting value.
		kernel.setOptions("-C 250007 -G 0.125".split(" "));
		smo.setKernel(kernel);
		classifier = smo;
	}
}
