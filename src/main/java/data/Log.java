/*
 * Parses a text log into a list of traces of events and builds the Dictionary that maps event
 * names to indices. The header gives the scene names and a minimum score; that score is stored in
 * the static Exam.MINSCORE, so loading a log changes it for every user of Exam. Traces are then
 * read one block at a time, each framed by begin( and end( lines, until the reader runs out of
 * input.
 */
package data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

public class Log extends LinkedList<Trace> {

	private static final String OK= "Completata";
	private class NoTraceException extends Exception{
		private static final long serialVersionUID = 1L;
	}
	private class EmptyTraceException extends Exception{}
	private Dictionary dictionary = null;
	/**
	 * Counts only events accepted into a trace; skipped lines are not counted.
	 */
	private int numEvents = 0;

	public Log(BufferedReader reader) throws IOException{
		//first line is the label
		String line = reader.readLine();
		String[] parts = line.split(",");
		// The comma-separated names on the first line become the dictionary, with an extra "exam"
		// entry placed before them.
		setDictionary(parts);
		//second line is the min score 
		line = reader.readLine();
		parts = line.split(":");
		// Only the text after the first colon is parsed, so the line must contain one; a
		// non-number makes new Float throw NumberFormatException out of the constructor.
		Exam.MINSCORE = new Float(parts[1]);
		//read the rest of the file and create trace on the fly!
		int id = 0;
		do{
			try {
				Trace trace = traceExtraction(reader,id);
				// id grows only after a trace is returned, so empty blocks use no id and the ids
				// stay consecutive.
				id++;
				this.add(trace);
			} catch (EmptyTraceException e) {
				// A block whose lines were all skipped is dropped, and reading goes on with the
				// next block.
				continue;
			} catch (NoTraceException e){
				break;
			}
		}while(true);
	}
	
	public Log(BufferedReader reader, Dictionary dictionary) throws IOException{
		//first line is the label
		String line = reader.readLine();
		String[] parts = line.split(":");
		// The given dictionary is used as it is; the first line is only consumed.
		this.dictionary = dictionary;
		//second line is the min score 
		line = reader.readLine();
		parts = line.split(":");
		Exam.MINSCORE = new Float(parts[1]);
		//read the rest of the file and create trace on the fly!
		int id = 0;
		do{
			try {
				Trace trace = traceExtraction(reader,id);
				id++;
				this.add(trace);
			} catch (EmptyTraceException e) {
				continue;
			} catch (NoTraceException e){
				break;
			}
		}while(true);
	}

	private void setDictionary(String[] sceneSet) {
		// The "exam" entry goes first, e.g. a header "a,b" gives the list exam, a, b.
		LinkedList<String> list = new LinkedList<String>();
		list.add("exam");
		for(String scene : sceneSet)
			list.add(scene);
		this.dictionary = new Dictionary(list);
	}

	private Trace traceExtraction(BufferedReader reader, int id) throws NoTraceException, EmptyTraceException, IOException {
		try{
			String line = reader.readLine();
			// The first line of a block is expected as begin(code); stripping begin( and ) leaves
			// the code that names the trace.
			line = line.replace("begin(", "");
			String code = line.replace(")", "");
			String[] fields = null;
			line = reader.readLine();
			Trace accumulator = new Trace(code,id);
			// Every line up to the one containing end( is one event; if readLine returns null
			// first, contains throws NullPointerException, and the partly read trace is discarded.
			while(!line.contains("end(")){
				fields = line.split(",");
				try{
					Event e = null; 
					if(fields[0].equals("scene")){
						// A scene line holds: scene, scene id (looked up in the dictionary), start
						// time, status text, duration, number of actions; the status is true only
						// when the text equals OK.
						e = new Scene(fields[0],dictionary.get(fields[1]),new Long(fields[2]),new Float(fields[4]),fields[1],fields[3].equals(OK),new Integer(fields[5]));
					}
					else{
						// Any other line is an exam whose first field is both its name and its
						// dictionary key.
						e = new Exam(fields[0],dictionary.get(fields[0]),new Long(fields[2]),new Float(fields[4]),new Short(fields[1]), new Float(fields[3]));
						if(e.getDuration() == 0 && ((Exam)e).getScore() == 0){
							throw new Exception("Exam Exception");
						}
					}
					if(e instanceof Scene && ((Scene)e).toFilter())
						throw new Exception("To filter "+e.toString());
					accumulator.add(e);
					numEvents++;
				}catch(Exception e){
					// Any failure on one line, such as bad numbers, too few fields or a rejected
					// event, skips only that line, and the trace goes on.
					System.err.println("Skip "+line);
				}
				line = reader.readLine();
			}
			if(accumulator.isEmpty()){
				throw new EmptyTraceException();
			}
			else
				return accumulator;
		}
		catch(NullPointerException e){
			// Only a null line reaches here, since event parsing catches its own exceptions, so
			// this marks the end of input.
			throw new NoTraceException();
		}
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	public static void main (String[] args) throws IOException{
		BufferedReader reader = new BufferedReader( new FileReader( "logExampleTrain.txt"));
		Log log = new Log(reader);
		System.out.println(log);
		reader.close();
		for (Trace t : log){
			Trace.SubTrace sub = t.convertToSubTrace();
			System.out.println("*****");
			double[] activity = sub.toActivitySpace(log.dictionary);
			for (int j=0;j<activity.length;j++)
				System.out.print(log.getDictionary().get(j)+"\t");
			System.out.println("");
			for (int i=0; i< activity.length;i++)
				System.out.print(activity[i]+"\t");
			System.out.println("");
			double[] performance = sub.toPerformanceSpace(log.dictionary);
			System.out.println("Size \t Duration \t Time DifferenceMin \t Time DifferenceMax \t Time DifferenceMean \t Time DifferenceMedian\n");
			for (int i=0; i< performance.length;i++)
				System.out.print(performance[i]+"\t");
			System.out.println("");
			// The matrix is rebuilt from the whole log on every pass, and its Couple order fixes
			// the column order of transition.
			TransitionMatrix transitionMatrix = new TransitionMatrix(log);
			double[] transition = sub.toTransitionSpace(transitionMatrix,log.dictionary);
			for (Object x: transitionMatrix){
				Couple c= (Couple) x;
				System.out.print(c.getName(log.getDictionary())+"\t");
			}
				
			System.out.println("");
			for (int i=0; i< transition.length;i++)
				System.out.print(transition[i]+"\t");
			System.out.println("");
			System.out.println("*****");
		}
		
	}

}
