package com.google.extra;

import android.content.Context;

/**
 * Stand-in for the offers service (not part of this project): it keeps the context it is
 * started with.
 */
public class GCOffers {
	private static GCOffers INSTANCE = new GCOffers();

	public Context context;

	public static GCOffers getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
	}
}
