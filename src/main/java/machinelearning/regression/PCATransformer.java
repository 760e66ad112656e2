/*
 * Wraps a Weka PrincipalComponents filter that is set up from a training set's format. The filter
 * is applied to whole data sets, with attribute counts and names printed to stderr. The
 * transformer is serialized whole through Java object streams, so a fitted transform can be reused
 * on later data.
 */
package machinelearning.regression;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import weka.core.Instances;
import weka.filters.Filter;
import weka.filters.unsupervised.attribute.PrincipalComponents;

public class PCATransformer implements Serializable {
	// The value earlier builds computed, so that models they saved still load.
	private static final long serialVersionUID = 3571756520560668932L;

	private PrincipalComponents pca=new PrincipalComponents();
	
	public PCATransformer(float variance,Instances trainingdata) throws Exception{
		pca.setCenterData(true);
		// The -R option parsed on the next line sets the covered-variance fraction again,
		// replacing this value.
		pca.setVarianceCovered(1.);
		// -R is the variance to cover, -A 5 caps the terms in each new attribute name, -M -1 keeps
		// all components, and -C centres the data instead of standardising it.
		pca.setOptions( ("-R "+variance+" -A 5 -M -1 -C").split(" ") );
		// Only the data format is registered here. The components come from the first batch passed
		// through apply, and later calls reuse them.
		pca.setInputFormat(trainingdata);
	}
	
	public Instances apply(Instances instances) throws Exception{
		System.err.println("Before pca:"+instances.numAttributes());
		
		Instances output= Filter.useFilter (instances, pca);
		for(int i=0;i<output.numAttributes();i++){
			System.err.print(output.attribute(i).toString()+",");
		}
		System.err.println("\nAfter pca:"+output.numAttributes());
		return output;
	}
	
public void save( ObjectOutputStream out ) throws IOException{
		// Writes the whole object, including the filter's fitted state, so that load can restore
		// it.
		out.writeObject( this );
	}
	
	/**
	 * Reads back an object written by save.
	 */
	public static PCATransformer load( ObjectInputStream in ) throws IOException, ClassNotFoundException{
		return (PCATransformer) in.readObject();
	}
}
