// Working replacement for the ad-list library's wrapper, which is not served: it puts placeholder
// ad rows between the wrapped adapter's rows and hands that adapter its own positions.
package com.clockbyte.admobadapter.expressads;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class AdmobExpressRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int VIEW_TYPE_AD = Integer.MIN_VALUE;

	private Context context;
	private RecyclerView.Adapter adapter;
	private int limitOfAds, noOfDataBetweenAds, firstAdIndex;

	/**
	 * adUnitId and adSize are ignored here; the library's wrapper uses them to request AdMob
	 * express ads for its ad rows, while this one requests nothing.
	 */
	public AdmobExpressRecyclerAdapterWrapper(Context context, String adUnitId, AdSize adSize) {
		this.context = context;
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}

	public void setLimitOfAds(int limitOfAds) {
		this.limitOfAds = limitOfAds;
	}

	public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
		this.noOfDataBetweenAds = noOfDataBetweenAds;
	}

	public void setFirstAdIndex(int firstAdIndex) {
		this.firstAdIndex = firstAdIndex;
	}

	// Ad rows at or before this row; an ad stands only where a data row follows it.
	private int adsUpTo(int position) {
		int data = adapter.getItemCount();
		if (position < firstAdIndex || data <= firstAdIndex)
			return 0;
		return Math.min(Math.min(limitOfAds, (data - firstAdIndex - 1) / noOfDataBetweenAds + 1),
				(position - firstAdIndex) / (noOfDataBetweenAds + 1) + 1);
	}

	private boolean isAd(int position) {
		return adsUpTo(position) > adsUpTo(position - 1);
	}

	@Override
	public int getItemCount() {
		return adapter.getItemCount() + adsUpTo(Integer.MAX_VALUE);
	}

	@Override
	public int getItemViewType(int position) {
		return isAd(position) ? VIEW_TYPE_AD : adapter.getItemViewType(position - adsUpTo(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType != VIEW_TYPE_AD)
			return adapter.onCreateViewHolder(parent, viewType);
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setBackgroundColor(Color.LTGRAY);
		return new RecyclerView.ViewHolder(ad) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!isAd(position))
			adapter.onBindViewHolder(holder, position - adsUpTo(position));
	}
}
