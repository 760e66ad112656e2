/*
 * Computes error measures over a list of pairs. Each pair is an ArrayList with the true target at
 * index 0 and the prediction at index 1. toString reports all four measures together.
 */
package machinelearning.regression;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class RegressionVector implements Serializable {

	private LinkedList<ArrayList<Double>> yPredYList;
	
	public RegressionVector( LinkedList<ArrayList<Double>> yPredYList ) {
		// Keeps a reference to the caller's list, not a copy, so later changes to that list change
		// every result.
		this.yPredYList = yPredYList;
	}
	
	public double mae(){
		double mae = 0.;
		for(ArrayList<Double> couple: yPredYList)
			mae += Math.abs(couple.get(0) - couple.get(1));
		
		// An empty list divides 0 by 0 and gives NaN. rmse and rrmse behave the same way.
		mae /= yPredYList.size();
		return mae;
	}
	
	public double rmse(){
		double rmse = 0.;
		for(ArrayList<Double> couple: yPredYList){
			double d = (couple.get(0) - couple.get(1));
			rmse += Math.pow(d,2.);
		}
		
		rmse /= yPredYList.size();
		return Math.sqrt(rmse);
		
	}

	public double smape(){
		double smape = 0.;
		double sum1 = 0.;
		double sum2 = 0.;
		
		for(ArrayList<Double> couple: yPredYList){
			double d = (couple.get(0) - couple.get(1));
			sum1 += Math.abs(d);
			d = Math.abs( couple.get(0) + couple.get(1) );
			sum2 += d;
		}
		
		// Total absolute error divided by the total of |y + prediction|. For example, pairs (10,8)
		// and (4,6) give 4/28 ≈ 0.143.
		smape = sum1 / sum2;
		
		return smape;
	}
	
	public double rrmse(){
		double avgy = 0.;
		for(ArrayList<Double> couple: yPredYList)
			avgy += couple.get(0);
		
		avgy /= yPredYList.size();
		
		double sum1 = 0.;
		double sum2 = 0.;
		for(ArrayList<Double> couple: yPredYList){
			sum1 += Math.pow( (couple.get(0) - couple.get(1)), 2. );
			sum2 += Math.pow( (avgy - couple.get(0)), 2. );
		}
		
		// Squared error relative to the squared spread of the targets around their mean. A model
		// that always predicts the mean scores 1, and lower values are better.
		double rrmse = sum1 / sum2;
		rrmse = Math.sqrt( rrmse );
		
		return rrmse;
	}
	
	@Override
	public String toString(){
		String str = "";
		str += "Size:" + yPredYList.size() + "\n";
		str += "mae in hours:" + mae() + "\n"; 
		str += "rmse:" + rmse() + "\n";
		str += "smape:" + smape() + "\n";
		str += "rrmse:" + rrmse();
		return str;
	}
}
