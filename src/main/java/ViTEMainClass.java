import java.io.IOException;
import java.util.LinkedList;

import main.OneExampleException;
import main.VITEKometaClassificationMainClass;
import main.ViTECVEval;

/**
 *
 * This is the ViTE API main class. As for the configuration parameters it scans the command line input.
 * <br>
 * The 4 usage modalities are the following:
 * <ul>
 * <li>-eval &lt;LogPath&gt; &lt;SchemaList&gt; &lt;AlgorithmList&gt; &lt;ReportFile&gt;</li>
 * <li>-learn &lt;LogPath&gt; &lt;SchemaList&gt; &lt;ClassAlgorithm&gt; &lt;Out&gt;</li>
 * <li>–load &lt;ModelFile&gt;</li>
 * <li>-predict &lt;ModelFile&gt; &lt;Trace&gt;</li>
 * </ul>
 * <ul>
 * <li><b>LogPath</b> - input log file path</li>
 * <li><b>SchemaList</b> - list of schemas, e.g. actionActivityPerformance,performance,success (comma separated without spaces)</li>
 * <li><b>AlgorithmList</b> - list of algorithms, e.g. KNN,J48,NB,LOG,SMO,SMOPoly,RF (classification), M5,KNN,RandomSpace,SMOReg (regression) (comma separated without spaces)</li>
 * <li><b>ReportFile</b> - location of the output report file</li>
 * <li><b>ClassAlgorithm</b> - classification algorithm</li>
 * <li><b>Out</b> - serialization location</li>
 * <li><b>ModelFile</b> - the serialization file</li>
 * <li><b>Trace</b> - trace for which the prediction is calculated</li>
 * </ul>
 *
 */
