/*
 * Holds one trace of events in order and, through the inner SubTrace, turns it into fixed-length
 * feature vectors. convertToSubTrace covers the events from 0 through the last one. Each
 * to...Space method reads the enclosing list's events in that range. It either counts them by
 * dictionary index or status index, or reduces their times, durations or action counts to summary
 * statistics. Vector lengths depend only on the dictionary size or the matrix size, so traces
 * built with the same dictionary and matrices line up column by column.
 */
package data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

class Trace extends ArrayList<Event>{

	private String name;
	private int id;
	
	Trace(String name, int id){
		super();
		this.id = id;
		this.name = name;
	}
	
	int getId(){
		return this.id;
	}
	
	String getName(){
		return this.name;
	}

	public String toString(){
		return super.toString()+"\n";
	}	
	
	/**
	 * Views the enclosing trace's events from idStartingEvent to idEndingEvent, both inclusive.
	 */
	class SubTrace implements Serializable{
		private static final int idStartingEvent = 0;
		private int idEndingEvent;

		SubTrace(int idEndingEvent) {
			this.idEndingEvent = idEndingEvent;
		}

		/**
		 * Counts occurrences of each dictionary index, e.g. indices 1, 2, 1 give 0, 2, 1 for three
		 * entries; every index must be below dictionary.size().
		 */
		double[] toActivitySpace(Dictionary dictionary) {
			double []features = new double[dictionary.size()];
			for (int i = idStartingEvent; i <= idEndingEvent; i++) {
				features[get(i).getIndex()]++; 
			}
			return features;
		}
		
		/**
		 * Counts by getStatusIndex, which splits each index into two slots, so n dictionary
		 * entries give 2n-1 entries.
		 */
		double[] toActivityStatusSpace(Dictionary dictionary) {
			//-1 prima attiv a 0, e' stata completata, altrimenti non è stata completata!
			double []features = new double[(dictionary.size()*2)-1];
			for (int i = idStartingEvent; i <= idEndingEvent; i++) {
				features[get(i).getStatusIndex()]++; 
			}
			return features;
		}

		//0-Size, 1-Duration, 2-DifferencTimeMin, 3-DifferencTimeMax, 4-DifferencTimeMean, 5-DifferencTimeMedian
		double[] toPerformanceSpace(Dictionary dictionary) {
			double[] features = new double[6];
			// An empty subtrace returns all zeros.
			if(idEndingEvent == -1)
				return features;
			//SIZE
			int size = idEndingEvent - idStartingEvent + 1;
			features[0]=size;
			//DURATION
			long duration = get(idEndingEvent).getStartingTime()-get(idStartingEvent).getStartingTime();
			features[1]=duration;
			//WAITING TIME
			long[] timeDelta = new long[idEndingEvent - idStartingEvent];
			long start = get(idStartingEvent).getStartingTime();
			long end = -1; 
			//N.B. if a trace is long 1 event (idStartingEvent == idEndingEvent) then we don't enter in the loop
			for(int i=idStartingEvent+1,i1=0;i<=idEndingEvent;i++,i1++){
				end = get(i).getStartingTime();
				timeDelta[i1]=(end - start);
				start=end;
			}
			Arrays.sort(timeDelta);
			try{
				features[2] = timeDelta[0];
				features[3] = timeDelta[timeDelta.length-1];
				//MEAN
				double mean = 0;
				for (double time: timeDelta){
					mean = mean +time;
					}
				mean = mean/timeDelta.length;
				features[4] = mean;
				//MEDIAN
				long median = timeDelta[timeDelta.length/2];
				features[5] = median;
			}
			catch(IndexOutOfBoundsException e){
				for(int i =2; i<=5; i++){
					features[i] = 0;
				}
			}
			return features;			
		}	
		
