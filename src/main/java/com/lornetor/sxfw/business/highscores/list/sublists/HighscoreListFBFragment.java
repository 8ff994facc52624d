/*
 * Shows one highscore list with a message line above it. The view is inflated and the adapter
 * created first, and then the request starts. The result is written into the adapter and the
 * message is hidden, or on an error an error text is shown. Subclasses override startServerRequest
 * to load another list into the same adapter.
 */
package com.lornetor.sxfw.business.highscores.list.sublists;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.highscores.list.HighscoreListAdapter;
import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerFBHighscoreListener;
import com.lornetor.sxfw.model.highscore.network.HighscoreFBResult;

/**
 * The highscores of the user's Facebook friends ({@link SXFWSettings#FB_FRIENDS}), loaded from the
 * server when the list is created.
 */
public class HighscoreListFBFragment extends Fragment {

	protected HighscoreListAdapter adapter;
	private TextView messageTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.highscore_list, container, false);
		messageTv = (TextView) view.findViewById(R.id.message_text_tv);
		// The adapter must exist before startServerRequest, because its callbacks write into it.
		adapter = new HighscoreListAdapter(getActivity());
		((ListView) view.findViewById(R.id.hs_list_highscores_lv)).setAdapter(adapter);
		startServerRequest();
		return view;
	}

	/**
	 * Loads the list again.
	 */
	public void startServerRequest() {
		showMessage(R.string.loading);
		// Sends the user's own highscore and the friend list as they stand in the shared settings,
		// so both must be set beforehand.
		Server.getInstance(getActivity()).getFBHighscore(SXHighscoreSettings.userHighscore, SXFWSettings.FB_FRIENDS,
				new IServerFBHighscoreListener() {
					@Override
					public void onResult(HighscoreFBResult fbResult) {
						adapter.setFBHighscore(fbResult);
						showMessage(0);
					}

					@Override
					public void onError(int error) {
						showMessage(R.string.hs_list_server_err_toast);
					}
				});
	}

	/**
	 * Shows the message above the list; 0 hides it.
	 */
	protected void showMessage(int stringId) {
		// For example, 0 hides the line and R.string.loading shows it with that text; the text is
		// set only for a non-zero id.
		messageTv.setVisibility(stringId == 0 ? View.GONE : View.VISIBLE);
		if (stringId != 0) {
			messageTv.setText(stringId);
		}
	}
}
