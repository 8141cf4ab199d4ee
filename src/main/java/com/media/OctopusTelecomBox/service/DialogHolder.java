/*
 * Pairs a click listener with an AlertDialog so both can be passed around together; either can be
 * replaced later through its setter.
 */
package com.media.OctopusTelecomBox.service;

import android.app.AlertDialog;
import android.view.View;

public class DialogHolder
{
	private View.OnClickListener listener;

	private AlertDialog dialog;

	/**
	 * With the no-argument constructor both fields stay null until the setters run, so callers
	 * must check the getters' results.
	 */
	public DialogHolder()
	{
		this.listener = null;
		this.dialog = null;
	}

	public DialogHolder(View.OnClickListener listener, AlertDialog dialog)
	{
		this.listener = listener;
		this.dialog = dialog;
	}

	public View.OnClickListener getListener()
	{
		return listener;
	}

	public void setDialog(AlertDialog dialog)
	{
		this.dialog = dialog;
	}

	public void setListener(View.OnClickListener listener)
	{
		this.listener = listener;
	}

	public AlertDialog getDialog()
	{
		return dialog;
	}
}
