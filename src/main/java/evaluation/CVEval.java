/*
 * Runs k-fold cross-validation over a Data set converted to Weka instances, for either a regressor
 * or a classifier. Each constructor converts the data, tries to reduce it with PCA and stratifies
 * the instances into k folds; the first two use one fold per instance, and the second also
 * reweights instances to balance two classes. An eval method then trains on each fold's training
 * part and tests on the held-out part. It pools errors and a 2x2 confusion matrix over all folds
 * and derives per-class and weighted precision, recall and F-measure from them.
 */
package evaluation;

import data.Data;
import data.Exam;

import java.io.Serializable;

import machinelearning.classification.Classification;
import machinelearning.regression.PCATransformer;
import machinelearning.regression.Regressor;

import weka.classifiers.Evaluation;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Implement leave-one-out cross evaluation
 * 
 * 
 */
public class CVEval implements Serializable {

    /**
     * Converted, possibly PCA-reduced and stratified data shared by every eval call; folds are cut
     * from it with trainCV and testCV.
     */
    private Instances instances;
    /**
     * Number of folds, fixed by the constructor and used both for stratify and for every fold
     * loop.
     */
    private int k;

    /**
     * Constructor.
     * 
     * @param data
     *            dataset
     * @param pcaVar
     *            variance percentage to keep for PCA
     */
    public CVEval(Data data, float pcaVar) {
        Instances dt = data.toArff();
        PCATransformer pca = null;

        // PCA is attempted only for a fraction in (0, 1]; otherwise, or if the transformer cannot
        // be built, pca stays null, apply throws, and the catch below keeps the untransformed
        // data.
        if (pcaVar > 0 && pcaVar <= 1.0)
            try {
                pca = new PCATransformer(pcaVar, dt);
            } catch (Exception e) {
                System.out.println(e.toString());
            }

        try {
            instances = pca.apply(dt);
        } catch (Exception e) {
            instances = dt;
        }
        System.out.println("Attributes:" + instances.numAttributes());
        // One fold per instance gives leave-one-out: 50 instances yield 50 folds with one test
        // instance each.
        k = instances.numInstances();
        instances.stratify(k);
    }

    /**
     * Constructor.
     * <p>
     * Constructor with weighing database for imbalance problem.
     * 
     * @param data
     *            dataset
     * @param pcaVar
     *            variance percentage to keep for PCA
     * @param weighting
     *            empty useless variable, only alternate to the other
     *            constructor
     */
    public CVEval(Data data, float pcaVar, boolean weighting) {
        Instances dt = data.toArff();
        PCATransformer pca = null;

        if (pcaVar > 0 && pcaVar <= 1.0)
            try {
                pca = new PCATransformer(pcaVar, dt);
            } catch (Exception e) {
                System.out.println(e.toString());
            }

        try {
            instances = pca.apply(dt);
        } catch (Exception e) {
            instances = dt;
        }

        System.out.println("Attributes:" + instances.numAttributes());

        // Labels other than "1" count as class 0. Weights are countMin / count, so the smaller
        // class gets weight 1. With 10 "1" labels and 30 others, w1 = 1 and w0 = 1/3. With no "1"
        // labels countMin is 0, and every weight becomes 0.
        double count1 = 0;
        double count0 = 0;

        // stringValue needs a nominal or string class attribute, since labels are compared as
        // text.
        int classAttribute = instances.classIndex();
        for (int i = 0; i < instances.numInstances(); i++) {
            Instance instance = instances.instance(i);
            String y = instance.stringValue(classAttribute);

            if (y.equals("1"))
                count1++;
            else
                count0++;
        }

        double countMin = count1;
        if (count0 < countMin)
            countMin = count0;

        double w0 = countMin / count0;
        double w1 = countMin / count1;

        for (int i = 0; i < instances.numInstances(); i++) {
            Instance instance = instances.instance(i);
            String y = instance.stringValue(classAttribute);

            if (y.equals("1"))
                instance.setWeight(w1);
            else
                instance.setWeight(w0);
        }

        k = instances.numInstances();
        instances.stratify(k);
    }

    /**
     * Constructor.
     * 
     * @param data
     *            dataset
     * @param pcaVar
     *            variance percentage to keep for PCA
     * @param k
     *            number of fold to perform
     */
    public CVEval(Data data, float pcaVar, int k) {
        Instances dt = data.toArff();
        PCATransformer pca = null;

        if (pcaVar > 0 && pcaVar <= 1.0)
            try {
                pca = new PCATransformer(pcaVar, dt);
            } catch (Exception e) {
                System.out.println(e.toString());
            }

        try {
            instances = pca.apply(dt);
        } catch (Exception e) {
            instances = dt;
        }

        int size = instances.numInstances();

        // The fold count is capped at the instance count: asking for 10 folds on 6 instances gives
        // 6.
        if (k > size)
            this.k = size;
        else
            this.k = k;

        System.out.println("Attributes:" + instances.numAttributes());
        instances.stratify(this.k);
    }

