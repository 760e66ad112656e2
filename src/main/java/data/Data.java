/*
 * Builds a Weka Instances set from a feature matrix and a target column: numeric in the first
 * constructor, nominal in the second. The target is appended as the last attribute, named "score",
 * and set as the class index.
 */
package data;

import java.io.Serializable;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 *
 * The Data class structure is utilized to build the weka.core.Instances
 * It provides the basics constructor for a N examples
 *
 *
 */
public class Data implements Serializable{
	protected Instances data;

	Data(){};
	public Data(String[] descriptiveSpace, double[][] x, String targetSpace,
			double[] y) {
		int numExamples = x.length;
		FastVector fvCategoryAttributes = new FastVector();
		// Attribute names get a running suffix from 1, e.g. "Size_1", "Duration_2". With a null
		// descriptiveSpace the thrown exception is caught, so "score" becomes the only attribute,
		// at index 0.
		int j = 1;
		try{
			for (int i = 0; i < descriptiveSpace.length; i++)
				fvCategoryAttributes.addElement(new Attribute(descriptiveSpace[i]+"_"+j++, i));
		}catch(NullPointerException e){};
		try{
			fvCategoryAttributes.addElement(new Attribute("score", descriptiveSpace.length));
		}catch(NullPointerException e){fvCategoryAttributes.addElement(new Attribute("score", 0));};

		// N is the feature count plus one for the score.
		int N = fvCategoryAttributes.size();
		/*
		 * Creates an empty set of instances.
		 */
		data = new Instances("data", fvCategoryAttributes,
				numExamples);
		data.setClassIndex(fvCategoryAttributes.size() - 1);

		for (int i = 0; i < numExamples; i++) {
			Instance iExample = new Instance(N);
			iExample.setDataset(data);
			try{
				// A null row throws before any value is set, so that example keeps only its score.
				for (int j1 = 0; j1 < N - 1; j1++)
					iExample.setValue(j1, x[i][j1]);
			}catch(NullPointerException e){}
			 iExample.setValue(N - 1, y[i]);
			data.add(iExample);
		}
	}

	public Data(String[] descriptiveSpace, double[][] x, String targetSpace,
			String[] y) {
		int numExamples = x.length;
		FastVector fvCategoryAttributes = new FastVector();
		int j = 1;
		try{
			for (int i = 0; i < descriptiveSpace.length; i++)
				fvCategoryAttributes.addElement(new Attribute(
						descriptiveSpace[i]+"_"+j++, i));

		}catch(NullPointerException e){}
		FastVector fvClassVal = new FastVector();
		// The nominal labels are read from the braces: "examSuccesscoreExam {0,1}" gives the
		// labels "0" and "1", and each y[i] must be one of them.
		String s = targetSpace.substring(targetSpace.indexOf("{") + 1);
		s = s.replace("}", "");
		s = s.replace(" ", "");

		for (String ss : s.split(","))
			fvClassVal.addElement(ss);

		try{
			fvCategoryAttributes.addElement(new Attribute("score", fvClassVal,descriptiveSpace.length));
		}catch(NullPointerException e){fvCategoryAttributes.addElement(new Attribute("score", fvClassVal,0));};

		int N = fvCategoryAttributes.size();
		/*
		 * Creates an empty set of instances.
		 */
		data = new Instances("data", fvCategoryAttributes,
				numExamples);
		data.setClassIndex(fvCategoryAttributes.size() - 1);

		for (int i = 0; i < numExamples; i++) {
			Instance iExample = new Instance(N);
			iExample.setDataset(data);
			try{
				for (int j1 = 0; j1 < N - 1; j1++)
					iExample.setValue(j1, x[i][j1]);
			}catch(NullPointerException e){}

			iExample.setValue(N - 1, y[i]);

			data.add(iExample);
		}
	}

	/*
	 * Export the attribute to weka data type.
	 */
	public Instances toArff() {
		// Returns the internal set itself, so changes to it affect this object.
		return data;
	}
	@Override
	public String toString(){
		return data.toString();
	}
}
