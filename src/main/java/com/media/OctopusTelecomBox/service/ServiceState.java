/*
 * Holds a menu mode, a label and an index as one state value. The default constructor starts at
 * eTV with an empty label and index 0. Mode and label have setters, but the index is set only
 * through the constructors.
 */
package com.media.OctopusTelecomBox.service;

import com.media.OctopusTelecomBox.MenuItemType;

public class ServiceState
{
	private MenuItemType mode;
	private String label;
	private int index;

	public ServiceState()
	{
		init();
	}


	public ServiceState(MenuItemType mode, String label, int index)
	{
		this.mode = mode;
		this.label = label;
		this.index = index;
	}

	private void init()
	{
		mode = MenuItemType.eTV;
		label = "";
		index = 0;
	}


	public MenuItemType getMode()
	{
		return mode;
	}


	public void setMode(MenuItemType mode)
	{
		this.mode = mode;
	}


	public void setLabel(String label)
	{
		this.label = label;
	}


	public int getIndex()
	{
		return index;
	}

	public String getLabel()
	{
		return label;
	}
}
