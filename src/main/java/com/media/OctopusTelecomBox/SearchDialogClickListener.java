/*
 * On confirm of the search dialog, trims the entered text and rejects anything shorter than three
 * characters with a toast. Otherwise it saves the text, switches the activity to list mode 6003,
 * and asks the list controller to search the activity's current scope, passing 1 and the text.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class SearchDialogClickListener implements DialogInterface.OnClickListener {
	final EditText searchField;
	final ChannelsActivity activity;
	SearchDialogClickListener(ChannelsActivity activity, EditText searchField) {		
		this.activity = activity;
		this.searchField = searchField;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String str = AppUtils.trimValue(searchField.getText().toString());
		if (str == "") {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
			return;
		}
		// A two-character string fails here and shows the toast, while a three-character string
		// passes on to the search.
		if (!(str.length() > 2))
		{
			AppUtils.showToast(activity, activity.getResources().getString(R.string.search_string_short), Toast.LENGTH_LONG);
			return;
		}
		AppUtils.saveVodSearchText(activity, str);
		ChannelsActivity.setListMode(activity, 6003);
		ChannelsActivity.getListController(activity).search(ChannelsActivity.getSearchScope(activity), 1, str);
	}
}