    /**
     * Performs cross-validation on a regressor.
     * <p>
     * Evaluation metrics: RMSE, MAE, confusion matrix, precision, recall and
     * F-measures
     * 
     * @param r
     *            the regressor to perform cross-validation on
     * 
     * @return evaluation results
     */
    public double[] eval(Regressor r) throws Exception {
        double rmsE = 0;
        double absE = 0;

        int N = 0;

        double confmat[][] = new double[2][2]; // [real val][predicted val]

        for (int fold = 0; fold < k; fold++) {
            Instances trainData = instances.trainCV(k, fold);
            Instances testData = instances.testCV(k, fold);

            r.build(trainData);

            Evaluation eval = new Evaluation(testData);
            eval.evaluateModel(r.getClassifier(), testData);

            // Fold RMSE values are pooled by squaring and weighting by fold size, then averaged
            // and square-rooted below; folds with RMSE 2 on 3 instances and 1 on 1 instance give
            // sqrt((4*3 + 1*1)/4) ≈ 1.80 rather than the plain mean 1.5.
            rmsE += Math.pow(eval.rootMeanSquaredError(), 2) * testData.numInstances();

            eval.predictions();

            for (int i = 0; i < testData.numInstances(); i++) {

                // The regressor's prediction is used directly as a column index, so predict must
                // return 0 or 1; the real score maps to 1 when it reaches Exam.MINSCORE and to 0
                // otherwise.
                int predicted = r.predict(testData.instance(i));
                double realValue = testData.instance(i).classValue();
                int realVote = 0;

                if (realValue >= Exam.MINSCORE)
                    realVote = 1;

                confmat[realVote][predicted]++;

            }

            // MAE is likewise weighted by fold size, so the final value is the mean over all N
            // test instances.
            absE += eval.meanAbsoluteError() * testData.numInstances();
            N += testData.numInstances();
        }

        rmsE = rmsE / N;
        rmsE = Math.sqrt(rmsE);

        absE = absE / N;
        double[] output = new double[11];

        // Output order - RMSE, absE, {precision x3}, {recall x3}, {f-measure
        // x3}

        output[0] = rmsE;
        output[1] = absE;

        System.out.println("Confusion matrix");
        System.out.println(confmat[0][0] + "\t" + confmat[0][1] + "\n" + confmat[1][0] + "\t" + confmat[1][1] + "\n");

        double[] prec = precision(confmat);
        output[2] = prec[0];
        output[3] = prec[1];
        output[4] = prec[2];

        double[] rec = recall(confmat);
        output[5] = rec[0];
        output[6] = rec[1];
        output[7] = rec[2];

        double[] f = f(prec, rec, confmat);
        output[8] = f[0];
        output[9] = f[1];
        output[10] = f[2];

        return output;
    }

    /**
     * Rebuilds a set of instances with the same attributes and the last one as class, copying
     * feature values numerically and the class by its label. New instances carry Weka's default
     * weight of 1, and each pair of new and source weights is printed to standard error.
     */
    private Instances clone(Instances d) {
        FastVector featureVector = new FastVector();

        for (int i = 0; i < d.numAttributes(); i++)
            featureVector.addElement(d.attribute(i));

        Instances cloned = new Instances("data", featureVector, instances.numInstances());
        int attributeSize = featureVector.size();
        cloned.setClassIndex(attributeSize - 1);

        for (int i = 0; i < d.numInstances(); i++) {
            Instance instance = new Instance(attributeSize);
            instance.setDataset(cloned);

            Instance dInstance = d.instance(i);

            try {
                for (int c = 0; c < attributeSize - 1; c++)
                    instance.setValue(c, dInstance.value(c));
            } catch (NullPointerException e) {
            }
            instance.setValue(attributeSize - 1, dInstance.stringValue(attributeSize - 1));

            System.err.print(instance.weight() + "," + dInstance.weight());

            cloned.add(instance);
        }

        return cloned;
    }

