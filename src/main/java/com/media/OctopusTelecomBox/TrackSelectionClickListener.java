package com.media.OctopusTelecomBox;

import android.content.DialogInterface;

final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
	final TrackSelectionView view;

	TrackSelectionClickListener(TrackSelectionView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		TrackSelectionView.applySelection(this.view);
	}
}