		//0-Size, 1-TotalDuration, 2-DurationMin, 3-DurationMax, 4-DurationMean, 5-DurationMedian
		double[] toDurationPerformanceSpace(Dictionary dictionary) {
			double[] features = new double[6];
			if(idEndingEvent == -1)
				return features;
			
			//SIZE
			int size = idEndingEvent - idStartingEvent + 1;
			features[0]=size;
			//DURATION
			float[] timeDelta = new float[(idEndingEvent - idStartingEvent+1)];
			float duration=0,d;
			for(int i=idStartingEvent,j=0;i<=idEndingEvent;i++){
				d=get(i).getDuration();
				duration+=d;
				timeDelta[j++]=d;
			}
			features[1]=duration;
			Arrays.sort(timeDelta);
			try{
				features[2] = timeDelta[0];
				features[3] = timeDelta[timeDelta.length-1];
				//MEAN
				double mean = 0;
				for (double time: timeDelta){
					mean = mean +time;
					}
				mean = mean/timeDelta.length;
				features[4] = mean;
				//MEDIAN
				float median = timeDelta[timeDelta.length/2];
				features[5] = median;
			}
			catch(IndexOutOfBoundsException e){
				for(int i =2; i<=5; i++){
					features[i] = 0;
				}
			}
			return features;			
		}			
		
		//0-Size, 1-TotalActions, 2-ActionsMin, 3-ActionsMax, 4-ActionsMean, 5-ActionsMedian
		double[] toActionDurationPerformanceSpace(Dictionary dictionary) {
			double[] features = new double[6];
			if(idEndingEvent == -1)
				return features;
			
			//SIZE
			int size = idEndingEvent - idStartingEvent + 1;
			features[0]=size;
			//ACTIONS
			float[] numActionsDelta = new float[(idEndingEvent - idStartingEvent+1)];
			float numActions=0,d;
			for(int i=idStartingEvent,j=0;i<=idEndingEvent;i++){
				d=get(i).getNumActions();
				numActions+=d;
				numActionsDelta[j++]=d;
			}
			features[1]=numActions;
			Arrays.sort(numActionsDelta);
			try{
				features[2] = numActionsDelta[0];
				features[3] = numActionsDelta[numActionsDelta.length-1];
				//MEAN
				double mean = 0;
				for (double time: numActionsDelta){
					mean = mean +time;
					}
				mean = mean/numActionsDelta.length;
				features[4] = mean;
				//MEDIAN
				float median = numActionsDelta[numActionsDelta.length/2];
				features[5] = median;
			}
			catch(IndexOutOfBoundsException e){
				for(int i =2; i<=5; i++){
					features[i] = 0;
				}
			}
			return features;			
		}			
		
			
		//				attività : cumulativa - media - min - max - mediana					
		double[] todurationActivityPerformanceSpace(Dictionary dictionary) {
			double[] features = new double[dictionary.size()*5];
			int iF=0;
			for(int j=0; j<dictionary.size();j++){
				float tot = 0;
				ArrayList<Float> list= new ArrayList<Float>();
				for (int i = idStartingEvent; i <= idEndingEvent; i++) {
					Event e = get(i);
					if(e.getIndex()==j){
						float d=e.getDuration();
						tot+=d; 
						list.add(d);
					}
				}
				//TOTAL DURATION
				features[iF++]=tot;
				//MEAN
				if(list.size()==0)
					features[iF++]=tot;
				else
					features[iF++]=(tot/(double)list.size());
				Collections.sort(list);
				try{
				//MIN
				features[iF]=list.get(0);
				}
				catch(IndexOutOfBoundsException e){
				features[iF]=0;}
				iF++;
				//MAX
				try{
					features[iF]=list.get(list.size()-1);
					}
					catch(IndexOutOfBoundsException e){
					features[iF]=0;}
					iF++;
				//MEDIAN
				try{
						features[iF]=list.get(list.size()/2);
						}
						catch(IndexOutOfBoundsException e){
						features[iF]=0;}
						iF++;

			}
			return features;
		}	
		
