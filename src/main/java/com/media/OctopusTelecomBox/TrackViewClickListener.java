package com.media.OctopusTelecomBox;

import android.view.View;

/**
   * Forwards clicks on track views to the owning TrackSelectionView.
   */
  class TrackViewClickListener implements View.OnClickListener {

	  final TrackSelectionView view;

	    private TrackViewClickListener(TrackSelectionView v) {
	      view = v;
		}

	    TrackViewClickListener(TrackSelectionView v, ClickListenerToken token) {
	      this(v);
	    }

	    @Override
	    public void onClick(View v) {
	       TrackSelectionView.onTrackClick(view, v);
	    }

	}
