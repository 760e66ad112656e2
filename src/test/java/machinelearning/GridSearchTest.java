package machinelearning;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import machinelearning.regression.SMORegPoly;

import org.junit.Test;

import weka.classifiers.functions.SMO;
import weka.classifiers.functions.SMOreg;
import weka.classifiers.functions.supportVector.PolyKernel;
import weka.classifiers.functions.supportVector.RBFKernel;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * The grid searches keep the setting with the lowest cross-validated error, and the final model
 * is built with it.
 */
public class GridSearchTest {

	/** Rows of numeric attributes whose last value is the class, nominal {0,1} or numeric. */
	static Instances data(List<double[]> rows, boolean nominal) {
		FastVector attributes = new FastVector();
		for (int i = 0; i < rows.get(0).length - 1; i++)
			attributes.addElement(new Attribute("x" + i));
		FastVector labels = new FastVector();
		labels.addElement("0");
		labels.addElement("1");
		attributes.addElement(nominal ? new Attribute("y", labels) : new Attribute("y"));
		Instances data = new Instances("data", attributes, 0);
		data.setClassIndex(attributes.size() - 1);
		for (double[] row : rows)
			data.add(new Instance(1, row));
		return data;
	}

	@Test
	public void searchesKeepTheLowestErrorAndTheFinalModelUsesIt() throws Exception {
		// XOR: a linear kernel (exponent 1) gets half wrong, a quadratic one none.
		List<double[]> xor = new ArrayList<>();
		for (int i = 0; i < 8; i++)
			for (int x = -1; x <= 1; x += 2)
				for (int y = -1; y <= 1; y += 2)
					xor.add(new double[] {x * (1 + 0.05 * i), y * (1 + 0.03 * i), x * y > 0 ? 1 : 0});
		SVMPoly poly = new SVMPoly();
		poly.build(data(xor, true));
		SMO smo = (SMO) poly.getClassifier();
		assertEquals(8, smo.getC(), 0);
		assertEquals(2, ((PolyKernel) smo.getKernel()).getExponent(), 0);

		// Runs of five that alternate class: the widest kernel, gamma 0.25, cannot follow them.
		List<double[]> runs = new ArrayList<>();
		for (int i = 0; i < 40; i++)
			runs.add(new double[] {i, (i / 5) % 2});
		SVM rbf = new SVM();
		rbf.build(data(runs, true));
		smo = (SMO) rbf.getClassifier();
		assertEquals(8, smo.getC(), 0);
		assertEquals(1, ((RBFKernel) smo.getKernel()).getGamma(), 0);

		List<double[]> scores = new ArrayList<>();
		for (int i = 0; i < 30; i++)
			scores.add(new double[] {i, (i % 7) * 3 + i * i * 0.1});
		SMORegPoly regressor = new SMORegPoly();
		regressor.build(data(scores, false));
		assertEquals(16, ((SMOreg) regressor.getClassifier()).getC(), 0);
	}
}
