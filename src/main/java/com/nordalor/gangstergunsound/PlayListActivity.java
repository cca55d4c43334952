/*
 * Shows the song list and keeps the ad hooks around it. On creation a background task loads songs
 * and ads into ConstantApp's shared songList and adList. It reads either a server URL or the
 * bundled data.json asset, depending on ConstantApp's useServer flag. When loading ends, the list
 * is bound to a RecyclerView through an AdMob express-ad wrapper. Tapping a row records the index,
 * opens PlayerActivity and requests an interstitial. Pressing back leaves at once when adList is
 * empty; otherwise it shows a full-screen pop-up with a random ad, and closing or clicking that
 * pop-up finishes the activity.
 */
package com.nordalor.gangstergunsound;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.clockbyte.admobadapter.expressads.AdmobExpressRecyclerAdapterWrapper;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayListActivity extends AppCompatActivity{
    private ProgressBar progressBar;
    /**
     * Static and null until initRecyclerView runs, so it can outlive this instance; onResume
     * checks it before refreshing.
     */
    public static AdmobExpressRecyclerAdapterWrapper adapterWrapper;
    public static RecyclerView recyclerView;
    private ImageView collapsingImageView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images displayed with these options are kept in the loader's memory cache, so a banner shown
     * again can come from memory.
     */
    private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    /**
     * Reassigned on each back press that has ads; both pop-up click listeners dismiss whatever
     * window this holds at click time.
     */
    PopupWindow popupAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingImageView = findViewById(R.id.collapsingImageView);
        collapsingImageView.setImageDrawable(getResources().getDrawable(R.drawable.imageheader));
        progressBar = findViewById(R.id.progressBar);
        // Loading runs off the main thread, and the list is built only in onPostExecute, so
        // recyclerView and adapterWrapper stay unset until then.
        new GetSongList().execute();
    }

    private class GetSongList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Exactly one source is read per load; both parsers clear and refill the same shared
            // lists.
            if (ConstantApp.getInstance().useServer) {
                parseServerJSON();
            } else {
                parseLocalJSON();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            initRecyclerView();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void initRecyclerView() {

        recyclerView = findViewById(R.id.listitem);

        // The adapter gets the shared songList itself. Both callbacks do the same thing: open the
        // player at that position and request an interstitial.
        RecyclerViewNative_Adapter adapter = new RecyclerViewNative_Adapter(ConstantApp.getInstance().songList,getApplication(),

                new RecyclerViewNative_Adapter.ActionListener() {
                    @Override
                    public void stopClick(View v, int position){
                        playSong(position, true);
                        ConstantApp.getInstance().showInterstitial();
                    }

                    @Override
                    public void playClick(View v, int position){
                        playSong(position, true);
                        ConstantApp.getInstance().showInterstitial();
                    }
                }
        );

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        // The divider takes its orientation from mLayoutManager, which is vertical by default.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                mLayoutManager.getOrientation()
        );
        recyclerView.addItemDecoration(mDividerItemDecoration);

        // Ads are mixed into the song rows by the wrapper: full-width units 150 dp tall, at most
        // 10 of them, the first at index 2, with 5 songs between ads.
        adapterWrapper=new AdmobExpressRecyclerAdapterWrapper(this, getResources().getString(R.string.nativelist_ad_unit_id), new AdSize(AdSize.FULL_WIDTH, 150));
        adapterWrapper.setAdapter(adapter);
        adapterWrapper.setLimitOfAds(10);
        adapterWrapper.setNoOfDataBetweenAds(5);
        adapterWrapper.setFirstAdIndex(2);

        recyclerView.setAdapter(adapterWrapper);
        // The attached manager is this new vertical instance; mLayoutManager only supplied the
        // divider orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void parseServerJSON() {
        HttpHandler sh = new HttpHandler();
        // A null response leaves both lists exactly as they were and still leads to onPostExecute
        // building the list.
        String jsonStr = sh.makeServiceCall(ConstantApp.getInstance().JSONUrl);
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                // The lists are cleared only after the body parses as JSON. A later missing key
                // throws and stops filling partway. For example, if "ads" is absent, songs end up
                // filled but ads empty, and back then exits directly.
                ConstantApp.getInstance().songList.clear();
                ConstantApp.getInstance().adList.clear();
                JSONArray songs = jsonObj.getJSONArray("songs");
                for (int i = 0; i < songs.length(); i++) {
                    JSONObject c = songs.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    // Each song entry must carry string fields "judul" and "url"; a missing one
                    // aborts the rest of the parse.
                    songInfo.setJudul(c.getString("judul"));
                    songInfo.setUrl(c.getString("url"));
                    ConstantApp.getInstance().songList.add(songInfo);
                }

                JSONArray ads = jsonObj.getJSONArray("ads");
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject c = ads.getJSONObject(i);
                    AdsInfo adsInfo = new AdsInfo();
                    adsInfo.setImg(c.getString("img"));
                    adsInfo.setUrl(c.getString("url"));
                    ConstantApp.getInstance().adList.add(adsInfo);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseLocalJSON () {
        try {
            // Same parse as parseServerJSON, applied to the bundled asset text, with the same
            // partial-fill behaviour when a key is missing.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            ConstantApp.getInstance().songList.clear();
            ConstantApp.getInstance().adList.clear();
            JSONArray songs = obj.getJSONArray("songs");
            for (int i = 0; i < songs.length(); i++) {
                JSONObject c = songs.getJSONObject(i);
                SongInfo songInfo = new SongInfo();
                songInfo.setJudul(c.getString("judul"));
                songInfo.setUrl(c.getString("url"));
                ConstantApp.getInstance().songList.add(songInfo);
            }

            JSONArray ads = obj.getJSONArray("ads");
            for (int i = 0; i < ads.length(); i++) {
                JSONObject c = ads.getJSONObject(i);
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setImg(c.getString("img"));
                adsInfo.setUrl(c.getString("url"));
                ConstantApp.getInstance().adList.add(adsInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getAssets().open("data.json");
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read failure the caller receives null instead of text.
            return null;
        }
        return json;
    }

    public void playSong(int songIndex,boolean newPlayer){
        // Start new activity
        Intent i = new Intent(PlayListActivity.this, PlayerActivity.class);
        // The index is stored in ConstantApp and also sent as the "songIndex" extra. "newmp"
        // carries newPlayer, which both list callbacks pass as true.
        ConstantApp.getInstance().playingIndex=songIndex;
        // Pass index of song
        i.putExtra("songIndex", songIndex);
        i.putExtra("newmp", newPlayer);
        startActivity(i);
    }

    @Override
    public void onResume() {
        // adapterWrapper may be null if the first load hasn't finished. Being static, it may also
        // hold a wrapper created by an earlier instance.
        if (null != adapterWrapper)
            adapterWrapper.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // With no ads loaded, back behaves normally. Otherwise the pop-up replaces the default
        // action, and the activity ends only through the pop-up's close button or banner click.
        if (ConstantApp.getInstance().adList.isEmpty())
            super.onBackPressed();
        else
            createPopupAds();
    }

    private void createPopupAds(){
        View popUpView = getLayoutInflater().inflate(R.layout.popupads_layout, null);
        // The final true makes the window focusable, so it takes focus while shown.
        popupAds = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupAds.setAnimationStyle(android.R.style.Animation_Dialog);
        popupAds.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
        popupAds.setBackgroundDrawable(new BitmapDrawable());
        popupAds.setOutsideTouchable(true);

        popUpView.findViewById(R.id.closePopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the pop-up also ends the activity, completing the back press it
                // replaced.
                popupAds.dismiss();
                finish();
            }
        });
        ImageView bannerAds = popUpView.findViewById(R.id.bannerAds);
        // nextInt(size) yields 0 to size-1; size is non-zero here because onBackPressed calls this
        // only when adList has entries. For example, 3 ads give index 0, 1 or 2.
        Random generator = new Random();
        // index is final so that the click opens the same ad whose image is shown.
        final int index = generator.nextInt(ConstantApp.getInstance().adList.size());
        imageLoader.displayImage(ConstantApp.getInstance().adList.get(index).getImg(), bannerAds, displayImageOptions);

        bannerAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chosen ad's url with whichever app handles ACTION_VIEW, then closes
                // both the pop-up and the activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConstantApp.getInstance().adList.get(index).getUrl())));
                popupAds.dismiss();
                finish();
            }
        });
    }
}
