/*
 * Implements IServer as a process-wide singleton that turns each call into a background task.
 * Every method checks network availability with the stored Context. If a connection exists, it
 * builds a task from its arguments, adding SXFWSettings.APP for some calls, and starts it in the
 * EXECUTE_PARALLEL mode of SXAsyncTask. Otherwise it calls the listener's onError with
 * ERR_NO_INTERNET immediately. The listener is handed to the task, so the same object receives the
 * outcome either way.
 */
package com.lornetor.sxfw.business.network;

import android.content.Context;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.network.functions.AppStartedTask;
import com.lornetor.sxfw.business.network.functions.GetFBHighscoreTask;
import com.lornetor.sxfw.business.network.functions.GetServerAppPkg;
import com.lornetor.sxfw.business.network.functions.GetWebHighscoreTask;
import com.lornetor.sxfw.business.network.functions.RegisterNewUserTask;
import com.lornetor.sxfw.business.network.functions.SubmitHighscoreTask;
import com.lornetor.sxfw.business.network.functions.UpdateUserTask;
import com.lornetor.sxfw.business.network.listener.IGetServerAppListener;
import com.lornetor.sxfw.business.network.listener.IServerFBHighscoreListener;
import com.lornetor.sxfw.business.network.listener.IServerGetAccountListener;
import com.lornetor.sxfw.business.network.listener.IServerGetUserItemsListener;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.listener.IServerWebHighscoreListener;
import com.lornetor.sxfw.business.network.requests.ServerAppPackageRequest;
import com.lornetor.sxfw.business.network.transactionfunctions.GetMoneyAccountTask;
import com.lornetor.sxfw.business.network.transactionfunctions.GetUserItemsTask;
import com.lornetor.sxfw.business.network.transactionfunctions.SubmitMoneyAccountTask;
import com.lornetor.sxfw.business.network.transactionfunctions.SubmitUserItemListTask;
import com.lornetor.sxfw.business.network.transactionfunctions.SubmitUserItemTask;
import com.lornetor.sxfw.business.utils.SXUtils;
import com.lornetor.sxfw.business.utils.threads.SXAsyncTask;
import com.lornetor.sxfw.model.friends.FacebookFriendList;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.HighscoreRequest;
import com.lornetor.sxfw.model.items.user.UserItem;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;
import com.lornetor.sxfw.model.user.SXProfile;

import java.util.List;

public class Server implements IServer {
	
	// Functions //
	
	public static final String FNC_REG_USER = "reg_user";
	public static final String FNC_APP_STARTED = "app_started";
	public static final String FNC_SUBMIT_HIGHSCORE = "submit_hs";
	public static final String FNC_UPDATE_USER = "update_user";
	public static final String FNC_GET_WEB_HIGHSCORE = "get_web_hs";
	public static final String FNC_GET_FB_HIGHSCORE = "get_fb_hs";
	/**
	 * GetServerAppPkg uses this constant when building its secure envelope. Each FNC_ value names
	 * one remote function, so editing a string changes which server function a task calls.
	 */
	public static final String FNC_GET_SERVER_APP = "get_server_pkg";
	public static final String FNC_GET_TRANSACTION_ID = "get_trans_id";
	public static final String FNC_GET_MONEY_ACCOUNT = "get_account";
	public static final String FNC_SUBMIT_MONEY_ACCOUNT = "submit_account";
	public static final String FNC_SUBMIT_USER_ITEM = "submit_items";
	public static final String FNC_GET_USER_ITEMS = "get_items";	
	public static final String FNC_SUBMIT_USER_ITEM_LIST = "submit_item_list";
	
	
	

	
	/**
	 * Created lazily by getInstance and kept for the life of the process, with no way to reset it.
	 */
	private static Server singletonInstance = null;
	/**
	 * Used only for the SXUtils.isNetworkAvailable check before each request.
	 */
	private Context context = null;
	
	private Server(Context context) {
		this.context = context;
	}

	/**
	 * Once an instance exists, the context argument is ignored. For example, a second call with a
	 * different Context still gets the Server built with the first Context, and network checks
	 * keep using that first one.
	 */
	public static IServer getInstance(Context context) {
		if (singletonInstance == null) {
			singletonInstance = new Server(context);
		}
		return singletonInstance;
	}
	
	@Override
	public void registerNewLornetorUser(SXProfile user,
			IServerStandardResultListener listener) {

		// Network availability is checked only when the call is made. When it fails, onError runs
		// synchronously on the calling thread before this method returns, so a caller must not
		// depend on setup done after the call.
		if(SXUtils.isNetworkAvailable(context)) {
			RegisterNewUserTask task = new RegisterNewUserTask(user, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerStandardResultListener.ERR_NO_INTERNET);
		}
		
	}

