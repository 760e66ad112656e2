/*
 * Signals that a prediction was requested for a log holding more than one example.
 */
package main;

@SuppressWarnings("serial")
public class OneExampleException extends Exception {

}
