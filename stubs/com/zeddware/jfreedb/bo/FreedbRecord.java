// Stand-in for the disc database client library of the program (here a local folder of xmcd
// records laid out as the public dumps): one xmcd record.
package com.zeddware.jfreedb.bo;

public class FreedbRecord
{
	private final String discTitle;
	private final String genre;
	private final String year;
	private final String[] trackTitles;
	private final int revision;
	private final int discLength;
	private final String submittedVia;

	public FreedbRecord(String discTitle, String genre, String year, String[] trackTitles, int revision, int discLength,
			String submittedVia)
	{
		this.discTitle = discTitle;
		this.genre = genre;
		this.year = year;
		this.trackTitles = trackTitles;
		this.revision = revision;
		this.discLength = discLength;
		this.submittedVia = submittedVia;
	}

	/**
	 * "Artist / Album".
	 */
	public String getDiscTitle()
	{
		return discTitle;
	}

	public String getGenre()
	{
		return genre;
	}

	public String getYear()
	{
		return year;
	}

	/**
	 * One title a track, in track order.
	 */
	public String[] getTrackTitles()
	{
		return trackTitles;
	}

	public int getRevision()
	{
		return revision;
	}

	/**
	 * In seconds.
	 */
	public int getDiscLength()
	{
		return discLength;
	}

	public String getSubmittedVia()
	{
		return submittedVia;
	}
}
