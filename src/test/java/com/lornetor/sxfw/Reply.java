/*
 * Records whatever answer a server call gives and lets a test block until one arrives. Each
 * callback goes through set, which stores the value and raises done. await then drives the main
 * looper and returns the value. done is never cleared, so one Reply serves one call; a later
 * answer overwrites the earlier value.
 */
package com.lornetor.sxfw;

import com.lornetor.sxfw.business.network.listener.IGetServerAppListener;
import com.lornetor.sxfw.business.network.listener.IServerFBHighscoreListener;
import com.lornetor.sxfw.business.network.listener.IServerGetAccountListener;
import com.lornetor.sxfw.business.network.listener.IServerGetUserItemsListener;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.listener.IServerWebHighscoreListener;
import com.lornetor.sxfw.model.app.ServerAppPkg;
import com.lornetor.sxfw.model.highscore.network.HighscoreFBResult;
import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;
import com.lornetor.sxfw.model.items.user.UserItemsSet;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;

/**
 * One listener for every server call: keeps what the call answered, "ok", a result or the error
 * code.
 */
public class Reply implements IServerStandardResultListener, IServerTransactionListener, IServerWebHighscoreListener,
		IServerFBHighscoreListener, IGetServerAppListener, IServerGetAccountListener, IServerGetUserItemsListener {

	private Object value;
	private boolean done;

	private void set(Object value) {
		this.value = value;
		done = true;
	}

	/** The answer, once the call has given one */
	@SuppressWarnings("unchecked")
	public <T> T await() {
		// Await.until idles the main looper every 10 ms and gives up with an AssertionError after
		// 1000 rounds, about 10 s.
		Await.until(() -> done);
		// The cast is unchecked: asking for the wrong type fails only where the caller assigns the
		// value, with a ClassCastException.
		return (T) value;
	}

	public boolean isDone() {
		return done;
	}

	@Override
	public void onResult() {
		set("ok");
	}

	@Override
	public void onResult(HighscoreWebList webResult) {
		set(webResult);
	}

	@Override
	public void onResult(HighscoreFBResult fbResult) {
		set(fbResult);
	}

	@Override
	public void onResult(ServerAppPkg serverPkg) {
		set(serverPkg);
	}

	@Override
	public void onResult(VirtualMoneyAccount account) {
		set(account);
	}

	@Override
	public void onResult(UserItemsSet userItemSet) {
		set(userItemSet);
	}

	/**
	 * The code is stored boxed as an Integer, so a test tells an error apart from the "ok" string
	 * of onResult() by its type.
	 */
	@Override
	public void onError(int errorCode) {
		set(errorCode);
	}
}
