/*
 * Kinds of source, each with an id and a label that toString returns.
 */
package com.solvato.model.broadcast;

public enum SourceType
{

	SYSTEM(0, "System"), BEAT(1, "Beat"), USER(2, "User");

	public int id;
	public String label;

	public static SourceType[] allValues()
	{
		return values().clone();
	}

	public static SourceType fromName(String s)
	{
		return Enum.valueOf(SourceType.class, s);
	}

	private SourceType(int id, String label)
	{
		this.id = id;
		this.label = label;
	}
	
	public static SourceType fromId(int id)
	{
		
		// Ids are used as array indexes, which relies on each id matching its position; an id
		// outside 0 to 2, such as 5 or -1, gives SYSTEM.
		if(id >= 0 && id < allValues().length)
		{
			return allValues()[id];
		}
		else
		{
			return SourceType.SYSTEM;
		}
	}
	
	public String toString()
	{
		return label;
	}
}
