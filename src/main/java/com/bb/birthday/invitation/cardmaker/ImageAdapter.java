/*
 * Borrows the editor's cardImages array rather than copying it; because of the cast, the context
 * must be a GalleryImageActivity or the constructor throws ClassCastException.
 */
package com.bb.birthday.invitation.cardmaker;

import android.content.Context;

/**
 * The editor's big cards, in the order of CardPreviewActivity's previews: preview card k opens
 * big card k.
 */
public class ImageAdapter {
	int[] cardImageIds;

	/** context is the editor, whose cardImages this hands on. */
	public ImageAdapter(Context context) {
		cardImageIds = ((GalleryImageActivity) context).cardImages;
	}
}
