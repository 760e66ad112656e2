/*
 * Runs cross-validated evaluations of regression and classification learners over combinations of
 * log views, driven by five command-line arguments. eval checks the arguments, echoes them to the
 * console, builds view configurations and, with standard output redirected to the report file,
 * calls run once per configuration. run parses and vectorizes the log, then evaluates each named
 * regressor on regression data and each named classifier on classification data through CVEval. It
 * prints the metrics both to the report, through System.out, and to the console, through
 * System.err.
 */
package main;

import data.Data;
import data.Log;
import data.VectorizedLog;

import evaluation.CVEval;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.TreeSet;

import machinelearning.classification.Classification;
import machinelearning.classification.J48;
import machinelearning.classification.Logistic;
import machinelearning.classification.NaiveBayes;
import machinelearning.classification.RandomForest;
import machinelearning.classification.SVM;
import machinelearning.classification.SVMPoly;
import machinelearning.classification.kNNClassifier;
import machinelearning.regression.BaggingRegressor;
import machinelearning.regression.KNNRegressor;
import machinelearning.regression.M5;
import machinelearning.regression.RandomSubSpaceRegressor;
import machinelearning.regression.Regressor;
import machinelearning.regression.SMOReg;
import machinelearning.regression.SMORegPoly;

public class ViTECVEval {

    /**
     * Expects args to hold the log path, comma-separated views, classifiers, regressors and the
     * report path, in that order; fewer than five entries fail with an index exception. An empty
     * view list is rejected, and either algorithm list may be empty only if the other is not.
     * Returns 1 once every configuration has been run.
     */
    public int eval(String[] args) throws Exception{
        String[] classType = new String[]{"KNN", "J48", "NB", "LOG", "SMO", "SMOPoly", "RF"};
        String[] regType = new String[]{"M5-R,-N,-U", "KNN", "RandomSpace", "SMOReg"};
        String[] views = "actionActivityPerformance,actionPerformance,activityStatus,durationPerformance,performance,success,transitionStatus".split(",");
        String log = "kometa04_11_2019.txt";
        float[] pcaList = new float[]{1};
        String reportFile = "Deliverbale.txt";
        // The default values above are all replaced by the arguments here, except pcaList, which
        // keeps its single value of 1.
        log = args[0];
        if(args[1].equals(""))
            throw new Exception("Specify at least one engineering schema!");
        else
            views = args[1].split(",");
        if(args[2].equals(""))
            classType = new String[0];
        else
            classType = args[2].split(",");
        if(args[3].equals(""))
            regType = new String[0];
        else
            regType = args[3].split(",");
        if((classType.length==0)&&(regType.length==0))
            throw new Exception("Specify at least one machine learning algorithm!");
        reportFile = args[4];
        System.out.println("Running ViTECEval with:\n");
        System.out.println("Log:"+log);
        System.out.print("Engineering schema:");
        for(String view : views)
            System.out.print(view+" ");
        System.out.print("\nClassification algorithms:");
        for(String type : classType)
            System.out.print(type+" ");
        System.out.print("\nRegression algorithms:");
        for(String type : regType)
            System.out.print(type+" ");
        System.out.println("\nReport:"+reportFile);

        //Generate configurations to be evaluated
        TreeSet<TreeSet2> currentViews = CVConfigurationUtility.getConfigurations(views);
        // Each PCA value opens the report file anew, which truncates it, so only the last pass's
        // output would remain if there were several values; with pcaList holding only 1 there is
        // exactly one pass.
        for(float pca : pcaList) {
            PrintStream out = System.out;
            FileOutputStream outputStream = new FileOutputStream(reportFile);
            PrintStream reportStream = new PrintStream(outputStream);
            // From here on, the System.out prints in run land in the report file, while the
            // System.err prints still reach the console.
            System.setOut(reportStream);
            try {
                for (TreeSet2 configuration : currentViews) {
                    // Each configuration becomes an array of view names, which run uses to choose
                    // which views feed the vectorized data.
                    String[] currentView = (String[]) configuration.toArray(new String[0]);
                    run(log,regType,classType, currentView,pca);
                }
            } finally {
                outputStream.close();
                // Restore console output only after the report stream is closed, even when a run
                // throws, so later prints do not reach a closed stream.
                System.setOut(out);
            }
        }
        return 1;
    }

