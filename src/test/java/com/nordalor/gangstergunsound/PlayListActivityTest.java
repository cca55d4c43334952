/*
 * Robolectric tests of the playlist screen. Each test loads PlayListActivity with AsyncTasks run
 * inline, then reads rows by binding the adapter directly. They check the ad rows, loading from
 * the server, the play and stop state, the player screen and the exit ad shown on back. serveStubs
 * points JSONUrl at a local server that serves files under stubs/server, and the shared
 * ConstantApp carries the lists between loads within a test.
 */
package com.nordalor.gangstergunsound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayListActivityTest {
	private ConstantApp app = ConstantApp.getInstance();

	private ActivityController<PlayListActivity> load() {
		// GetSongList runs at once; setup() idles into onPostExecute.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(PlayListActivity.class).setup();
	}

	private View row(int position) {
		RecyclerView.Adapter adapter = PlayListActivity.recyclerView.getAdapter();
		// Creating and binding by hand gives a fresh row that reflects the current playingIndex;
		// the null parent works because the rows are inflated with attachToRoot false.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(null, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	private String rows() {
		String rows = "";
		for (int i = 0; i < PlayListActivity.recyclerView.getAdapter().getItemCount(); i++) {
			TextView judul = (TextView) row(i).findViewById(R.id.judul);
			// Ad rows from the wrapper are bare TextViews with no judul child, so the lookup gives
			// null and they print as "ad".
			rows += (judul == null ? "ad" : judul.getText()) + ";";
		}
		return rows;
	}

	private HttpServer serveStubs() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// A request path maps to a file under stubs/server, so /data.json reads
			// stubs/server/data.json; a missing file throws before any response is sent.
			byte[] body = Files.readAllBytes(new File("stubs/server", exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		app.useServer = true;
		// Port 0 lets the system pick a free port, which is read back here.
		app.JSONUrl = "http://localhost:" + server.getAddress().getPort() + "/data.json";
		return server;
	}

	@Test
	public void listShowsTheAssetSongsWithAdRowsBetween() {
		PlayListActivity activity = load().get();
		assertNotNull(((ImageView) activity.findViewById(R.id.collapsingImageView)).getDrawable());
		assertNotNull(activity.getSupportActionBar());
		// Eight songs with ads at rows 2 and 8: two songs, an ad, five songs, an ad, then the last
		// song.
		assertEquals("Pistol;Shotgun;ad;Rifle;Uzi;AK-47;Sniper;Revolver;ad;Magnum;", rows());
		load();
		// A second load must replace the shared songList rather than append to it, so it still
		// holds 8.
		assertEquals(8, app.songList.size());
	}

	@Test
	public void listComesFromTheServerWhenUseServerIsSet() throws Exception {
		HttpServer server = serveStubs();
		load();
		// Stopping here is fine because the list was already fetched while setup ran.
		server.stop(0);
		assertEquals("Glock;Colt;ad;M16;", rows());
	}

	@Test
	public void failedRequestLeavesTheListAsItWas() throws Exception {
		app.songList.add(new SongInfo());
		serveStubs().stop(0);
		load();
		// The server stops before the load, so the request fails and the one blank song added
		// above stays; its null judul shows as empty text, which gives ";".
		assertEquals(";", rows());
	}

	@Test
	public void playButtonOpensThePlayerOnThatSong() {
		ActivityController<PlayListActivity> list = load();
		// Row 3 is Rifle, songList index 2, because one ad row comes before it; stop then showing
		// on row 3 proves playingIndex became 2.
		row(3).findViewById(R.id.play).performClick();
		Intent intent = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(View.VISIBLE, row(3).findViewById(R.id.stop).getVisibility());

		DataSource source = DataSource.toDataSource(app.songList.get(2).getUrl());
		// Without media info registered for this url, the shadow player cannot prepare it; this
		// entry lasts 1000 ms with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		assertEquals("Rifle", ((TextView) player.findViewById(R.id.songTitle)).getText().toString());
		assertEquals(source, shadowOf(PlayerActivity.mp).getDataSource());
		assertTrue(PlayerActivity.mp.isPlaying());

		// Two seconds passes the 1000 ms length, so completion fires and resets playingIndex to
		// -1, and row 3 shows play again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		list.pause().resume();
		assertEquals(View.VISIBLE, row(3).findViewById(R.id.play).getVisibility());
	}

	@Test
	public void backShowsTheExitAdWhoseBannerAndCloseFinishTheList() {
		PlayListActivity activity = load().get();
		activity.onBackPressed();
		ImageView banner = (ImageView) activity.popupAds.getContentView().findViewById(R.id.bannerAds);
		banner.performClick();
		String url = shadowOf(activity).getNextStartedActivity().getDataString();
		// Either of the first two ads may be shown, so the test finds which one from the url the
		// banner opened.
		AdsInfo shown = app.adList.get(url.equals(app.adList.get(0).getUrl()) ? 0 : 1);
		assertEquals(shown.getUrl(), url);
		// ImageLoader keys the loading uri with a size suffix after "_", so only the prefix is
		// compared.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(banner).startsWith(shown.getImg() + "_"));
		assertTrue(activity.isFinishing());

		// A fresh load is needed because the first activity is already finishing.
		activity = load().get();
		activity.onBackPressed();
		activity.popupAds.getContentView().findViewById(R.id.closePopup).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithNoAdsFinishesWithoutPopup() {
		PlayListActivity activity = load().get();
		// Clearing after the load means the back press finds no ads, so no popup is created.
		app.adList.clear();
		activity.onBackPressed();
		assertNull(activity.popupAds);
		assertTrue(activity.isFinishing());
	}
}
