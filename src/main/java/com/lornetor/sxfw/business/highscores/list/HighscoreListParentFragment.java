/*
 * Builds a ViewPager with one page for each highscore dimension that is switched on. The order is
 * always Facebook, world, country, city. The Facebook page loads the friends' scores, and each
 * other page is a WebListFragment that asks the server for the list of its dimension around the
 * static highscore.
 */
package com.lornetor.sxfw.business.highscores.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.highscores.list.sublists.HighscoreListFBFragment;
import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerWebHighscoreListener;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the highscore lists: one page per dimension whose SHOW_DIM_* is on, opening at
 * {@link SXHighscoreSettings#STANDARD_DIM}.
 */
public class HighscoreListParentFragment extends Fragment {

	/**
	 * The transcript the lists are asked around; set before the list screen opens.
	 */
	public static HighscoreBean highscore;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only dimensions whose SHOW flag is on get a page, so the page indexes depend on the
		// flags, not on the DIM values.
		final List<Integer> dims = new ArrayList<Integer>();
		if (SXHighscoreSettings.SHOW_DIM_FB) {
			dims.add(SXHighscoreSettings.DIM_FB);
		}
		if (SXHighscoreSettings.SHOW_DIM_WORLD) {
			dims.add(SXHighscoreSettings.DIM_ALL);
		}
		if (SXHighscoreSettings.SHOW_DIM_COUNTRY) {
			dims.add(SXHighscoreSettings.DIM_COUNTRY);
		}
		if (SXHighscoreSettings.SHOW_DIM_CITY) {
			dims.add(SXHighscoreSettings.DIM_CITY);
		}

		ViewPager pager = new ViewPager(getActivity());
		// The pager needs an id because FragmentPagerAdapter tags its child fragments with the
		// container id.
		pager.setId(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return dims.size();
			}

			@Override
			public Fragment getItem(int position) {
				if (dims.get(position) == SXHighscoreSettings.DIM_FB) {
					return new HighscoreListFBFragment();
				}
				Bundle args = new Bundle();
				// The dimension is passed in the arguments rather than a field, so a page that the
				// system recreates still knows its list.
				args.putInt(WebListFragment.ARG_DIM, dims.get(position));
				Fragment page = new WebListFragment();
				page.setArguments(args);
				return page;
			}
		});
		// Example: with world and city shown and STANDARD_DIM set to city, the pages are [world,
		// city] and index 1 opens first. A hidden standard dimension gives -1, which ViewPager
		// treats as the first page.
		pager.setCurrentItem(dims.indexOf(SXHighscoreSettings.STANDARD_DIM));
		return pager;
	}

	/**
	 * A page with the server's list of one dimension.
	 */
	public static class WebListFragment extends HighscoreListFBFragment {

		static final String ARG_DIM = "dim";

		/**
		 * Reuses the Facebook page's layout, adapter and message handling, and only swaps the
		 * request it sends.
		 */
		@Override
		public void startServerRequest() {
			showMessage(R.string.loading);
			// highscore must be set before the list screen opens, because it goes to the server as
			// is.
			Server.getInstance(getActivity()).getWebHighscore(highscore, getArguments().getInt(ARG_DIM), new IServerWebHighscoreListener() {
				@Override
				public void onResult(HighscoreWebList webResult) {
					adapter.setWebHighscore(webResult);
					showMessage(0);
				}

				@Override
				public void onError(int error) {
					showMessage(R.string.hs_list_server_err_toast);
				}
			});
		}
	}
}
