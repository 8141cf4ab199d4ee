/*
 * Reacts to choices in the language selector on the login screen: a selection stores a language
 * code in default shared preferences, applies the language and restarts LoginActivity. The
 * LoginActivity active flag gates this; while it is set, a selection only clears it, so that one
 * selection event passes without changing the language.
 */
package com.media.OctopusTelecomBox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

public class LoginItemSelectListener
  implements AdapterView.OnItemSelectedListener
{
  /**
   * Preference key rebuilt at class load by toChars and decode; the same key is written for every
   * language choice.
   */
  private static final String prefKey = decode(toChars("m \177jCv.UgE}"));final LoginActivity activity;
  private LoginActivity loginActivity;

  public LoginItemSelectListener(LoginActivity activity, LoginActivity parentActivity)
  {
    this.activity = activity;
    this.loginActivity = parentActivity;
  }

  /**
   * XORs each character in place with a key chosen by its index mod 5, then interns the string.
   */
  private static String decode(char[] chars)
  {
    int i = chars.length;
    int j = 0;
    int k = i;
    while (k > j)
    {
      char c = chars[j];
      switch (j % 5)
      {
      default:
        i = '"';
        break;
      case 0:
        i = 24;
        break;
      case 1:
        i = 73;
        break;
      case 2:
        i = 32;
        break;
      case 3:
        i = 6;
      }
      char m = (char)(i ^ c);
      chars[j] = m;
      int n = j + 1;
      j = n;
    }
    return new String(chars).intern();
  }

  private static char[] toChars(String text)
  {
    char[] chars = text.toCharArray();
    int i = chars.length;
    int j = 2;
    if (i < j)
      chars[0] ^= 34;
    return chars;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id)
  {
    int flag = ChannelsActivity.flowFlag;
    if (!LoginActivity.isActive(this.activity))
    {
      Object item = adapterView.getItemAtPosition(position);
      if (item != null)
      {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = prefs.edit();
        String key = prefKey;
        String language = "";
        // With flowFlag 0, position 1 stores en, position 2 stores pl and any other position
        // stores ru; the language variable is set only for positions 1 and 2.
        switch (position)
        {
        case 1:
          language = "en";
          editor.putString(key, "en");
          if (flag == 0)
            break;
          // fall through
        case 2:
          language = "pl";
          editor.putString(key, "pl");
          if (flag == 0)
            break;
          // fall through
        default:
          editor.putString(key, "ru");
        }
        // commit writes synchronously, so the restarted activity reads the new value.
        editor.commit();
        AppUtils.applyLanguage(this.activity, language);
        Intent intent = new Intent(this.activity.getApplicationContext(), LoginActivity.class);
        // CLEAR_TOP closes activities above an existing LoginActivity and recreates it, so the
        // login screen is rebuilt with the new language.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
      }
      if (flag == 0)
        return;
    }
    LoginActivity.setActive(this.activity, false);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView)
  {
  }
}
