/*
 * Click handler for the add control: after DebouncingOnClickListener filters rapid repeat taps,
 * each click is handed to FavoritesActivity.onAddClick.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddButtonClickListener extends DebouncingOnClickListener {
	final FavoritesActivity_ViewBinding binding;
	final FavoritesActivity activity;

	AddButtonClickListener(FavoritesActivity_ViewBinding binding, FavoritesActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onAddClick();
	}
}
