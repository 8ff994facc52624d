/*
 * Exercises the IServer calls against the stub server. The tests cover offline answers, user and
 * highscore round trips with world, country and city filtering, the money account and item calls,
 * error answers for unknown users and wrong signatures, and the token check on secure objects.
 * Each test gets a fresh random profile in setUp. Every call reports into a Reply whose await
 * yields the server's answer, so each assertion sees the finished call.
 */
package com.lornetor.sxfw.business.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornetor.sxfw.Await;
import com.lornetor.sxfw.Reply;
import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.StubPost;
import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.network.listener.IServerGetAccountListener;
import com.lornetor.sxfw.business.network.listener.IServerGetUserItemsListener;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.business.utils.sharedpreferences.SharedPreferencesUtils;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.app.ServerAppPkg;
import com.lornetor.sxfw.model.exceptions.SXSecureException;
import com.lornetor.sxfw.model.friends.FacebookFriend;
import com.lornetor.sxfw.model.friends.FacebookFriendList;
import com.lornetor.sxfw.model.geo.SXAddress;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.network.HighscoreFB;
import com.lornetor.sxfw.model.highscore.network.HighscoreFBResult;
import com.lornetor.sxfw.model.highscore.network.HighscoreWeb;
import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;
import com.lornetor.sxfw.model.items.user.UserItem;
import com.lornetor.sxfw.model.items.user.UserItemsSet;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;
import com.lornetor.sxfw.model.user.SXProfile;
import com.lornetor.sxfw.stubserver.StubServer;

import lornetor.solarbatterycharger.SolarCellBattery;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;

