/*
 * Builds a dialog with new, confirm and old password fields and handles both of its buttons in one
 * click callback. The base class checks the input, and each subclass decides where the password
 * goes by implementing savePassword. On OK, the new and confirm texts must match and the old text
 * must be non-empty; then savePassword runs and the dialog is dismissed. A mismatch shows a toast
 * instead. Each field gets its own editor action listener.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public abstract class PasswordChangeDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener  {
    private  String currentPassword;
	final EditText newPasswordField;
	final EditText confirmPasswordField;
	final EditText oldPasswordField;
	Context context;

	/**
	 * Service name passed to getSystemService in the constructor, built once at class load by
	 * running the literal through both decode helpers.
	 */
	private static final String layoutInflaterService = decode(decode("=\021ne\013%/~d\030=\021co\014"));

	/**
	 * XORs each character in place with a key that repeats every five positions, chosen by index
	 * mod 5, then returns the interned string; for example, position 7 uses the key for 7 mod 5 =
	 * 2.
	 */
	private static String decode(char[] c) {
		for (int x = 0, len = c.length; len > x; x++) {
			char c1;
			switch (x%5) {
				case 0:c1 = 'Q';break;
				case 1:c1 = 'p';break;
				case 2:c1 = 23;break;
				case 3:c1 = '\n';break;
				default:c1 = '~';
			}
			c[x] ^= c1;
		}
		return new String(c).intern();
	}

	/**
	 * Converts the literal to a char array; when the array holds a single character, that
	 * character is first XORed with 126.
	 */
	private static char[] decode(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2)
			c[0] = (char)(c[0] ^ 126);
		return c;
	}

	public PasswordChangeDialog(Context context, String currentPassword) {
		super(context);
		this.currentPassword = currentPassword;
		this.context = context;
    	LayoutInflater factory = (LayoutInflater)context.getSystemService(layoutInflaterService);
    	// The layout is inflated without a parent and then attached to the dialog through setView.
    	View changePasswordDialog = factory.inflate(R.layout.change_password, null);

        setTitle(R.string.parent_password_change);
        setIcon(android.R.drawable.ic_dialog_alert);
        
        setView(changePasswordDialog);
        

        newPasswordField = (EditText) changePasswordDialog.findViewById(R.id.editText1);
        newPasswordField.setOnEditorActionListener(new ScreenEnterKeyListener(this));
        confirmPasswordField = (EditText) changePasswordDialog.findViewById(R.id.editText2);
        confirmPasswordField.setOnEditorActionListener(new EnterKeyEditorListener(this));
        oldPasswordField = (EditText) changePasswordDialog.findViewById(R.id.editOldPassword);
        oldPasswordField.setOnEditorActionListener(new OldPasswordEnterKeyListener(this));

    	// Both buttons route to onClick in this class, which tells them apart by the which code.
    	setPositiveButton(android.R.string.ok, this);
		setNegativeButton(android.R.string.cancel, this);
	}
    
    public void dismissDialog(DialogInterface dialog) {
			dialog.dismiss();
    }

    public abstract void savePassword(String currentPassword, String newPassword);

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			String newPassword = newPasswordField.getText().toString();
			String confirmedPassword = confirmPasswordField.getText().toString();
            String oldPassword = oldPasswordField.getText().toString();

			// A matching pair with an empty old password neither saves nor shows a message.
			if (newPassword.equals(confirmedPassword) &&(!oldPassword.equals(""))) {
                savePassword(oldPassword,newPassword);
                dialog.dismiss();
            } else if(!newPassword.equals(confirmedPassword)) {
                Toast.makeText(context, context.getString(R.string.err_password_match), Toast.LENGTH_LONG).show();			
            }
		} else {

            dismissDialog(dialog);

        }
	}
}
