/*
 * Pairs an int number with a string name. The no-argument constructor starts them at -1 and "",
 * and both can be changed later through setters.
 */
package com.media.OctopusTelecomBox.service;

public class NumberedName
{
	private int number;
	private String name;

	public NumberedName()
	{
		this.number = -1;
		this.name = "";
	}

	public NumberedName(int number, String name)
	{
		this.number = number;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getNumber()
	{
		return number;
	}
}
