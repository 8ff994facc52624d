/*
 * Declares the client side of the game server. Each call takes its inputs plus a listener and
 * returns void. The outcome comes back through that listener instead of a return value. Success
 * goes to the listener's onResult, and failure goes to its onError with an integer code defined on
 * that listener's own interface. Callers must therefore keep the listener ready before making a
 * call and handle both paths.
 */
package com.lornetor.sxfw.business.network;

import com.lornetor.sxfw.business.network.listener.IGetServerAppListener;
import com.lornetor.sxfw.business.network.listener.IServerFBHighscoreListener;
import com.lornetor.sxfw.business.network.listener.IServerGetAccountListener;
import com.lornetor.sxfw.business.network.listener.IServerGetUserItemsListener;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.listener.IServerWebHighscoreListener;
import com.lornetor.sxfw.model.friends.FacebookFriendList;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.items.user.UserItem;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;
import com.lornetor.sxfw.model.user.SXProfile;

import java.util.List;

public interface IServer {
	void registerNewLornetorUser(SXProfile user, IServerStandardResultListener listener);
	void appStarted(SXProfile user, IServerStandardResultListener listener);
	void updateUser(SXProfile user, IServerStandardResultListener listener);
	void submitHighscore(SXProfile user, HighscoreBean highscore,IServerStandardResultListener listener);
	/**
	 * Server copies geographicDimension unchanged into a HighscoreRequest, and no range check is
	 * done on the client side.
	 */
	void getWebHighscore(HighscoreBean highscore, int geographicDimension,IServerWebHighscoreListener listener);
	void getFBHighscore(HighscoreBean highscore, FacebookFriendList fbFriendList, IServerFBHighscoreListener listener);
	void getServerAppPkg(IGetServerAppListener listener);
	void getAccountTransaction(IServerGetAccountListener listener);
	/**
	 * Uses IServerTransactionListener, which is also the callback type for both user item submit
	 * calls.
	 */
	void setAccountTransaction(VirtualMoneyAccount account, IServerTransactionListener listener);
	void submitUserItem(UserItem userItem, IServerTransactionListener listener);
	void submitUserItemList(List<UserItem> userItems, IServerTransactionListener listener);
	void getUserItems(IServerGetUserItemsListener listener);
	
	
}
