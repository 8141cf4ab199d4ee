/*
 * A builder for the language picker dialog. The constructor inflates the change_language layout,
 * wires OK and Cancel to this object, and pre-checks the radio button for the current
 * AppUtils.getLanguageSetting value. On OK, onClick turns the checked button into its child
 * position in the RadioGroup and passes that to the abstract onLanguageSelected, which subclasses
 * implement. Both buttons end by dismissing the dialog.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

public abstract class LanguageDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    private int languageIndex = 4;
	private View contentView;
	private RadioGroup radioGroup;
	private Context context = null;
	
	private static final String serviceName = decodeChars(prepareKey("\0332OI\"\003\014_H1\0332BC%"));

    public LanguageDialogBuilder(Context context) {
    	super(context);
    	int i = ChannelsActivity.flowMode;
		this.context = context;
        languageIndex = 3;
        // getSystemService returns an Object, and the cast requires it to be a LayoutInflater.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(serviceName);
        contentView = inflater.inflate(R.layout.change_language, null);
        setTitle(R.string.change_language);
        setView(contentView);
        radioGroup = (RadioGroup)contentView.findViewById(R.id.radiogroup);
        setPositiveButton(android.R.string.ok, this);
        setNegativeButton(android.R.string.cancel, this);
        // getLanguageSetting must not return null, since equals is called on its result.
        String shortLanguageCode = AppUtils.getLanguageSetting(this.context);
        // "en" checks opt_en, "pl" checks opt_pl, and anything else checks opt_ru. With a non-zero
        // flowMode the early returns are skipped, and because a RadioGroup keeps a single
        // selection, the final opt_ru call wins.
        if(shortLanguageCode.equals("en")) {
        	radioGroup.check(R.id.opt_en);
        	if(i == 0) {
        		return;
        	}
        }
        if(shortLanguageCode.equals("pl")) {
        	radioGroup.check(R.id.opt_pl);
        	if(i == 0) {
        		return;
        	}
        }
        radioGroup.check(R.id.opt_ru);
    }

    // XOR-decodes an obfuscated string constant.
    private static String decodeChars(char[] charArray) {
		// Keys by position mod 5 are 119, 83, 54, 38 and 87. The caller's array is overwritten,
		// and the result is interned.
		int len = charArray.length;
		for(int i = 0; len > i; i++) {
			int toEncode = 0;
			switch(i%5) {
			case 0:
				toEncode = 119; break;
			case 1:
				toEncode = 83; break;
			case 2:
				toEncode = 54; break;
			case 3:
				toEncode = 38; break;
			default:
				toEncode = 87;
			}
			charArray[i] = (char)(charArray[i] ^ toEncode);
		}
		String s = new String(charArray).intern();
		return s;
	}

	private static char[] prepareKey(String message) {
		char[] messageArray = message.toCharArray();
		int len = messageArray.length;
		// A one-char string gets an extra XOR with 87, and an empty string would throw at index 0.
		if(len < 2) {
			messageArray[0] = (char)(messageArray[0] ^ 87);
		}
		return messageArray;
	}


    public abstract void onLanguageSelected(int index);

    /**
     * Every dismissal except the OK path with flowMode zero goes through this hook, so a subclass
     * can override it.
     */
    public void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }
    
    @Override
	public void onClick(DialogInterface dialog, int which) {
    	int i = ChannelsActivity.flowMode;
	    if (which == DialogInterface.BUTTON_POSITIVE) {
	        // The index is the checked button's position among all children of the group, so it
	        // depends on the layout's child order. When nothing is checked, the lookup finds no
	        // view and the index comes out -1.
	        int index = radioGroup.indexOfChild(contentView.findViewById(radioGroup.getCheckedRadioButtonId()));
	        onLanguageSelected(index);
	        dialog.dismiss();
	        // With flowMode zero, OK returns after one dismiss. Otherwise OK also continues into
	        // dismissDialog, the same path Cancel takes.
	        if(i == 0) {
	        	return;
	        }
	    }
	    dismissDialog(dialog);
	}
}
