/*
 * Click handler for the retry control: after DebouncingOnClickListener filters rapid repeat taps,
 * each click goes to FavoritesActivity.onRetryButtonClick.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryClickListener extends DebouncingOnClickListener {
	final FavoritesActivity_ViewBinding binding;
	final FavoritesActivity activity;

	RetryClickListener(FavoritesActivity_ViewBinding binding, FavoritesActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onRetryButtonClick();
	}
}
