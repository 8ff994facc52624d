/*
 * Shows the user's coin balance and credits the coins that rounds have earned to the money account
 * on the server. The static pending count is filled by setAddCoinsCount before the shop opens.
 * When the shop is created it reads the account, raises its balance by the pending coins and
 * writes it back in a transaction, and only a successful write lowers the pending count. Either
 * failing call shows "-" and a toast.
 */
package com.lornetor.sxfw.business.commerce.views.itemshop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetor.sxfw.R;
import com.lornetor.sxfw.business.network.IServer;
import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerGetAccountListener;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.utils.system.IActivityContinueListener;
import com.lornetor.sxfw.business.utils.system.SXActivity;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;

/**
 * The item shop: shows the user's coins, credits the coins a round earned to the money account on
 * the server, and continues through {@link #continueListener}.
 */
public class ItemsActivity extends SXActivity {

	/** Called by the continue button */
	public static IActivityContinueListener continueListener;

	/** Coins earned but not yet credited; the shop credits them when it opens. */
	private static int addCoinsCount = 0;

	/**
	 * Adds to the coins already pending, so several rounds between two shop visits add up, and a
	 * negative value lowers the pending count.
	 */
	public static void setAddCoinsCount(int coins) {
		addCoinsCount += coins;
	}

	private TextView coinsTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.items_shop_layout);
		coinsTv = (TextView) findViewById(R.id.items_shop_coins_tv);
		findViewById(R.id.items_shop_continue_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// continueListener is not checked for null, so it must be set before the user can
				// press continue.
				continueListener.onContinueClicked(ItemsActivity.this);
			}
		});

		final IServer server = Server.getInstance(this);
		server.getAccountTransaction(new IServerGetAccountListener() {
			@Override
			public void onResult(final VirtualMoneyAccount account) {
				// The count is read once, so coins added while the write is in flight stay
				// pending. For example, with 30 pending and balance 100, 130 is written, then 30
				// is subtracted and "+30" is shown.
				final int coins = addCoinsCount;
				if (coins <= 0) {
					showCoins(account, 0);
					return;
				}
				// The account's balance is raised before it is sent; on an error the pending coins
				// are kept and are credited the next time the shop opens.
				account.setAccountBalance(account.getAccountBalance() + coins);
				server.setAccountTransaction(account, new IServerTransactionListener() {
					@Override
					public void onResult() {
						addCoinsCount -= coins;
						showCoins(account, coins);
					}

					@Override
					public void onError(int errorCode) {
						showError();
					}
				});
			}

			@Override
			public void onError(int errorID) {
				showError();
			}
		});
	}

	private void showCoins(VirtualMoneyAccount account, int added) {
		coinsTv.setText(String.valueOf(account.getAccountBalance()));
		if (added > 0) {
			((TextView) findViewById(R.id.items_shop_coins_add_tv)).setText("+" + added);
		}
	}

	private void showError() {
		coinsTv.setText("-");
		Toast.makeText(this, R.string.items_shop_error_toast_text, Toast.LENGTH_SHORT).show();
	}
}
