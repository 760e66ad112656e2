package main;

import java.util.LinkedList;
import java.util.TreeSet;

class CVConfigurationUtility {
	
	/**
	 * Method which returns all possible non-empty view combinations
	 * @param views
	 * @return The possible non-empty view combinations
	 */
	static TreeSet<TreeSet2> getConfigurations(String[] views) {
		// Breadth-first growth: each set is extended by one view at a time, and the TreeSet drops
		// sets reached in different orders. For views a,b the result is [a], [a, b], [b]; n views
		// give 2^n - 1 sets.
		LinkedList<TreeSet2> queue = new LinkedList<>();
		TreeSet<TreeSet2> combinations = new TreeSet<>();
		for(String s : views) {
			TreeSet2 currentViews = new TreeSet2<>();
			currentViews.add(s);
			queue.add(currentViews);
		}
		while(!queue.isEmpty()) {
			TreeSet2 s = queue.removeFirst();
			combinations.add(s);
			for(String v : views) {
				TreeSet2 snew = (TreeSet2) s.clone();
				snew.add(v);
				// Only sets that gained a new view are queued, so the loop ends once every set
				// holds all views.
				if(snew.size() > s.size())
					queue.add(snew);
			}
		}
		for(TreeSet2 s : combinations)
			System.out.println(s);
		return combinations;
	}
	
}
