/*
 * Feeds the six sticker drawables to the editor's Gallery as ImageViews of 85 by 85 pixels, and
 * its constructor installs the strip's tap handler. The constructor reads the static
 * GalleryImageActivity.gallery, and taps use photoView and frameLayout, so these must be set
 * before the adapter is built and before the first tap.
 */
package com.bb.birthday.invitation.cardmaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Sticker strip of GalleryImageActivity. Tapping a sticker adds it to GalleryImageActivity.photoView
 * as a new sprite and, the first time, puts photoView on the card inside frameLayout.
 */
public class StickerAdapter extends BaseAdapter {
	private Context context;

	int[] stickers = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
			R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6};

	public StickerAdapter(Context c) {
		context = c;
		// This replaces any item-click listener the gallery already had.
		GalleryImageActivity.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				GalleryImageActivity.photoView.setPinchWidget(
						BitmapFactory.decodeResource(context.getResources(), stickers[position]));
				// addView throws IllegalStateException for a view that already has a parent, so
				// photoView is attached only once.
				if (GalleryImageActivity.photoView.getParent() == null) {
					GalleryImageActivity.frameLayout.addView(GalleryImageActivity.photoView);
				}
			}
		});
	}

	public int getCount() {
		return stickers.length;
	}

	public Object getItem(int position) {
		return stickers[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(85, 85));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(stickers[position]);
		return imageView;
	}
}
