package com.lornetor.sxfw.business.highscores;

import com.lornetor.sxfw.model.highscore.Rank;

/**
 * Highscore utils
 *
 */
public class HighscoreUtils {

	/**
	 * Returns the rank the score has
	 * 
	 * @param score
	 *            the score to check
	 * @return the rank for the score
	 */
	public static Rank getRankForScore(int score) {
		// Starts from the first (lowest) rank, so a score below every threshold still gets it. The
		// ranks list must be set and non-empty.
		Rank resultRank = SXHighscoreSettings.ranks.get(0);
		for (Rank rank : SXHighscoreSettings.ranks) {
			// Relies on the ascending sort done in enableRanks. The last rank whose points do not
			// exceed the score wins.
			if (rank.getPoints() > score) {
				break;
			} else {
				resultRank = rank;
			}
		}
		return resultRank;
	}

	/**
	 * Returns the next rank for the score <b>score</b>
	 * 
	 * @param score
	 *            the score to check
	 * @return the next rank where the score has to achieve, or null if there is none
	 */
	public static Rank getNextRankForScore(int score) {
		// Stays null when the score reaches or passes the highest rank.
		Rank nextRank = null;
		for (Rank rank : SXHighscoreSettings.ranks) {
			if (rank.getPoints() > score) {
				nextRank = rank;
				break;
			}
		}
		return nextRank;
	}
}
