/*
 * Feeds a list view from one of two highscore sources, a web list or a Facebook result. Each
 * setter clears the other source, so at most one of them is set at a time. The count, the items
 * and the rows all come from whichever source is non-null, and the list is empty when neither is
 * set. Rows are recycled, and each row's ViewHolder records whether it was last set up for web or
 * Facebook entries. That way the location and profile-picture views are only shown or hidden when
 * a row switches between the two kinds.
 */
package com.lornetor.sxfw.business.highscores.list;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.utils.imageloader.ImageViewImageLoader;
import com.lornetor.sxfw.model.friends.FacebookFriend;
import com.lornetor.sxfw.model.highscore.network.HighscoreFB;
import com.lornetor.sxfw.model.highscore.network.HighscoreFBResult;
import com.lornetor.sxfw.model.highscore.network.HighscoreWeb;
import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;

public class HighscoreListAdapter extends BaseAdapter {

	private HighscoreWebList highscoreWeb;
	private HighscoreFBResult highscoreFB;
	private Context context;
	private ImageViewImageLoader imgLoader;

	/**
	 * The image loader is fetched once here and reused for every Facebook row.
	 */
	public HighscoreListAdapter(Context context) {
		this.context = context;
		imgLoader = ImageViewImageLoader.getInstance(context);
	}

	/**
	 * Sets the web highscore
	 * 
	 * @param hsWeb
	 */
	public void setWebHighscore(HighscoreWebList hsWeb) {
		// Clearing the Facebook result makes getCount, getItem and getView read only the web list
		// from now on.
		this.highscoreWeb = hsWeb;
		this.highscoreFB = null;
		this.notifyDataSetChanged();
	}

	/**
	 * Sets the FB highscore
	 * 
	 * @param hsFB
	 */
	public void setFBHighscore(HighscoreFBResult hsFB) {
		// The same switch as setWebHighscore, in the other direction: the web list is dropped.
		this.highscoreFB = hsFB;
		this.highscoreWeb = null;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Stays 0 when no source has been set yet, so the list shows no rows.
		int count = 0;

		if (highscoreWeb != null) {
			count = highscoreWeb.getHighscore().size();
		} else if (highscoreFB != null) {
			count = highscoreFB.getFacebookHighscores().size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		Object result = null;

		if (highscoreWeb != null) {
			result = highscoreWeb.getHighscore().get(position);
		} else if (highscoreFB != null) {
			result = highscoreFB.getFacebookHighscores().get(position);
		}

		return result;
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// If we create a new view (convertView == null)
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without a parent, and its ViewHolder is stored as the tag so
			// later calls for a recycled row skip the findViewById lookups.
			convertView = (LinearLayout) inflater.inflate(R.layout.highscore_list_item, null, false);
			ViewHolder holder = new ViewHolder();

			// none type is always in initial mode
			holder.type = ViewHolder.TYPE_NONE;
			holder.profileIv = (ImageView) convertView.findViewById(R.id.hs_list_item_profile_iv);
			holder.rankTv = (TextView) convertView.findViewById(R.id.hs_list_item_rank_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.hs_list_item_name_tv);
			holder.locationTv = (TextView) convertView.findViewById(R.id.hs_list_item_location_tv);
			holder.scoreTv = (TextView) convertView.findViewById(R.id.hs_list_item_score_tv);
			holder.dateTv = (TextView) convertView.findViewById(R.id.hs_list_item_date_tv);

			convertView.setTag(holder);
		}

		// The position indexes straight into the active source's list, the same list that getCount
		// measured.
		if (highscoreWeb != null) {
			HighscoreWeb hs = highscoreWeb.getHighscore().get(position);
			createWebView(position, convertView, hs);
		} else if (highscoreFB != null) {
			HighscoreFB hs = highscoreFB.getFacebookHighscores().get(position);
			createFBView(position, convertView, hs);
		}

		return convertView;
	}