    /**
     * Performs cross-validation on a classifier.
     * <p>
     * Evaluation metrics: error rate, confusion matrix, precision, recall and
     * F-measures
     * 
     * @param c
     *            the classifier to perform cross-validation on
     * 
     * @return evaluation results
     */
    public double[] eval(Classification c) throws Exception {

        double E = 0;
        double confmat[][] = new double[2][2]; // [real val][predicted val]

        int N = 0;

        for (int fold = 0; fold < k; fold++) {

            Instances trainData = instances.trainCV(k, fold);
            Instances testData = instances.testCV(k, fold);

            c.build(trainData);

            // The test fold is evaluated as a rebuilt copy, while the model was trained on the
            // fold's original training instances.
            testData = clone(testData);

            Evaluation eval = new Evaluation(testData);
            eval.evaluateModel(c.getClassifier(), testData);

            // Error rate is weighted by fold size, so E ends as the mean over all test instances.
            E += eval.errorRate() * testData.numInstances();
            N += testData.numInstances();

            // Weka's confusion matrix is indexed [actual][predicted], with class indexes following
            // the order of the class attribute's values; counts are summed over folds.
            double[][] conf = eval.confusionMatrix();
            confmat[0][0] += conf[0][0];
            confmat[0][1] += conf[0][1];
            confmat[1][0] += conf[1][0];
            confmat[1][1] += conf[1][1];
        }

        E /= N;

        System.out.println("Confusion matrix");
        System.out.println(confmat[0][0] + "\t" + confmat[0][1] + "\n" + confmat[1][0] + "\t" + confmat[1][1] + "\n");

        // Output vector: error, {precision x3}, {recall x3}, {f-measure x3}
        double[] output = new double[10];

        output[0] = E;

        double[] prec = precision(confmat);
        output[1] = prec[0];
        output[2] = prec[1];
        output[3] = prec[2];

        double[] rec = recall(confmat);
        output[4] = rec[0];
        output[5] = rec[1];
        output[6] = rec[2];

        double[] f = f(prec, rec, confmat);
        output[7] = f[0];
        output[8] = f[1];
        output[9] = f[2];

        return output;
    }

    /**
     * Per-class recall divides the diagonal by the row total (actual class); an empty row gives
     * NaN, which is reset to 0. Entry 2 weights both values by row totals: for {{8,2},{1,9}}
     * recall is 0.8 and 0.9, weighted (0.8*10 + 0.9*10)/20 = 0.85.
     */
    double[] recall(double[][] mat) {
        double[] rec = new double[3];

        rec[0] = mat[0][0] / (mat[0][0] + mat[0][1]);
        rec[1] = mat[1][1] / (mat[1][0] + mat[1][1]);

        if (new Double(rec[0]).isNaN())
            rec[0] = 0;

        if (new Double(rec[1]).isNaN())
            rec[1] = 0;

        rec[2] = rec[0] * (mat[0][0] + mat[0][1]) + rec[1] * (mat[1][0] + mat[1][1]);
        rec[2] /= mat[0][0] + mat[0][1] + mat[1][0] + mat[1][1];

        if (new Double(rec[2]).isNaN())
            rec[2] = 0;

        return rec;
    }

    /**
     * Per-class precision divides the diagonal by the column total (predicted class), with NaN
     * from an empty column reset to 0; the weighted entry still uses row totals. For {{8,2},{1,9}}
     * this gives 8/9 ≈ 0.889, 9/11 ≈ 0.818, weighted ≈ 0.853.
     */
    double[] precision(double[][] mat) {
        double[] prec = new double[3];

        prec[0] = mat[0][0] / (mat[0][0] + mat[1][0]);
        prec[1] = mat[1][1] / (mat[0][1] + mat[1][1]);

        if (new Double(prec[0]).isNaN())
            prec[0] = 0;

        if (new Double(prec[1]).isNaN())
            prec[1] = 0;

        prec[2] = prec[0] * (mat[0][0] + mat[0][1]) + prec[1] * (mat[1][0] + mat[1][1]);
        prec[2] /= mat[0][0] + mat[0][1] + mat[1][0] + mat[1][1];

        if (new Double(prec[2]).isNaN())
            prec[2] = 0;

        return prec;
    }

    /**
     * F-measure is the harmonic mean of each class's precision and recall, set to 0 when both are
     * 0 to avoid 0/0; entry 2 weights by row totals as above with no NaN guard, so an all-zero
     * matrix gives NaN there.
     */
    double[] f(double[] prec, double[] rec, double[][] mat) {

        double[] fscore = new double[3];

        if (prec[0] == 0 && rec[0] == 0)
            fscore[0] = 0;
        else
            fscore[0] = 2 * prec[0] * rec[0] / (prec[0] + rec[0]);

        if (prec[1] == 0 && rec[1] == 0)
            fscore[1] = 0;
        else
            fscore[1] = 2 * prec[1] * rec[1] / (prec[1] + rec[1]);

        fscore[2] = fscore[0] * (mat[0][0] + mat[0][1]) + fscore[1] * (mat[1][0] + mat[1][1]);
        fscore[2] /= mat[0][0] + mat[0][1] + mat[1][0] + mat[1][1];

        return fscore;
    }
}