	@Override
	public void appStarted(SXProfile user, IServerStandardResultListener listener) {
		
		if(SXUtils.isNetworkAvailable(context)) {
			// Unlike registration, update and highscore submission, this call also hands
			// SXFWSettings.APP to its task.
			AppStartedTask task = new AppStartedTask(user, SXFWSettings.APP, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerStandardResultListener.ERR_NO_INTERNET);
		}
		
	}
	
	@Override
	public void updateUser(SXProfile user, IServerStandardResultListener listener) {
		
		if(SXUtils.isNetworkAvailable(context)) {
			UpdateUserTask task = new UpdateUserTask(user, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerStandardResultListener.ERR_NO_INTERNET);
		}
		
	}

	@Override
	public void submitHighscore(SXProfile user, HighscoreBean highscore,IServerStandardResultListener listener) {
		
		if(SXUtils.isNetworkAvailable(context)) {
			SubmitHighscoreTask task = new SubmitHighscoreTask(user, highscore,listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerStandardResultListener.ERR_NO_INTERNET);
		}
		
	}
	
	@Override
	public void getWebHighscore(HighscoreBean highscore, int geographicDimension, IServerWebHighscoreListener listener) {
		
		// This is the only method that tests an argument for null. A null highscore also takes the
		// else branch, so onError receives ERR_NO_INTERNET for it as well.
		if(SXUtils.isNetworkAvailable(context) && highscore != null) {
			HighscoreRequest request = new HighscoreRequest();
			request.setGeographicDimension(geographicDimension);
			request.setHighscore(highscore);
			GetWebHighscoreTask task = new GetWebHighscoreTask(request, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
	    } else {
			listener.onError(IServerWebHighscoreListener.ERR_NO_INTERNET);
		}
		
	}

	@Override
	public void getFBHighscore(HighscoreBean highscore, FacebookFriendList fbFriendList,
			IServerFBHighscoreListener listener) {
		
		if(SXUtils.isNetworkAvailable(context)) {
			// highscore and fbFriendList go to the task unchecked. Of this listener's codes, only
			// ERR_NO_INTERNET is raised here.
			GetFBHighscoreTask task = new GetFBHighscoreTask(highscore,fbFriendList, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerFBHighscoreListener.ERR_NO_INTERNET);
		}
		
		
	}

	@Override
	public void getServerAppPkg(IGetServerAppListener listener) {
		
		if(SXUtils.isNetworkAvailable(context)) {
			// An empty-constructed ServerAppPackageRequest is all that is needed. GetServerAppPkg
			// adds it whole as the single parameter of its envelope.
			ServerAppPackageRequest appRequest = new ServerAppPackageRequest();
			GetServerAppPkg task = new GetServerAppPkg(appRequest, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IGetServerAppListener.ERR_NO_INTERNET);
		}
		
	}

	@Override
	public void setAccountTransaction(VirtualMoneyAccount account, IServerTransactionListener listener) {
		// Submit new money account to server
		if(SXUtils.isNetworkAvailable(context)) {
			// Submits the whole VirtualMoneyAccount together with SXFWSettings.APP.
			SubmitMoneyAccountTask task = new SubmitMoneyAccountTask(account,SXFWSettings.APP, listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerTransactionListener.ERR_NO_INTERNET);
		}
		
	}

	@Override
	public void getAccountTransaction(IServerGetAccountListener listener) {
		// Gets the current server money account
		if(SXUtils.isNetworkAvailable(context)) {
			// Needs nothing besides the listener. The account arrives as a VirtualMoneyAccount in
			// IServerGetAccountListener.onResult.
			GetMoneyAccountTask task = new GetMoneyAccountTask(listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerGetAccountListener.ERR_NO_INTERNET);
		}
		
	}

	@Override
	public void submitUserItem(UserItem userItem, IServerTransactionListener listener) {
		if(SXUtils.isNetworkAvailable(context)) {
			// The single-item and list variants share IServerTransactionListener and both pass
			// SXFWSettings.APP.
			SubmitUserItemTask task = new SubmitUserItemTask(userItem,SXFWSettings.APP,listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerTransactionListener.ERR_NO_INTERNET);
		}
		
	}
	
	@Override
	public void submitUserItemList(List<UserItem> userItems, IServerTransactionListener listener) {
		if(SXUtils.isNetworkAvailable(context)) {
			// The list goes to the task as is, with no null or empty check here.
			SubmitUserItemListTask task = new SubmitUserItemListTask(userItems,SXFWSettings.APP,listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerTransactionListener.ERR_NO_INTERNET);
		}
		
	}

	
	@Override
	public void getUserItems(IServerGetUserItemsListener listener) {
		if(SXUtils.isNetworkAvailable(context)) {
			// Like getAccountTransaction, this needs only the listener. The result arrives as a
			// UserItemsSet.
			GetUserItemsTask task = new GetUserItemsTask(listener);
			task.executeTask(SXAsyncTask.EXECUTE_PARALLEL);
		} else {
			listener.onError(IServerGetUserItemsListener.ERR_NO_INTERNET);
		}
		
	}
	

	
	
	
}
