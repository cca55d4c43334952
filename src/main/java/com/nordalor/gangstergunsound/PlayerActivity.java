/*
 * Shows the title of the song chosen by the songIndex extra. When the newmp extra is true, it also
 * replaces the shared static player with one for that song's url and starts it; without that
 * extra, reopening the screen keeps the current player. When a song ends, playingIndex in
 * ConstantApp is reset so the list can show play again, and the pause button toggles the shared
 * player.
 */
package com.nordalor.gangstergunsound;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class PlayerActivity extends AppCompatActivity {
    // One player for every opening of this screen, so a new song stops the previous one.
    static MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // songIndex defaults to 0, so an intent without it shows the first song; an index outside
        // songList throws here.
        SongInfo song = ConstantApp.getInstance().songList.get(getIntent().getIntExtra("songIndex", 0));
        ((TextView) findViewById(R.id.songTitle)).setText(song.getJudul());
        if (getIntent().getBooleanExtra("newmp", false)) {
            if (mp != null)
                mp.release();
            // null when the url can't be played
            mp = MediaPlayer.create(this, Uri.parse(song.getUrl()));
            if (mp == null)
                return;
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // The list rebinds rows from this value, so after completion no row shows
                    // stop.
                    ConstantApp.getInstance().playingIndex = -1;
                }
            });
            mp.start();
        }

        findViewById(R.id.pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp.isPlaying())
                    mp.pause();
                else
                    mp.start();
            }
        });
    }
}
