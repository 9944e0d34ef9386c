// Stand-in for the disc database client library of the program (here a local folder of xmcd
// records laid out as the public dumps): one record that a query found.
package com.zeddware.jfreedb.bo;

public class FreedbQueryMatch
{
	private final String category;
	private final String discId;
	private final String discTitle;

	public FreedbQueryMatch(String category, String discId, String discTitle)
	{
		this.category = category;
		this.discId = discId;
		this.discTitle = discTitle;
	}

	public String getCategory()
	{
		return category;
	}

	public String getDiscId()
	{
		return discId;
	}

	/**
	 * "Artist / Album".
	 */
	public String getDiscTitle()
	{
		return discTitle;
	}
}
