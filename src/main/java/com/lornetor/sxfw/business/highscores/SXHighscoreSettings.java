package com.lornetor.sxfw.business.highscores;

import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.Rank;

import java.util.ArrayList;

/**
 * Settings vor the {@link SXHighscore} class
 * 
 * 
 */
public class SXHighscoreSettings {

	/** INTERNAL VARS */
	public static final int DIM_FB = -1;
	/**
	 * Dimension codes run 1 to 6, with -1 for Facebook; 0 is not used.
	 */
	public static final int DIM_ALL = 1;
	public static final int DIM_COUNTRY = 2;
	public static final int DIM_STATE = 3;
	public static final int DIM_CITY = 4;
	public static final int DIM_ZIP = 5;
	public static final int DIM_STREET = 6;

	public static final String STORE_FILENAME = "user_highscore.sx";
	public static final String FB_REF_ID_SHARE_RANK = "Share_Rank";
	public static boolean ENABLED = false;
	public static int DEFAULT_GAME_MODE;
	public static String SCORE_UNIT;
	/**
	 * Null means ranks are disabled. SXHighscore only starts the rank screen when this is set, and
	 * HighscoreUtils needs it non-null and sorted ascending.
	 */
	public static ArrayList<Rank> ranks = null;
	/**
	 * Null until the first finished round; afterwards it holds the best main score and the running
	 * overall total.
	 */
	public static HighscoreBean userHighscore;
	/**
	 * The transcript from the most recent round, set by both after-game flows.
	 */
	public static HighscoreBean currentScore;
	public static ISXAfterGameReturnListener returnListener;
	public static Boolean FB_SHOW_PLUS_10 = false;
	public static String FB_SHARE_CAPTION;
	public static String FB_SHARE_DESCRIPTION;

	/**
	 * If the Facebook highscore should be shown
	 */
	public static boolean SHOW_DIM_FB = true;
	
	/**
	 * If the world highscore should be shown
	 */
	public static boolean SHOW_DIM_WORLD = true;
	
	/**
	 * If the country highscore should be shown
	 */
	public static boolean SHOW_DIM_COUNTRY = true;
	
	/**
	 * If the city highscore should be shown
	 */
	public static boolean SHOW_DIM_CITY = true;
	
	/**
	 * Define here the standard rank / dim you want to show
	 */
	public static int STANDARD_DIM = DIM_ALL;
	
}
