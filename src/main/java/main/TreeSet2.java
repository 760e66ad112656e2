package main;

import java.util.TreeSet;

@SuppressWarnings("serial") //to avoid repeated views in the combinations
class TreeSet2<E> extends TreeSet<E> implements Comparable<TreeSet2<E>> {

	/**
	 * Orders by string form; a TreeSet prints sorted, so {b,a} and {a,b} both give "[a, b]" and
	 * compare equal.
	 */
	@Override
	public int compareTo(TreeSet2<E> o) {
		return toString().compareTo(o.toString());
	}

}