// Server keeps the context of its first call, so the offline case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	/**
	 * Taken from Server.getInstance in setUp for every test.
	 */
	private IServer server;

	@Before
	public void registerUser() throws Exception {
		StubServer.start();
		SXFWSettings.APP = new SXApp("lornetor.solarbatterycharger", "Solar Battery Charger");
		// A random uid and a random second value make every test a new, unregistered user on the
		// shared stub server, so tests do not see each other's data.
		SXFWSettings.PROFILE = new SXProfile(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		server = Server.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Registers the current profile; tests call it before any call that needs a known user.
	 */
	private void register() {
		Reply registered = new Reply();
		server.registerNewLornetorUser(SXFWSettings.PROFILE, registered);
		assertEquals("ok", registered.await());
	}

	@Test
	public void a_offlineCallsAnswerNoInternetAtOnceAndAnOfflineInstallRegistersOnline() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real network info is kept so it can be restored; setting null makes the device look
		// offline.
		NetworkInfo active = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Reply reply = new Reply();
		server.getUserItems(reply);
		// isDone holding right after the call shows that the no-internet answer comes
		// synchronously, without a round trip.
		assertTrue(reply.isDone());
		assertEquals((Object) IServerGetUserItemsListener.ERR_NO_INTERNET, reply.await());

		// A first start offline keeps no profile; the next start online registers one and keeps it.
		Robolectric.buildActivity(SolarCellBattery.class).setup();
		// loadString returns an empty string for a missing key, as
		// sharedPreferencesKeepTheirDefaults shows, so an empty result means no profile was kept.
		assertEquals("", SharedPreferencesUtils.loadString(app, "SXFW.Profile"));
		shadowOf(cm).setActiveNetworkInfo(active);
		Robolectric.buildActivity(SolarCellBattery.class).setup();
		// Online registration finishes asynchronously, so the test waits until the stored profile
		// appears.
		Await.until(() -> !SharedPreferencesUtils.loadString(app, "SXFW.Profile").equals(""));
		Reply started = new Reply();
		// The stored profile is JSON; rebuilding it and getting "ok" from appStarted shows the
		// server knows that user.
		server.appStarted(new SXProfile(JSONObject.getInstance(SharedPreferencesUtils.loadString(app, "SXFW.Profile"))), started);
		assertEquals("ok", started.await());
	}

	@Test
	public void userAndHighscoreCallsRoundTrip() throws Exception {
		String uid = SXFWSettings.PROFILE.getUid();
		register();
		Reply started = new Reply();
		server.appStarted(SXFWSettings.PROFILE, started);
		assertEquals("ok", started.await());
		Reply updated = new Reply();
		server.updateUser(SXFWSettings.PROFILE, updated);
		assertEquals("ok", updated.await());
		// Stubs the package answer; the asserts read its name and version code back from the
		// parsed ServerAppPkg.
		StubPost.to("https://www.sxfw.example/sxfw/api/server_pkg",
				"{\"pkg\":\"lornetor.solarbatterycharger\",\"name\":\"Solar Battery Charger\",\"versionCode\":7,\"versionTs\":1700000000000,\"adsVal\":0.5}");
		Reply pkg = new Reply();
		server.getServerAppPkg(pkg);
		assertEquals("Solar Battery Charger", pkg.<ServerAppPkg> await().getName());
		assertEquals(7, pkg.<ServerAppPkg> await().getVersionCode());

		HighscoreBean highscore = new HighscoreBean(4200);
		// SXAddress takes country, state, city, postal code and street; the world list shows this
		// one as city then country, "Munich, Germany".
		highscore.setAddress(new SXAddress("Germany", "Bavaria", "Munich", "80331", "Marienplatz"));
		Reply submitted = new Reply();
		server.submitHighscore(SXFWSettings.PROFILE, highscore, submitted);
		assertEquals("ok", submitted.await());

		Reply world = new Reply();
		server.getWebHighscore(highscore, SXHighscoreSettings.DIM_ALL, world);
		// The world list holds every user's rows, so the test picks its own by uid; a score that
		// has just been submitted comes back with TIMESTAMP_NOW.
		HighscoreWeb row = world.<HighscoreWebList> await().getHighscore().stream().filter(hs -> hs.getUid().equals(uid)).findFirst().get();
		assertEquals(4200, row.getMainScore());
		assertEquals("Munich, Germany", row.getLocation());
		assertEquals(HighscoreWeb.TIMESTAMP_NOW, row.getTimestamp());

		// A second bean from another Bavarian city: its country list includes the Munich score and
		// its Nuremberg city list does not. So the dimension filters by the address of the bean
		// passed in.
		HighscoreBean elsewhere = new HighscoreBean(1);
		elsewhere.setAddress(new SXAddress("Germany", "Bavaria", "Nuremberg", "90402", "Hauptmarkt"));
		Reply country = new Reply();
		server.getWebHighscore(elsewhere, SXHighscoreSettings.DIM_COUNTRY, country);
		assertTrue(country.<HighscoreWebList> await().getHighscore().stream().anyMatch(hs -> hs.getUid().equals(uid)));
		Reply city = new Reply();
		server.getWebHighscore(elsewhere, SXHighscoreSettings.DIM_CITY, city);
		assertTrue(city.<HighscoreWebList> await().getHighscore().stream().noneMatch(hs -> hs.getUid().equals(uid)));

		FacebookFriendList friends = new FacebookFriendList();
		friends.getFriends().put(uid, new FacebookFriend("Me", null));
		Reply fb = new Reply();
		server.getFBHighscore(null, friends, fb);
		// The friend list holds only the user's own uid, so the first Facebook row must be this
		// user's 4200.
		HighscoreFB fbRow = fb.<HighscoreFBResult> await().getFacebookHighscores().get(0);
		assertEquals(uid, fbRow.getFacebookUserId());
		assertEquals(4200, fbRow.getMainScore());
	}

	@Test
	public void moneyAndItemCallsRoundTripInTransactions() {
		register();
		Reply empty = new Reply();
		server.getAccountTransaction(empty);
		// A new user's account starts at balance 0.
		assertEquals(0, empty.<VirtualMoneyAccount> await().getAccountBalance());

		VirtualMoneyAccount account = new VirtualMoneyAccount();
		account.setAccountBalance(70);
		Reply set = new Reply();
		server.setAccountTransaction(account, set);
		assertEquals("ok", set.await());
		Reply got = new Reply();
		server.getAccountTransaction(got);
		assertEquals(70, got.<VirtualMoneyAccount> await().getAccountBalance());

		Reply one = new Reply();
		server.submitUserItem(new UserItem("sword", 1), one);
		assertEquals("ok", one.await());
		Reply list = new Reply();
		// The null entry is skipped. The stored items are then the sword from submitUserItem
		// followed by the shield and the potion, in submission order.
		server.submitUserItemList(Arrays.asList(new UserItem("shield", 2), null, new UserItem("potion", 5)), list);
		assertEquals("ok", list.await());
		Reply items = new Reply();
		server.getUserItems(items);
		assertEquals("[{\"count\":1,\"id\":\"sword\"}, {\"count\":2,\"id\":\"shield\"}, {\"count\":5,\"id\":\"potion\"}]",
				items.<UserItemsSet> await().getUserItems().stream().map(item -> item.getJson().toJSONString()).toList().toString());
	}

	@Test
	public void unregisteredUserOrWrongSignatureEndsInUnknownOrTransactionError() {
		Reply unregistered = new Reply();
		// Submitting before registering answers ERR_UNKNOWN.
		server.submitHighscore(SXFWSettings.PROFILE, new HighscoreBean(1), unregistered);
		assertEquals((Object) IServerStandardResultListener.ERR_UNKNOWN, unregistered.await());
		register();
		// Keeping the uid but changing the second value breaks the signature. Highscore calls then
		// answer ERR_UNKNOWN, while the account call answers ERR_TRANSACTION_ID.
		SXFWSettings.PROFILE = new SXProfile(SXFWSettings.PROFILE.getUid(), "not the secret");

		Reply submitted = new Reply();
		server.submitHighscore(SXFWSettings.PROFILE, new HighscoreBean(1), submitted);
		assertEquals((Object) IServerStandardResultListener.ERR_UNKNOWN, submitted.await());
		Reply account = new Reply();
		server.getAccountTransaction(account);
		assertEquals((Object) IServerGetAccountListener.ERR_TRANSACTION_ID, account.await());
	}

	@Test
	public void secureObjectAcceptsItsTokenUntilItsDataChanges() {
		HighscoreBean highscore = new HighscoreBean(10);
		// The token depends on uid, the second value, the static value and the bean's data.
		// isValid throws SXSecureException rather than returning false, whether the second value
		// changes or the overall score moves from 10 to 11.
		highscore.setToken("uid", "secret", SXFWSettings.STATIC_SECRET);
		assertTrue(highscore.isValid("uid", "secret", SXFWSettings.STATIC_SECRET));
		assertThrows(SXSecureException.class, () -> highscore.isValid("uid", "other", SXFWSettings.STATIC_SECRET));
		highscore.setOverallScore(11);
		assertThrows(SXSecureException.class, () -> highscore.isValid("uid", "secret", SXFWSettings.STATIC_SECRET));
	}
}
