package data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Transition matrix classified by the status of the transitions
 * 
 * @see {@link Event#getStatusIndex()}
 */
public class TransitionMatrixStatus extends TransitionMatrix{

	public TransitionMatrixStatus(Log log) {
		super(log);
	}

	@Override
	void initialize() {
		validTransitions = new LinkedList<>();
	}

	@Override
	void populate(Log log) {

		int size = log.getDictionary().size();
		// Status indexes must be below 2 * size - 1, which is 9 for a dictionary of 5 entries, or
		// this assignment throws ArrayIndexOutOfBoundsException.
		boolean[][] transitions = new boolean[2 * size - 1][2 * size - 1];

		for (Trace trace : log) {

			Iterator<Event> it = trace.iterator();
			// Each trace needs at least one event, since next() on an empty trace throws
			// NoSuchElementException; a one-event trace adds no pair.
			Event first = it.next();

			while (it.hasNext()) {
				Event second = it.next();
				transitions[first.getStatusIndex()][second.getStatusIndex()] = true;
				first = second;
			}
		}

		for (int r = 0; r < 2 * size - 1; r++) {
			for (int c = 0; c < 2 * size - 1; c++) {
				if (transitions[r][c]) {
					Boolean rowStatus = null, columnStatus = null;
					// Index 0 has no boolean status, so its side of the couple is stored as null.
					try {
						rowStatus = convertStatus(r);
					} catch (NullPointerException e) {
						// rowStatus keeps to null
					}
					try {
						columnStatus = convertStatus(c);
					} catch (NullPointerException e) {
						// columnStatus keeps to null
					}

					// Each observed pair is added once, in row-major order, however often it
					// occurs.
					validTransitions.add(new CoupleStatus(r, c, rowStatus, columnStatus));
				}
			}
		}

	}

	/**
	 * Convert integer status into boolean status
	 * 
	 * @return true for odd indexes, false for even ones
	 * 
	 * @throws NullPointerException
	 *             if the integer to convert is 0
	 */
	private static boolean convertStatus(int status) {
		if (status == 0)
			throw new NullPointerException();

		if (status % 2 != 0)
			return true;

		return false;
	}

	public static TransitionMatrixStatus load(ObjectInputStream in) throws IOException, ClassCastException, ClassNotFoundException {
		return (TransitionMatrixStatus) in.readObject();
	}

}