public class ViTEMainClass {
public ViTEMainClass(){};

public static void main(String[] args) throws Exception{
	ViTEMainClass vite = new ViTEMainClass();
	String out;
	// Each option reads its arguments from fixed positions; no arguments, or too few for the
	// option, print the usage text like an unknown option.
	String option = args.length > 0 ? args[0] : "";
	int needed = option.equals("-eval") || option.equals("-learn") ? 5 : option.equals("-predict") ? 3 : 2;
	switch(args.length < needed ? "" : option){
	//		eval
	case "-eval":
		String log=args[1];
		String schema=args[2];
		String algorithms=args[3];
		String reportFile=args[4];
		vite.runEval(log, schema, algorithms, reportFile);
		System.out.println("Evalaution completed, report saved on " + reportFile);
		break;
		//learn
	case "-learn":
		log=args[1];
		schema=args[2];
		String algorithm=args[3];
		String serializefile=args[4];
		vite.runLearn(log, schema, algorithm, serializefile);
		System.out.println("Model learned and serialized on " + serializefile);
		break;
		//load
	case "-load":
		serializefile=args[1];
		vite.runLoad(serializefile);
		System.out.println("Model learned from " + serializefile);
		break;
		//predict
	case "-predict":
		serializefile=args[1];
		String trace=args[2];
		out=vite.runPredict(serializefile, trace);
		System.out.println("Predicted: "+out);
		break;
		//default
	default:
		System.out.println(message());
	}

}
/**
 * Reloads the model from the serialization file on every call, then predicts on the given trace.
 */
String runPredict(String serializationfile, String traceFile)
		throws OneExampleException, Exception {
	VITEKometaClassificationMainClass vite = runLoad(serializationfile);
	return vite.predict(traceFile);
}

public VITEKometaClassificationMainClass runLoad(String serializationFile)
		throws ClassNotFoundException, IOException {
	return new VITEKometaClassificationMainClass(serializationFile);
}

public  int runLearn(String log, String schema, String algorithm, String serializationFile) throws Exception{
	VITEKometaClassificationMainClass vite = new VITEKometaClassificationMainClass();
	// Unknown schema names are dropped with a note on stderr. If none is valid, an empty string is
	// passed on.
	schema=parseSchema(schema);
	algorithm=checkClassificationAlgorithm(algorithm);
	if(algorithm==null)
		throw new Exception("Specifiy a valid classification algorithm!");
	// learn expects exactly this order: log, schema, algorithm, serialization file. As in
	// runEval, the algorithm name is passed on as the list spells it.
	String[] args=new String[4];
	args[0]=log;
	args[1]=schema;
	args[2]=algorithm;
	args[3]=serializationFile;
	return vite.learn(args);
}

public  int runEval(String log, String schema, String algorithms, String reportFile) throws Exception {
	// alg[0] holds the regression list and alg[1] the classification list.
	String[] alg=parseAlgorithms(algorithms);
	String regressionAlgorithms=alg[0];
	String classificationAlgorithms=alg[1];
	schema=parseSchema(schema);
	ViTECVEval eval = new ViTECVEval();
	// The order here is classification before regression, the reverse of what parseAlgorithms
	// returns.
	String[] args=new String[5];
	args[0]=log;
	args[1]=schema;
	args[2]=classificationAlgorithms;
	args[3]=regressionAlgorithms;
	args[4]=reportFile;
	return eval.eval(args);
}

/**
 * Both checks match without regard to case and return the name as the list spells it, or null.
 */
private String checkRegressionAlgorithm(String algorithm){
	String[] list = "M5,KNN,RandomSpace,SMOReg".split(",");
	for(String s: list)
		if(s.equalsIgnoreCase(algorithm))
			return s;
	return null;
}
private String checkClassificationAlgorithm(String algorithm){
	String[] list = "KNN,J48,NB,LOG,SMO,SMOPoly,RF".split(",");
	for(String s: list)
		if(s.equalsIgnoreCase(algorithm))
			return s;
	return null;
}
/**
 * Exact, case-sensitive match against the known schema names.
 */
private boolean checkSchema(String schema){
	String[] list = "actionActivityPerformance,actionPerformance,activityStatus,durationPerformance,performance,success,transitionStatus".split(",");
	for(String s: list)
		if(s.equals(schema))
			return true;
	return false;
}
/**
 * Splits one mixed list into regression and classification lists. A name in both lists goes into
 * both, and unknown names are dropped silently. Example: "knn,J48,smoreg" gives regression
 * "KNN,SMOReg" and classification "KNN,J48".
 */
private String[] parseAlgorithms(String algs){
	LinkedList<String> regressionAlgs=new LinkedList<String>();
	LinkedList<String> classificationAlgs=new LinkedList<String>();
	for(String s: algs.split(",")){
		if(checkRegressionAlgorithm(s)!=null)
			regressionAlgs.add(checkRegressionAlgorithm(s));
		if(checkClassificationAlgorithm(s)!=null)
			classificationAlgs.add(checkClassificationAlgorithm(s));
	}
	String[] out=new String[2];
	// Strips the brackets and spaces of List.toString, e.g. "[KNN, M5]" becomes "KNN,M5". An empty
	// list gives "".
	out[0]=regressionAlgs.toString().replace("[", "").replace("]","").replace(" ","");
	out[1]=classificationAlgs.toString().replace("[", "").replace("]","").replace(" ","");
	return out;
}
private String parseSchema(String schema){
	LinkedList<String> schemaList=new LinkedList<String>();
	for(String s: schema.split(",")){
		if(checkSchema(s))
			schemaList.add(s);
		else
			System.err.println("Skip "+s);
	}
	// Same joining as in parseAlgorithms, giving e.g. "performance,success".
	return schemaList.toString().replace("[", "").replace("]","").replace(" ","");
}
private static String message(){
	String msg="Valid input parameters:\n";
	msg+="-eval <logpath> <schemaList> <algorithmList> <report>\n-learn <logpath> <schemaiList> <classificationAlgorithm> <serializationFile>\n\u2013load <serializationFile>\n-predict <serializationFile> <trace>\n";
	return msg;
}
}
