package data;

import java.util.LinkedList;
import java.util.List;

/**
 *
 * The aim is to create specialized views. The abstract class is utilized to
 * provide common methods.
 *
 *
 */
public abstract class AbstractVectorLog extends LinkedList<Trace>{
	/**
	 * One learning example: the descriptive sub-trace, paired with the following exam as the
	 * target.
	 */
	protected class Example{
		Trace.SubTrace descriptive;
		private Exam nextExam;
		Example(Trace.SubTrace descriptive, Exam nextExam){
			this.descriptive=descriptive;
			this.nextExam=nextExam;
		}
		public String toString(){
			return descriptive+"##"+nextExam+"\n";
		}
	}

	protected Log log;
	protected List<Example> view;
	/**
	 * populate is abstract and runs from this constructor, before any subclass field initializers
	 * have run. The matrices are nulled before the loop, so populate may still set them.
	 */
	public AbstractVectorLog(Log x) {
		view = new LinkedList<Example>();
		log = x;
		transitionMatrixStatus=null;
		transitionMatrix=null;
		for (Trace t : log)
			populate(t);
	}
	abstract void populate(Trace t);

	public String toString() {
		String s = "";
		for (Example e : view)
			s += e + "\n";
		return s;

	}

	/**
	 *
	 * Representation in the Activity Space, e.g. <a,b,c,d>
	 *
	 * @return n x size (dictionary)
	 */
	double[][] toActivityView() {
		// One row per example. Each row is replaced by the array toActivitySpace returns, so that
		// method sets the actual width.
		double[][] view1 = new double[view.size()][log.getDictionary().size()];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toActivitySpace(log.getDictionary());
			i++;
		}
		return view1;
	}

	/**
	 * names for the Activity Space
	 *
	 * @return log.getDictionary()
	 */
	String[] toActivitySchema() {
		String[] single = new String[log.getDictionary().size()];
		for (int j = 0; j < single.length; j++)
			single[j] = log.getDictionary().get(j);
		return single;
	}

	/**
	 *
	 * 6 measures of the duration performances
	 *
	 */
	double[][] toPerformanceView() {
		// Six columns, matching the six names in toPerformanceSchema.
		double[][] view1 = new double[view.size()][6];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toPerformanceSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	double[][] toDurationPerformanceView() {
		double[][] view1 = new double[view.size()][6];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toDurationPerformanceSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	/**
	 *
	 * 6 names for each measures of the duration performances
	 *
	 */
	String[] toPerformanceSchema() {
		String[] view1 = { "Size", "Duration", "TimeDifferenceMin",
				"TimeDifferenceMax", "TimeDifferenceMean",
				"TimeDifferenceMedian" };
		return view1;
	}

	/**
	 *
	 * 6 measures of the performances computed on the actions
	 *
	 */
	double[][] toActionDurationPerformanceView() {
		double[][] view1 = new double[view.size()][6];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toActionDurationPerformanceSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] toActionPerformanceSchema() {
		String[] view1 = { "SizeAction", "DurationAction", "TimeDifferenceMinAction",
				"TimeDifferenceMaxAction", "TimeDifferenceMean",
				"TimeDifferenceMedianAction" };
		return view1;
	}
	protected TransitionMatrix transitionMatrix;
	/**
	 *
	 * The transition matrix, one value for each couple of the given matrix
	 *
	 */
	double[][] toTransitionView(TransitionMatrix t) {
		// One column per couple. toTransitionSchema walks t in the same iteration order to name
		// these columns.
		double[][] view1 = new double[view.size()][t.size()];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toTransitionSpace(t,log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] toTransitionSchema(TransitionMatrix t){
		String[] view1 = new String[t.size()];

		int i = 0;
		Couple c;
		// Every element of t must be a Couple, or the cast throws.
		for (Object x:t){
			c=(Couple) x;
			view1[i] = c.getName(log.getDictionary());
			i++;
		}
		return view1;
	}
	/**
	 * Bidimensional view (|dictionary|* 2 - 1) - it says if an activity
	 * succeeded or not
	 *
	 * s(a,b,..) -- success and failure
	 *
	 */
	double[][] toActivityStatusView() {
		// Entry 0 gets one column and every other entry two (true, false). A dictionary of 4 gives
		// 7 columns; an empty dictionary gives size -1 and throws NegativeArraySizeException.
		double[][] view1 = new double[view.size()][log.getDictionary().size()*2-1];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toActivityStatusSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] toActivityStatusSchema() {
		String[] view1 = new String[log.getDictionary().size()*2-1];
		view1[0]=log.getDictionary().get(0);
		// Example with 7 slots: j runs 1..3, filling positions 1,2 then 3,4 then 5,6.
		for(int j=1; j<=(view1.length-1)/2; j++){
			view1[j*2-1] = log.getDictionary().get(j)+"true";
			view1[j*2] = log.getDictionary().get(j)+"false";
		}
		return view1;
	}
	protected TransitionMatrixStatus transitionMatrixStatus = null;

	/**
	 * Bidimensional view of transition-state
	 *
	 * - Transition (a,b,c) -&gt; (&lt;a,T&gt;,&lt;b,T&gt;,&lt;c,T&gt;,&lt;a,F&gt;,&lt;b,F&gt;,&lt;c,F&gt;,)
	 *
	 * - TransitionAction((aa,bb)) -&gt;
	 * (&lt;a,T&gt;,&lt;b,T&gt;,&lt;c,T&gt;,&lt;a,F&gt;,&lt;b,F&gt;,&lt;c,F&gt;,&lt;a&lt;a,T&gt;,&lt;a,F&gt;&gt;, &lt;a,T&gt;,&lt;b,F&gt;&gt;, ...)
	 *
	 */
	double[][] toTransitionStatusView(TransitionMatrixStatus t) {
		double[][] view1 = new double[view.size()][t.size()];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toTransitionStatusSpace(t,log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] toTransitionStatusSchema(TransitionMatrixStatus t) {
		String[] view1 = new String[t.size()];
		int i = 0;
		CoupleStatus c;
		for (Object x:t){
			c=(CoupleStatus) x;
			view1[i] = c.getName(log.getDictionary());
			i++;
		}
		return view1;
	}
	/**
	 * Percentage of success for each activity (the first dictionary entry
	 * is skipped) - from 0 to 1
	 *
	 */
	double[][] toSuccessView() {
		// Entry 0 of the dictionary has no column, so a dictionary of n gives n-1 values.
		double[][] view1 = new double[view.size()][log.getDictionary().size() - 1];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toSuccessSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] toSuccessSchema() {
		String[] view1 = new String[log.getDictionary().size() - 1];
		int j = 0;
		for (int i = 1; i < log.getDictionary().size(); i++) {
			String one = log.getDictionary().get(i);
			view1[j++] = one + "PercSuccess";
		}
		return view1;
	}
	/**
	 * - The total/average/min/max/median duration of each activity <br>
	 * Each trace is mapped in 5 * |dictionary| values.
	 *
	 */
	double[][] todurationActivityPerformanceView() {
		// Five values per entry, named in the order Total, Mean, Min, Max, Median.
		double[][] view1 = new double[view.size()][log.getDictionary().size()*5];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.todurationActivityPerformanceSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] todurationActivityPerformanceSchema() {
		String[] view1 = new String[log.getDictionary().size()*5];
		int j=0;
		for(int i=0; i<log.getDictionary().size(); i++){
			String one = log.getDictionary().get(i);
			view1[j++] = one+"Total";
			view1[j++] = one+"Mean";
			view1[j++] = one+"Min";
			view1[j++] = one+"Max";
			view1[j++] = one+"Median";

		}

		return view1;
	}
	double[][] toActionDurationActivityPerformanceView() {
		double[][] view1 = new double[view.size()][log.getDictionary().size()*5];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.descriptive.toActionDurationActivityPerformanceSpace(log.getDictionary());
			i++;
		}
		return view1;
	}
	String[] toActionDurationActivityPerformanceSchema() {
		String[] view1 = new String[log.getDictionary().size()*5];
		int j=0;
		for(int i=0; i<log.getDictionary().size(); i++){
			String one = log.getDictionary().get(i);
			view1[j++] = one+"TotalAction";
			view1[j++] = one+"MeanAction";
			view1[j++] = one+"MinAction";
			view1[j++] = one+"MaxAction";
			view1[j++] = one+"MedianAction";
		}

		return view1;
	}
	public abstract Data toRegressionData(String[] descriptiveSpace);

	/**
	 * all the examScore present in the trace
	 *
	 */
	double[] examScore() {
		double[] view1 = new double[view.size()];
		int i = 0;
		for (Example e : view) {
			view1[i] = e.nextExam.getScore();
			i++;
		}
		return view1;
	}

	/**
	 * name of the target
	 *
	 */
	String examScoreSchema() {
		return "examScoreExam";
	}

	/**
	 * for each example a boolean value: success when the score is at least
	 * Exam.MINSCORE, fail otherwise
	 *
	 * @return 1/0
	 */
	String[] examSuccessScore() {
		String[] view1 = new String[view.size()];
		int i = 0;
		for (Example e : view) {
			// The limit is inclusive: with MINSCORE 50, a score of 50 gives "1" and 49.9 gives
			// "0".
			view1[i] = e.nextExam.getScore() >= Exam.MINSCORE ? "1" : "0";
			i++;
		}
		return view1;
	}

	/**
	 * name of the target as string
	 *
	 */
	String examSuccessScoreSchema() {
		// Data reads the text inside the braces as the nominal class values "0" and "1". These
		// must match the values examSuccessScore produces.
		return "examSuccesscoreExam {0,1}";
	}

	/**
	 * Reports the number of examples in view, not the traces held by the list itself.
	 */
	@Override
	public int size(){
		return view.size();
	}

	/**
	 * True only if populate built a transition matrix.
	 */
	public boolean serializeTransitionMatrix(){
		if(transitionMatrix!=null)
			return true;
		return false;
	}
	public TransitionMatrix getTransitionMatrix(){
		return transitionMatrix;
	}
	public boolean serializeTransitionMatrixStatus(){
		if(transitionMatrixStatus!=null)
			return true;
		return false;
	}
	public TransitionMatrixStatus getTransitionMatrixStatus(){
		return transitionMatrixStatus;
	}

}