		//				attività : cumulativa - media - min - max - mediana					
		double[] toActionDurationActivityPerformanceSpace(Dictionary dictionary) {
			double[] features = new double[dictionary.size()*5];
			int iF=0;
			for(int j=0; j<dictionary.size();j++){
				float tot = 0;
				ArrayList<Float> list= new ArrayList<Float>();
				for (int i = idStartingEvent; i <= idEndingEvent; i++) {
					Event e = get(i);
					if(e.getIndex()==j){
						float d=e.getNumActions();
						tot+=d; 
						list.add(d);
					}
				}
				//TOTAL
				features[iF++]=tot;
				//MEAN
				if(list.size()==0)
					features[iF++]=tot;
				else
					features[iF++]=(tot/(double)list.size());
				Collections.sort(list);
				try{
				//MIN
				features[iF]=list.get(0);
				}
				catch(IndexOutOfBoundsException e){
				features[iF]=0;}
				iF++;
				//MAX
				try{
					features[iF]=list.get(list.size()-1);
					}
					catch(IndexOutOfBoundsException e){
					features[iF]=0;}
					iF++;
				//MEDIAN
				try{
						features[iF]=list.get(list.size()/2);
						}
						catch(IndexOutOfBoundsException e){
						features[iF]=0;}
						iF++;

			}
			return features;
		}	
		
		/**
		 * Counts this subtrace's consecutive index pairs, then keeps only the pairs the matrix
		 * lists, in its iteration order, and drops the rest. For example, indices 1, 2, 1 count
		 * 1→2 once and 2→1 once.
		 */
		double[] toTransitionSpace(TransitionMatrix transitionMatrix, Dictionary dictionary) {
			double features[] = new double[transitionMatrix.size()];
			if(idEndingEvent == -1)
				return features;
			int[][] exampleTransitionMatrix = new int[dictionary.size()][dictionary.size()];
			Event first = get(idStartingEvent);
			for (int i = idStartingEvent + 1; i <= idEndingEvent; i++) {
				Event second = get(i);
				exampleTransitionMatrix[first.getIndex()][second.getIndex()]++;
				first = second;
			}
			int i=0;
			for (Object x: transitionMatrix){
				Couple c = (Couple)x;
				features[i]=exampleTransitionMatrix[c.row][c.col];
				i++;
			}
			return features;
		}

		/**
		 * Same as toTransitionSpace, but over status indices and CoupleStatus pairs.
		 */
		double[] toTransitionStatusSpace(TransitionMatrixStatus transitionMatrix, Dictionary dictionary) {
			double features[] = new double[transitionMatrix.size()];
			if(idEndingEvent == -1)
				return features;
			int[][] exampleTransitionMatrix = new int[(dictionary.size()*2)-1][(dictionary.size()*2)-1];
			Event first = get(idStartingEvent);
			for (int i = idStartingEvent + 1; i <= idEndingEvent; i++) {
				Event second = get(i);
				exampleTransitionMatrix[first.getStatusIndex()][second.getStatusIndex()]++;
				first = second;
			}
			int i=0;
			for (Object x: transitionMatrix){
				CoupleStatus c = (CoupleStatus)x;
				features[i]=exampleTransitionMatrix[c.row][c.col];
				i++;
			}
			return features;
		}
		
		

		/**
		 * Gives the percentage of completed occurrences for each scene index, counting only Scene
		 * events. Index 0 is left out, so entry i-1 belongs to index i; three occurrences with two
		 * completed give 66.67, and an index that never occurs gives 0.
		 */
		double[] toSuccessSpace(Dictionary dictionary) {
			double[] features = new double[dictionary.size()];
			double[] successFeatures = new double[dictionary.size()];
			for (int i = idStartingEvent; i <= idEndingEvent; i++) {
				Event e = get(i);
				if(e instanceof Scene){
					features[e.getIndex()]++;
					if(((Scene)e).getStatus())
						successFeatures[e.getIndex()]++; 
				}
			}
			double success[] = new double[dictionary.size()-1];
			for(int i=1;i<features.length;i++){
				if(features[i]!=0)
					success[i-1]=(successFeatures[i]/features[i])*100; 
			}
			return success;
		}
		
		/**
		 * Each event is preceded by a comma and a line break, so the text starts with ",\n".
		 */
		public String toString(){
			String output = "";
			for (int i = idStartingEvent; i <= idEndingEvent;i++)
					output = output+ ",\n"+get(i);
					return output;
		}
	}

	/**
	 * On an empty trace idEndingEvent is -1, and every vector method then returns zeros.
	 */
	SubTrace convertToSubTrace(){
		return new SubTrace(super.size()-1);
	}

}
