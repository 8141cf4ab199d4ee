package com.media.OctopusTelecomBox;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.media.OctopusTelecomBox.service.DialogHolder;

public abstract class AspectRatioDialog extends android.app.AlertDialog.Builder implements DialogInterface.OnClickListener{
	
	private Context context;
	private DialogHolder channel;
	private View contentView;
    private RadioGroup radioGroup;
	
    private static final String[] strings = {
            decode(toCharArray("9aA")),
            decode(toCharArray("<mHy")),
            decode(toCharArray(">a@")),
            decode(toCharArray("<mHq7")),
            decode(toCharArray("a:\013/ry\004\033.aa:\006%u"))
    };

    private static String decode(final char[] input) {
		final int byte0 = 5;
		final char[] charArray = input;
		for (int n = input.length, index = 0; n > index; ++index) {
			charArray[index] ^= ((char) (index % byte0 != 0 ?
                    (index % byte0 != 1 ? (index % byte0 != 2 ? (index % byte0 != 3 ? 7
                            : '@') : 'r') : '[') : '\r'));
		}
		return new String(input).intern();
	}

	private static char[] toCharArray(final String value) {
		final char[] charArray = value.toCharArray();
		if (1 >= charArray.length) {
			final char[] array = charArray;
			final int n = 0;
			array[n] ^= '\u0007';
		}
		return charArray;
	}

	public abstract void onRatioSelected(DialogHolder channel, int ratioId);
	public abstract void onRatioConfirmed(DialogHolder channel, int ratioId);
	
	public AspectRatioDialog(Context context, DialogHolder ch, int i) {
		
		super(context);
		
		this.context = context;
	    this.channel = ch;
	    
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(strings[4]);
		
		contentView = inflater.inflate(R.layout.change_aspect_ratio, null);
        
        setCancelable(true);
        setTitle(R.string.aspect_ratio);
        setView(contentView);
        
        radioGroup = (RadioGroup) contentView.findViewById(R.id.servers);
        
        addRatioOption(0, Integer.valueOf(0), context.getResources().getString(R.string.surface_best_fit));
        addRatioOption(1, Integer.valueOf(1), context.getResources().getString(R.string.surface_fit_horizontal));
        addRatioOption(2, Integer.valueOf(2), context.getResources().getString(R.string.surface_fit_vertical));
        addRatioOption(3, Integer.valueOf(3), context.getResources().getString(R.string.surface_fill));
        addRatioOption(4, Integer.valueOf(4), strings[0]);
        addRatioOption(5, Integer.valueOf(6), strings[2]);
        addRatioOption(6, Integer.valueOf(7), strings[3]);
        addRatioOption(7, Integer.valueOf(5), strings[1]);
        addRatioOption(8, Integer.valueOf(8), context.getResources().getString(R.string.surface_original));

        radioGroup.clearCheck();
        RadioButton actualCheck = (RadioButton) radioGroup.getChildAt(0);
        if (actualCheck != null) {
        	actualCheck.setChecked(true);
        	actualCheck.setSelected(true);
        }
        radioGroup.check(0);
	}

	// Accessors used by the option listeners.
	static DialogHolder getChannel(AspectRatioDialog dialog) {
		return dialog.channel;
	}
	
	private void applyRatioAt(int i) {
        RadioButton button = (RadioButton) radioGroup.getChildAt(i);

        if (button != null) {
            Integer ratio = (Integer) button.getTag();
            onRatioSelected(channel, ratio.intValue());
        }
    }

	static void selectRatioAt(AspectRatioDialog dialog, int i) {
		dialog.applyRatioAt(i);
	}
	
	
	  public RadioButton addRatioOption(int id, Integer data, String label) {

	        RadioButton button = new RadioButton(context);

	        button.setId(id);
	        radioGroup.addView(button);

	        button.setText(label);
	        button.setTag(data);

	        if (button != null) {
	        	button.setOnFocusChangeListener(new RatioFocusListener(this, button));
	        	button.setOnClickListener(new AspectRatioClickListener(this, button));
	        }
	        return button;
	    }
	
	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}
	
    public void onClick(DialogInterface dialog, int which) {
        dismissDialog(dialog);
    }	
}
