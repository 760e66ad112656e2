package data;

/**
 * The final exam grade in a module (as percentage), and indicates whether the
 * student's result was passed or failed.
 *
 */
public class Exam extends Event {
	private short trial = 1;
	private float score = 0;

	/**
	 * Shared by all exams and not final. Changing it alters successful() and examSuccessScore
	 * everywhere.
	 */
	public static float MINSCORE = 50;

	Exam(String name, int index, long startingTime, float duration,
			short trial, float score) {
		super(name, index, startingTime, duration, 1);
		this.trial = trial;
		this.score = score;
	}

	short getTrial() {
		return trial;
	}

	float getScore() {
		return score;
	}

	/**
	 * Inclusive: a score equal to MINSCORE counts as passed.
	 */
	boolean successful() {
		if(score>=MINSCORE)
			return true;
		return false;
	}

	public String toString() {
		return super.toString() + "_" + trial + "_" + score;
	}
}
