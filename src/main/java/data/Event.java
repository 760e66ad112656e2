package data;

import java.io.Serializable;

/**
 * An event is associated to an Activity, and then to a name, an index, a
 * starting time, a duration and a number of actions. The Exam event is a
 * particular event which also involves the Exam trial and the Exam score.
 *
 */
abstract class Event implements Serializable{
	private String name;
	private int index;
	private long startingTime;
	private float duration = 0;
	/**
	 * Defaults to one action. Exam always passes 1.
	 */
	private int numActions = 1;

	Event(String name, int index, long startingTime, float duration,
			int numActions) {
		this.name = name;
		this.index = index;
		this.startingTime = startingTime;
		this.duration = duration;
		this.numActions=numActions;
	}

	String getName() {
		return name;
	}

	long getStartingTime() {
		return this.startingTime;
	}

	int getIndex() {
		return index;
	}

	int getStatusIndex() {
		return getIndex();
	}

	float getDuration() {
		return duration;
	}

	int getNumActions() {
		return numActions;
	}

	
	public String toString() {
		return name + "_" + index + "_" + startingTime + "_" + duration+"_"+numActions;
	}

	/**
	 * Compares names only, ignoring index, time and duration. A non-Event argument throws
	 * ClassCastException.
	 */
	public boolean equals(Object x) {
		return getName().equals(((Event) x).getName());
	}
}
