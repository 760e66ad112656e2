package data;

import java.io.Serializable;

/**
 * Represents the row and column of an xy structure
 *
 *
 */
class Couple implements Serializable {
	int row;
	int col;
	Couple(int row, int col) {
		this.row = row;
		this.col = col;
	}

	/**
	 * The two names are joined with no separator.
	 */
	String getName(Dictionary x){
		return x.get(row) + x.get(col);
	}

	public String toString(){
		return "row:"+row+"col:"+col;
	}

}
