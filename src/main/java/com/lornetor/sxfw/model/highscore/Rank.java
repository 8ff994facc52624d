package com.lornetor.sxfw.model.highscore;

/**
 * A rank the user reaches with a score of at least its points; ranks sort by their points.
 */
public class Rank implements Comparable<Rank> {

	private String name;
	private int points;

	public Rank(String name, int points) {
		this.name = name;
		this.points = points;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	@Override
	public int compareTo(Rank another) {
		return points < another.points ? -1 : (points > another.points ? 1 : 0);
	}
}
