/*
 * Static helpers that join arrays end to end. Two matrices are joined side by side, row by row,
 * and two one-dimensional String or double arrays are joined into one new array.
 */
package matrix;

public class Utility {
    /*
    Concatenate two matrix horizontally
     */
    public static double[][] concatenate(double[][] mat1, double[][] mat2) {
        // Both matrices need the same row count and at least one row. Column counts come from row
        // 0, so every row is assumed to have that length. For example, 2x3 and 2x2 give 2x5, with
        // column j of mat2 written to column 3+j.
        if (!(mat1.length == mat2.length))
            throw new MatrixOperationException();
        double mat[][] = new double[mat1.length][mat1[0].length + mat2[0].length];
        final int columnNum1 = mat1[0].length;
        final int columnNum2 = mat2[0].length;
        for (int i = 0; i < mat.length; i++) {
            for (int j = 0; j < columnNum1; j++) {
                mat[i][j] = mat1[i][j];
            }
            for (int j = 0; j < columnNum2; j++) {
                mat[i][columnNum1 + j] = mat2[i][j];
            }
        }
        return mat;
    }

    /*
    Concatenate two String array
     */
    public static String[] concatenate(String[] vet1, String[] vet2) {
        String vet[] = new String[vet1.length + vet2.length];
        for(int i=0; i< vet1.length; i++)
            vet[i] = vet1[i];
        for(int i=0; i< vet2.length; i++)
            vet[vet1.length+i] = vet2[i];
        return vet;
    }

    /*
    Concatenate two double array
    */
    public static double[] concatenate(double[] mat1, double[] mat2) {

        // The elements of mat2 start right after those of mat1; with lengths 2 and 3, mat2 fills
        // indices 2 to 4.
        double mat[] = new double[mat1.length + mat2.length];
        final int columnNum1 = mat1.length;
        final int columnNum2 = mat2.length;
        for (int j = 0; j < columnNum1; j++) {
            mat[j] = mat1[j];
        }
        for (int j = 0; j < columnNum2; j++) {
            mat[columnNum1 + j] = mat2[j];
        }
        return mat;
    }

}
