/*
 * Labels a pair of status-space positions with dictionary words, adding "true" or "false" after a
 * word whenever its status is set.
 */
package data;

public class CoupleStatus extends Couple{
	Boolean rowStatus=null;
	Boolean columnStatus=null;

	CoupleStatus(int row, int col, Boolean rowStatus, Boolean columnStatus) {
		super(row, col);
		this.rowStatus=rowStatus;
		this.columnStatus=columnStatus;
	}
	@Override
	String getName(Dictionary x){
		int row=0;
		int col=0;
		// A status index k above 0 maps to dictionary index (k-1)/2+1, so 3 and 4 both give 2.
		if (this.row>0)
			row=((this.row-1)/2)+1;
		if (this.col>0)
			col=((this.col-1)/2)+1;
		String rowLabel="";
		if (rowStatus!=null)
			rowLabel=""+rowStatus;
		String columnLabel="";
		if (columnStatus!=null)
			columnLabel=""+columnStatus;
		return x.get(row) + rowLabel+x.get(col)+columnLabel;
	}
}
