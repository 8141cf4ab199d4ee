/*
 * Handles the search dialog's OK button. Trimmed input longer than two chars is saved in the
 * default SharedPreferences under a key decoded at class load. The method then sets the activity's
 * pendingRequest to 5671 and starts a search through the channel loader. Shorter input shows the
 * search_string_short toast instead.
 */
package com.media.OctopusTelecomBox;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

// Positive button listener for search dialog. Validates input length and triggers channel search.
// Stores search string in shared preferences before starting the search.
class SearchClickListener implements DialogInterface.OnClickListener {
    final ChannelsActivity activity;
    final EditText input;
    SearchClickListener(final ChannelsActivity act, final EditText et) {
        activity    = act;
        input       = et;
    }
    //search
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // The trimmed value is the one that is checked, saved and searched.
      String searchExpr=AppUtils.trimValue(input.getText().toString());
      if (searchExpr!=""){
          // At least three chars are needed, e.g. "ab" (length 2) falls through to the toast,
          // while "abc" (length 3) is searched.
          if (searchExpr.length() > 2){
              //save current in sticky memory
              SharedPreferences.Editor editor = PreferenceManager
                          .getDefaultSharedPreferences(activity.getBaseContext()).edit();
              editor.putString(encodedStrings, searchExpr);
              // commit writes synchronously, so the value is stored before the search starts.
              editor.commit();
              //load search result
              activity.pendingRequest=5671;
              ChannelsActivity.getChannelLoader(activity).search(searchExpr);
              // With controlFlag at 0, a started search ends here; otherwise control falls through
              // to the toasts below.
              if (ChannelsActivity.controlFlag == 0) return;
          }
          AppUtils.showToast(activity, 
                  activity.getResources().getString(R.string.search_string_short)
                  , Toast.LENGTH_LONG);
          // With controlFlag at 0, short input shows a single toast; otherwise the toast at the
          // end is shown as well.
          if (ChannelsActivity.controlFlag == 0) return;
      }
      AppUtils.showToast(activity, 
              activity.getResources().getString(R.string.search_string_short)
              , Toast.LENGTH_LONG);
  }
    /**
     * Decodes in place by XORing each char with one of five constants chosen by pos % 5, then
     * interns the result.
     */
    private static String decryptString(char[] encrypted) {
        int length = encrypted.length, pos = 0;
        while (length > pos) {
            char current = encrypted[pos];
            switch (pos % 5) {
            case 0:
                current = (char) (115 ^ current);
                break;
            case 1:
                current = (char) (7 ^ current);
                break;
            case 2:
                current = (char) (94 ^ current);
                break;
            case 3:
                current = (char) (26 ^ current);
                break;
            default:
                current = (char) (17 ^ current);
                break;
            }
            encrypted[pos] = current;
            pos++;
        }
        return new String(encrypted).intern();
    }

    /**
     * Preference key under which the last search text is saved.
     */
    private static final String encodedStrings = decryptString(prepareKey("\037f-nN\000b?hr\033"));

    /**
     * The key above has more than one char, so this step leaves it unchanged.
     */
    private static char[] prepareKey(String k) {
        char[] a = k.toCharArray();
        if (a.length < 2) {
            a[0] = (char) (17 ^ a[0]);
        }
        return a;
    }
}
