package com.media.OctopusTelecomBox.service;

import com.media.OctopusTelecomBox.ContentType2;

public class ServiceState
{
	private ContentType2 mode;
	private String label;
	private int index;

	public ServiceState()
	{
		init();
	}


	public ServiceState(ContentType2 mode, String label, int index)
	{
		this.mode = mode;
		this.label = label;
		this.index = index;
	}

	private void init()
	{
		mode = ContentType2.eTV;
		label = "";
		index = 0;
	}


	public ContentType2 getMode()
	{
		return mode;
	}


	public void setMode(ContentType2 mode)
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
