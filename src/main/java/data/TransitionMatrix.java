package data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The (row, col) index pairs seen consecutively in at least one trace of the log. Their iteration
 * order fixes the transition feature positions.
 */
public class TransitionMatrix implements Iterable,Serializable {
	LinkedList validTransitions;

	public TransitionMatrix(Log log) {
        initialize();
        populate(log);
    }

	void initialize() {
		validTransitions = new LinkedList();
	}

	void populate(Log log) {
		int size = log.getDictionary().size();
		//TODO considerare matrici di interi
		boolean[][] transitions = new boolean[size][size];
		//Count all valid bigrams
		for (Trace trace: log){
			Iterator <Event> it = trace.iterator();
			//PARSE Trace with a stream (the first event and then the second one
			Event first = it.next();
			while(it.hasNext()){
				Event second = it.next();
				transitions[first.getIndex()][second.getIndex()]=true;
				first=second;
			}
		}
		//Translate the matrix in the collection of valid transitions
		for (int r=0; r<size;r++)
			for (int c=0;c<size;c++)
				if (transitions[r][c])
					validTransitions.add(new Couple(r,c));
	}

	@Override
	public Iterator<Couple> iterator() {
		 return validTransitions.iterator();
	}

	int size() {
		return validTransitions.size();
	}
    
    public void save(ObjectOutputStream out) throws IOException {
    	out.writeObject(this);    	
    }
    
    /**
     * Reads back an object written by save. Anything else fails the cast with ClassCastException.
     */
    public static TransitionMatrix load(ObjectInputStream in) throws IOException, ClassCastException, ClassNotFoundException{
    	return (TransitionMatrix)in.readObject();
    }

}
