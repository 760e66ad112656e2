/*
 * Turns a log into a single feature row for a predictive model, assembled from named views.
 * populate wraps each trace as an Example spanning all of its events. todata joins the first row
 * of each requested view along with its column names. The two public methods then wrap that row in
 * a SingleData whose target is either the exam score or the success class. The transition matrices
 * are assigned after the super constructor returns, and the transition views read them.
 */
package data;

import matrix.Utility;

public class PrecomputedVectorizedLog extends AbstractVectorLog {

	public PrecomputedVectorizedLog(Log log, TransitionMatrix transitionMatrix, TransitionMatrixStatus transitionMatrixStatus) {
		super(log);
		this.transitionMatrix=transitionMatrix;
		this.transitionMatrixStatus=transitionMatrixStatus;
	}

	@Override
	void populate(Trace trace) {
		Trace.SubTrace subtrace = trace.convertToSubTrace();
		// convertToSubTrace spans every event of the trace; the second argument is left null.
		Example example = new Example(subtrace,null);
		view.add(example);
	}

	/**
	 * Returns two slots: slot 0 is the joined feature row and slot 1 the joined column names.
	 * Views are taken in the order given, so {"activity","success"} yields the activity columns
	 * followed by the success columns. An empty array leaves both slots null.
	 */
	private Object[] todata(String[] views) {
		double[][] cdata= null;
		String[] cSchema= null;
		double[] dataMatrix = null;
		String[] schema = null;
		for (String view: views){
		switch(view){
		case "success":
			cSchema=toSuccessSchema();
			cdata=toSuccessView();
			break;
		//TODO trovare il meccanismo per fare tale operazione solo quando necessario	
		case "performance":
			cSchema=toPerformanceSchema();
			//COlUMN 0: Size, COLUMN 1: Duration, COLUMN 2: Time Difference
			cdata=toPerformanceView();
			break;
		case "durationPerformance":
			cSchema=toPerformanceSchema();
			//COlUMN 0: Size, COLUMN 1: Duration
			cdata=toDurationPerformanceView();
			break;
		case "actionPerformance":
			cSchema=toActionPerformanceSchema();
			cdata=toActionDurationPerformanceView();
			break;
		case "activity":
			cSchema=toActivitySchema();
			cdata=toActivityView();
			break;
		case "activityStatus":
			cSchema=toActivityStatusSchema();
			cdata=toActivityStatusView();
			break;
		case "transition":
			cSchema=toTransitionSchema(transitionMatrix);
			cdata=toTransitionView(transitionMatrix);
			break;
		case "transitionStatus":
			cSchema=toTransitionStatusSchema(transitionMatrixStatus);
			cdata=toTransitionStatusView(transitionMatrixStatus);
			break;
		case "durationActivityPerformance":
			cSchema=todurationActivityPerformanceSchema();
			//per ogni  attività esiste la sua durata totale, la durata media, la durata minima, la durata massima e la durata mediana
			cdata=todurationActivityPerformanceView();
			break;
		case "actionActivityPerformance":
			cSchema=toActionDurationActivityPerformanceSchema();
			cdata=toActionDurationActivityPerformanceView();
			break;
			// Any name not listed stops the whole call with a RuntimeException.
			default: 
				throw new RuntimeException("Unexisting view");
		}
		// Only row 0 of each view is used, so the result describes one example; the first view
		// starts the row and later views are appended after it.
		if(dataMatrix==null){
			dataMatrix=cdata[0];
			schema=cSchema;
		}
		else{
			dataMatrix=Utility.concatenate(dataMatrix, cdata[0]);
			schema=Utility.concatenate(schema,cSchema);
		}
		}
		Object[] obj = new Object[2];
		obj[0]=dataMatrix;
		obj[1]=schema;
		return obj;
	}
	
	@Override
	public SingleData toRegressionData(String[] views) {
		Object[] obj = todata(views);
		double[] dataMatrix =(double[]) obj[0];
		String[] schema =(String[]) obj[1];
		// The target is the exam score as named by examScoreSchema.
		String targetSchema = examScoreSchema();
		return new SingleData(schema,dataMatrix,targetSchema);
	}
	
	public SingleData toClassificationData(String[] views) {
		Object[] obj = todata(views);
		double[] dataMatrix =(double[]) obj[0];
		String[] schema =(String[]) obj[1];
		// The features are the same as in toRegressionData; SingleData turns this target into a
		// nominal attribute when its text contains {.
		String targetSchema = examSuccessScoreSchema();
		return new SingleData(schema,dataMatrix,targetSchema);
	}
	
}
