/*
 * Builds a Weka Instances holding exactly one example: a numeric attribute for each descriptive
 * name, followed by a final score attribute that serves as the class and is left missing for
 * prediction.
 */
package data;

import machinelearning.regression.PCATransformer;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class SingleData extends Data {

	public SingleData(String[] descriptiveSpace, double[] descriptiveData, String targetSpace) {
		int numExamples = 1;
		FastVector featureVector = new FastVector();
		int i;
		int id=1;
		// Names get a 1-based suffix, e.g. {"size","duration"} gives size_1 and duration_2; a null
		// descriptiveSpace leaves only score, which then sits at index 0.
		try{
			for (i = 0; i < descriptiveSpace.length;i++)
				featureVector.addElement(new Attribute(descriptiveSpace[i]+"_"+(id++), i));
		}
		catch(NullPointerException e){}
		// A { makes score nominal: the text after it, with } and spaces removed, is split on
		// commas, so "x {0, 1}" gives the values 0 and 1; otherwise score is numeric.
		if(targetSpace.indexOf("{") != -1){
			FastVector attributeValues = new FastVector();
			String valuesText = targetSpace.substring(targetSpace.indexOf("{")+1);
			valuesText = valuesText.replace("}", "");
			valuesText = valuesText.replace(" ", "");
			String[] values = valuesText.split(",");
			for (String v:values)
				attributeValues.addElement(v);
			try{
				featureVector.addElement(new Attribute("score", attributeValues, descriptiveSpace.length));
			}
			catch(NullPointerException e){
				featureVector.addElement(new Attribute("score", attributeValues, 0));
			}
		}
		else
			try{
				featureVector.addElement(new Attribute("score", descriptiveSpace.length));
			}
		catch(NullPointerException e){
			featureVector.addElement(new Attribute("score", 0));
		}
		int attributeSize = featureVector.size();
		data = new Instances("data", featureVector, numExamples);
		data.setClassIndex(featureVector.size()-1);
		Instance instance = new Instance(attributeSize); 
		instance.setDataset(data);
		try{
			// descriptiveData must hold at least one value per name.
			for (int c=0;c<attributeSize-1;c++)
				instance.setValue(c, descriptiveData[c]);
		}
		catch(NullPointerException e){}
		// The class value is left missing because it is what a model predicts.
		instance.setMissing(attributeSize-1);
		data.add(instance);
	}

	/**
	 * Returns the single instance after the PCA transform; if pca is null or the transform throws,
	 * the untransformed instance is returned instead.
	 */
	public Instance instance(PCATransformer pca) throws RuntimeException {
		if (data.numInstances()!=1)
			throw new RuntimeException("Failing generating one instance for the predictive scope!");
		try{
		return pca.apply(data).instance(0);
		}
		catch(NullPointerException e){
		}catch(Exception e){}
		return data.instance(0);
	}
}