    /**
     * Evaluates a specific view either with classification or regression of student performance.
     * @param log: path of the log file.
     * @param regType: list of regression algorithms to be tested.
     * @param classType: list of classification algorithms to be tested.
     * @param views: set of views to be tested.
     * @param pca: PCA threshold to be used in the evaluations.
     */
    private void run(String log, String[] regType, String[] classType, String[] views, float pca) throws Exception{
        System.err.print("*****Views:");
        System.out.print("*****Views:");
        for(String view : views){
            System.out.print(view+",");
            System.err.print(view+",");
        }
        System.out.println("");
        System.err.println("");

        System.out.println("*********Regression:");
        System.err.println("*********Regression:");
        // The log is read, parsed and vectorized again on every call, so each configuration pays
        // the full parsing cost.
        BufferedReader reader = new BufferedReader(new FileReader(log));
        Log log1 = new Log(reader);
        reader.close();
        VectorizedLog vectorizedLog = new VectorizedLog(log1);
        // Regression data is built first; the classification dataset is derived later from the
        // same vectorized log only if classifiers were requested.
        Data dataset = vectorizedLog.toRegressionData(views);
        CVEval cv = new CVEval(dataset,pca);
        Regressor reg=null;

        //Evaluate each requested regression algorithm
        if(regType.length>0) {
            for (String name : regType) {
                switch(name){
                    case "KNN":
                        reg = new KNNRegressor();
                        break;
                    case "Bagging":
                        reg = new BaggingRegressor();
                        break;
                    case "RandomSpace":
                        reg = new RandomSubSpaceRegressor();
                        break;
                    case "M5-N":
                    case "M5-U":
                    case "M5-R":
                    case "M5":
                    case "M5-N,-U":
                    case "M5-R,-U":
                    case "M5-R,-N":
                    case "M5-R,-N,-U":
                        // Removing the prefix leaves only the option flags, so M5-R,-N becomes
                        // -R,-N and plain M5 becomes an empty string.
                        reg = new M5(name.replace("M5",""));
                        break;
                    case "SMOReg":
                        reg = new SMOReg();
                        break;
                    case "SMORegPoly":
                        reg = new SMORegPoly();
                }
                // Index 0 holds the average MSE and index 1 the average MAE. Indices 2 to 10 hold
                // precision, recall and F-measure, each given for the two outcome classes and then
                // overall.
                double[] results = cv.eval(reg);
                System.out.println(reg.getName() + " AvgMSE:" + results[0] + " AvgMAE:" + results[1]);
                System.err.println(reg.getName() + " AvgMSE:" + results[0] + " AvgMAE:" + results[1]);
                System.out.println("precBocciato" + results[2] + "\t precPromosso" + results[3] + "\t prec" + results[4] + "\n" + "recBocciato" + results[5] + "\t recPromosso" + results[6] + "\t rec" + results[7] + "\n" + "fBocciato" + results[8] + "\t fPromossoo" + results[9]+ "\t f" + results[10]);
                System.err.println("precBocciato" + results[2] + "\t precPromosso" + results[3] + "\t prec" + results[4] + "\n" + "recBocciato" + results[5] + "\t recPromosso" + results[6] + "\t rec" + results[7] + "\n" + "fBocciato" + results[8] + "\t fPromossoo" + results[9]+ "\t f" + results[10]);
            }
        }
        System.out.println("*********Classification:");
        System.err.println("*********Classification:");

        //If there is some binary-classification algorithm to be tested, prepare the dataset as classification data
        if(classType.length>0) {
            // A fresh CVEval replaces the regression one, so the folds run on the classification
            // dataset built from the same views.
            dataset = vectorizedLog.toClassificationData(views);
            cv = new CVEval(dataset,pca);
            Classification classification=null;
            for (String name : classType) {
                switch(name){
                    case "KNN":
                        classification = new kNNClassifier();
                        break;
                    case "J48":
                        classification = new J48();
                        break;
                    case "NB":
                        classification = new NaiveBayes();
                        break;
                    case "LOG":
                        classification = new Logistic();
                        break;
                    case "SMO":
                        classification = new SVM();
                        break;
                    case "RF":
                        classification = new RandomForest();
                        break;
                    case "SMOPoly":
                        classification = new SVMPoly();
                }
                // Here index 0 holds the average error. Indices 1 to 9 follow the regression
                // layout for precision, recall and F-measure, shifted one position lower.
                double[] results = cv.eval(classification);
                System.out.println(classification.getName() + "\n" +"AvgE:" + results[0] + "\n" +"precBocciato" + results[1] + "\t precPromosso" + results[2]+"\t prec" + results[3] + "\n" + "recBocciato" + results[4] + "\t recPromosso" + results[5]+"\t rec" + results[6] + "\n" + "fBocciato" + results[7] + "\t fPromossoo" + results[8]+"\t f" + results[9]);
                System.err.println(classification.getName() + "\n" +"AvgE:" + results[0] + "\n" +"precBocciato" + results[1] + "\t precPromosso" + results[2]+"\t prec" + results[3] + "\n" + "recBocciato" + results[4] + "\t recPromosso" + results[5]+"\t rec" + results[6] + "\n" + "fBocciato" + results[7] + "\t fPromossoo" + results[8]+"\t f" + results[9]);

            }
        }
    }
}
