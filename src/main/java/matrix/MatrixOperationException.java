/*
 * Unchecked exception thrown when matrix operands have incompatible shapes.
 */
package matrix;

class MatrixOperationException extends RuntimeException{
}
