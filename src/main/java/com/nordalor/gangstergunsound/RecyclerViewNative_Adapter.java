/*
 * Builds the song rows. Each row shows a song's judul and either a play or a stop button, chosen
 * by whether its position equals playingIndex in ConstantApp. Clicks are passed, with the row
 * position, to the ActionListener given by the owning screen. At most one row shows stop, and a
 * change to playingIndex only shows once rows are bound again.
 */
package com.nordalor.gangstergunsound;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RecyclerViewNative_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<SongInfo> songList;
	private Context context;
	private ActionListener listener;

	public interface ActionListener {
		void playClick(View v, int position);
		void stopClick(View v, int position);
	}

	public RecyclerViewNative_Adapter(List<SongInfo> songList, Context context, ActionListener listener) {
		this.songList = songList;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// A bare anonymous ViewHolder is enough, because views are looked up by id on each bind
		// instead of being cached in the holder.
		return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.song_row, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		View row = holder.itemView;
		((TextView) row.findViewById(R.id.judul)).setText(songList.get(position).getJudul());
		// position is an index into songList, the same index kept in playingIndex, so any wrapper
		// that adds ad rows must pass positions without the ads counted.
		boolean playing = ConstantApp.getInstance().playingIndex == position;
		View play = row.findViewById(R.id.play);
		View stop = row.findViewById(R.id.stop);
		play.setVisibility(playing ? View.GONE : View.VISIBLE);
		stop.setVisibility(playing ? View.VISIBLE : View.GONE);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.playClick(v, position);
			}
		});
		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.stopClick(v, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return songList.size();
	}
}