	private void createWebView(int pos, View mainLl, HighscoreWeb hs) {
		ViewHolder holder = (ViewHolder) mainLl.getTag();

		// Visibility only changes when the row's mode differs. A row last used for a Facebook
		// entry arrives with TYPE_FB, so its picture is hidden and its location shown again.
		if (holder.type != ViewHolder.TYPE_WEB) {
			holder.profileIv.setVisibility(View.GONE);
			holder.locationTv.setVisibility(View.VISIBLE);
			holder.type = ViewHolder.TYPE_WEB;
		}

		// The rank label is the position plus one, so position 0 shows "1.". Ranks therefore
		// follow the order of the list as it was received.
		holder.rankTv.setText(String.valueOf(pos + 1) + ".");
		holder.nameTv.setText(hs.getNickname());
		holder.locationTv.setText(hs.getLocation());
		// The text is the main score, a space and the configured unit, for example 300 and
		// "Points" give "300 Points".
		holder.scoreTv.setText(String.valueOf(hs.getMainScore()) + " " + SXHighscoreSettings.SCORE_UNIT);

		// An entry stamped TIMESTAMP_NOW shows the localized "now" text in bold. Both branches set
		// the typeface, so a recycled row never keeps the bold style.
		if (hs.getTimestamp() == HighscoreWeb.TIMESTAMP_NOW) {
			holder.dateTv.setText(context.getString(R.string.hs_list_timestamp_now));
			holder.dateTv.setTypeface(null, Typeface.BOLD);
		} else {
			holder.dateTv.setText(hs.getFormattedDate());
			holder.dateTv.setTypeface(null, Typeface.NORMAL);
		}

		// The player's own entry is matched by uid and highlighted. The else branch resets the
		// background so that a recycled row loses the highlight.
		if (hs.getUid().equals(SXFWSettings.PROFILE.getUid())) {
			Resources res = context.getResources();
			mainLl.setBackgroundColor(res.getColor(R.color.highscore_user_hs_background));
		} else {
			mainLl.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private void createFBView(int pos, View mainLl, HighscoreFB hs) {
		// The friend's name and picture come from the friends map, keyed by the entry's Facebook
		// user id.
		FacebookFriend fbFriend = SXFWSettings.FB_FRIENDS.getFriends().get(hs.getFacebookUserId());
		ViewHolder holder = (ViewHolder) mainLl.getTag();

		if (holder.type != ViewHolder.TYPE_FB) {
			holder.locationTv.setVisibility(View.GONE);
			holder.profileIv.setVisibility(View.VISIBLE);
			holder.type = ViewHolder.TYPE_FB;
		}

		// The placeholder is set first so that a recycled row does not show the previous friend's
		// picture while the new one loads.
		holder.profileIv.setImageResource(R.drawable.fb_placeholder);

		if (fbFriend.getPictureUrl() != null) {
			imgLoader.loadImage(holder.profileIv, fbFriend.getPictureUrl());
		} else {
			// No picture is here
			holder.profileIv.setImageResource(R.drawable.fb_placeholder);
		}

		holder.rankTv.setText(String.valueOf(pos + 1) + ".");
		holder.nameTv.setText(fbFriend.getName());
		holder.scoreTv.setText(String.valueOf(hs.getMainScore()) + " " + SXHighscoreSettings.SCORE_UNIT);

		if (hs.getTimestamp() == HighscoreFB.TIMESTAMP_NOW) {
			holder.dateTv.setText(context.getString(R.string.hs_list_timestamp_now));
			holder.dateTv.setTypeface(null, Typeface.BOLD);
		} else {
			holder.dateTv.setText(hs.getFormattedDate());
			holder.dateTv.setTypeface(null, Typeface.NORMAL);
		}

		if (hs.getUid().equals(SXFWSettings.PROFILE.getUid())) {
			Resources res = context.getResources();
			mainLl.setBackgroundColor(res.getColor(R.color.highscore_user_hs_background));
		} else {
			mainLl.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Internal holder class
	 * 
	 */
	static class ViewHolder {
		/**
		 * Values for ViewHolder.type. TYPE_NONE marks a freshly inflated row, which never matches
		 * either mode, so its first use always sets the visibilities.
		 */
		public static final int TYPE_NONE = 0;
		public static final int TYPE_WEB = 1;
		public static final int TYPE_FB = 2;

		int type = TYPE_NONE;

		ImageView profileIv;
		TextView rankTv;
		TextView nameTv;
		TextView locationTv;
		TextView scoreTv;
		TextView dateTv;
	}
}
