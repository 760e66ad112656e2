/*
 * Turns a Log into numeric feature matrices for regression and classification. Each exam found in
 * a trace becomes one example, built from the part of the trace before it. toData assembles the
 * columns of the requested named views, in the order given, into one matrix plus a matching
 * schema. The two public builders pair that matrix with a target: numeric exam scores for
 * regression, string success labels for classification.
 */
package data;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import matrix.Utility;

/**
 * Vectorized version of the {@link Log} implemented with minimal details. 
 * This class support the classification and regression problems (no clustering). 
 * 
 *
 */
public class VectorizedLog extends AbstractVectorLog{


	public VectorizedLog(Log log) {
		super(log);
	}

	@Override
	void populate(Trace trace) {
	  
	  Iterator<Event> it = trace.iterator();
	  // end starts at -1 so that after the increment it holds the 0-based position of the current
	  // event; an exam that is the third event gives end = 2 and a subtrace built from index 1,
	  // the event just before it, while an exam that is the first event passes -1.
	  int end = -1;
	  while(it.hasNext()){
	      final Event e = it.next();
	      end++;
	      // Only exam events produce examples, so a trace with no exam adds nothing to view and a
	      // trace with two exams adds two.
	      if(e instanceof Exam){
		       Trace.SubTrace subtrace = trace.new SubTrace(end-1);
		       AbstractVectorLog.Example example = new AbstractVectorLog.Example(subtrace, (Exam)e); 
		       view.add(example);
	      }
	     
	      
	  }
		
	}
	
  /**
   * Given a list of views names, builds the joined data matrix and schema.
   * The grouping operator between views is the union.
   * 
   * @param views
   *            names of views to join
   * 
   * @return array holding the data matrix and the schema
   */
	private Object[] toData(String[] views){
	  double[][] cdata = null ;
	  String[]  cSchema = null ;
	  double[][] dataMatrix = null;
	  String[] schema = null;     
	
    // Each name picks a schema builder and a data builder; an unknown name is printed and aborts
    // the whole call with a RuntimeException, so no partial matrix is returned.
    for(String viewName : views) {    
      switch(viewName){
      case "activity":
          cSchema = toActivitySchema();
          cdata = toActivityView();
          break;
      case "activityStatus":
          cSchema = toActivityStatusSchema();
          cdata = toActivityStatusView();        
          break;
      case "performance":
        cSchema = toPerformanceSchema();
        cdata = toPerformanceView();
        break;
      // durationPerformance shares the performance schema; only its data builder differs.
      case "durationPerformance":
        cSchema = toPerformanceSchema();
        cdata = toDurationPerformanceView();
        break;  
      case "actionPerformance":
        cSchema = toActionPerformanceSchema();
        cdata = toActionDurationPerformanceView();
        break; 
      // The transition views build a fresh matrix from the log on every call and store it in the
      // inherited field, replacing any earlier one.
      case "transition":
        transitionMatrix = new TransitionMatrix(log);
        cSchema = toTransitionSchema(transitionMatrix);
        cdata = toTransitionView(transitionMatrix);
        break;
      case "transitionStatus":
        transitionMatrixStatus = new TransitionMatrixStatus(log);
        cSchema = toTransitionStatusSchema(transitionMatrixStatus);
        cdata = toTransitionStatusView(transitionMatrixStatus);
        break;
      case "actionActivityPerformance":
          cSchema = toActionDurationActivityPerformanceSchema();
          cdata = toActionDurationActivityPerformanceView();
          break;   
      case "durationActivityPerformance":
          cSchema = todurationActivityPerformanceSchema();
          cdata = todurationActivityPerformanceView();
          break;   
      case "success":
        cSchema = toSuccessSchema();
        cdata = toSuccessView();
        break;        
      default:   
        System.out.println(viewName);
        throw new RuntimeException("Unexisting view");      }
      
      // The first view seeds the result and later views are joined with Utility.concatenate in the
      // order listed; with an empty views array both returned entries stay null.
      if(dataMatrix == null){
        dataMatrix = cdata;
        schema = cSchema;
      }
      else{
        dataMatrix = Utility.concatenate(dataMatrix, cdata);
        schema = Utility.concatenate(schema, cSchema);      
      }
    }
    
    Object[] outObj = new Object[2];
    outObj[0] = dataMatrix; 
    outObj[1] = schema;
    
    return outObj;
	}


	@Override
	public Data toRegressionData(String[] views){
	  Object[] obj = toData(views);
	  double[][] dataMatrix  = (double[][])obj[0];
	  String[] schema  = (String[])obj[1];
	  
		double[] target = examScore();
		String targetSchema = examScoreSchema();
		return new Data( schema, dataMatrix, targetSchema, target );
	}
	
  public Data toClassificationData(String[] views){
    Object[] obj = toData(views);
    double[][] dataMatrix  = (double[][])obj[0];
    String[]  schema       = (String[])obj[1];
    
    String[] target = examSuccessScore();
    String targetSchema = examSuccessScoreSchema();
    return new Data( schema, dataMatrix, targetSchema, target );
  }


	/**
	 * Demonstration run: reads logExample.txt from the working directory, builds regression data
	 * from four views and prints the log and the result.
	 */
	public static void main(String[] args) throws IOException {
	  
	  String[] views = {"activity","performance","transition","success"};

		BufferedReader reader = new BufferedReader(new FileReader("logExample.txt"));
		Log log = new Log(reader);
		
		System.out.println(log);
		reader.close();

		VectorizedLog data = new VectorizedLog( log);
		Data dt =data.toRegressionData(views);
		
		System.out.println(dt);
		
	}

}
