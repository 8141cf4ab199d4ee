package com.media.OctopusTelecomBox;

import android.view.View;

class ChannelCellClickListener implements View.OnClickListener {

    final ChannelGridAdapter owner;
    final int row;
    final int column;

    ChannelCellClickListener(ChannelGridAdapter channelGridAdapter, int rowIndex, int columnIndex) {
        owner = channelGridAdapter;
        row = rowIndex;
        column = columnIndex;
    }

    @Override
    public void onClick(View view) {
        if (ChannelGridAdapter.getListener(owner) != null) {
            ChannelGridAdapter.getListener(owner).onCellClick(owner, row, column);
        }
        if (!owner.getRowAt(row).isSelected()) {
            ChannelGridAdapter.setSelectionChanged(owner, true);
            owner.update();
        }
    }
}
