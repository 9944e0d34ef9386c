// Stand-in for the disc database client library of the program. Instead of a server it reads
// xmcd records from a local folder, named by the system property "ripper.freedbDir", laid out as
// the public dumps are: <folder>/<category>/<discid>, e.g. rock/0a0b0c03.
package com.zeddware.jfreedb;

import com.zeddware.jfreedb.bo.FreedbQueryMatch;
import com.zeddware.jfreedb.bo.FreedbRecord;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class FreedbConnector
{
	public static final String DIR_PROPERTY = "ripper.freedbDir";

	private static Logger logger = Logger.getLogger(FreedbConnector.class.getName());
	private final String user;
	private final String host;
	private final String client;
	private final String version;
	/** The database folder; null while not connected. */
	private File database;

	public FreedbConnector(String user, String host, String client, String version)
	{
		this.user = user;
		this.host = host;
		this.client = client;
		this.version = version;
	}

	/**
	 * Opens the database folder; false when the setting is unset or names no folder.
	 */
	public boolean connect()
	{
		String dir = System.getProperty(DIR_PROPERTY);
		if(dir == null || !new File(dir).isDirectory())
		{
			logger.info("No disc database folder (" + DIR_PROPERTY + "=" + dir + ") for " + client + " " + version + ", "
					+ user + "@" + host);
			return false;
		}
		database = new File(dir);
		return true;
	}

	public boolean isConnected()
	{
		return database != null;
	}

	public void disconnect() throws FreedbException
	{
		checkConnected();
		database = null;
	}

	/**
	 * Every category holding a record named by the disc id with trackCount track titles. The
	 * offsets and length, which a server uses to find near matches, are not needed here.
	 */
	public List<FreedbQueryMatch> query(String discId, int trackCount, int[] offsets, int length) throws FreedbException
	{
		checkConnected();
		File[] categories = database.listFiles();
		if(categories == null)
		{
			throw new FreedbException("Cannot read " + database);
		}
		Arrays.sort(categories);
		List<FreedbQueryMatch> matches = new ArrayList<FreedbQueryMatch>();
		for (File category : categories)
		{
			File file = new File(category, discId);
			if(file.isFile())
			{
				FreedbRecord record = parse(file, category.getName());
				if(record.getTrackTitles().length == trackCount)
				{
					matches.add(new FreedbQueryMatch(category.getName(), discId, record.getDiscTitle()));
				}
			}
		}
		return matches;
	}

	/**
	 * The record of the disc in the category; throws when there is none.
	 */
	public FreedbRecord read(String category, String discId) throws FreedbException
	{
		checkConnected();
		File file = new File(new File(database, category), discId);
		if(!file.isFile())
		{
			throw new FreedbException("No record " + category + "/" + discId);
		}
		return parse(file, category);
	}

	private void checkConnected() throws FreedbException
	{
		if(database == null)
		{
			throw new FreedbException("Not connected");
		}
	}

	/**
	 * Reads an xmcd file: KEY=value lines (a key given on several lines is joined) and the
	 * revision, submitter and disc length comments. Without DGENRE the genre is the category.
	 */
	private static FreedbRecord parse(File file, String category) throws FreedbException
	{
		String text;
		try
		{
			text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new FreedbException("Cannot read " + file, e);
		}
		Map<String, String> values = new HashMap<String, String>();
		int revision = 0;
		int discLength = 0;
		String submittedVia = null;
		for (String line : text.split("\r?\n"))
		{
			int eq = line.indexOf('=');
			if(line.startsWith("#"))
			{
				String comment = line.substring(1).trim();
				if(comment.startsWith("Revision:"))
				{
					revision = leadingNumber(comment.substring("Revision:".length()));
				}
				else if(comment.startsWith("Submitted via:"))
				{
					submittedVia = comment.substring("Submitted via:".length()).trim();
				}
				else if(comment.startsWith("Disc length:"))
				{
					discLength = leadingNumber(comment.substring("Disc length:".length()));
				}
			}
			else if(eq > 0)
			{
				String key = line.substring(0, eq).trim();
				String old = values.get(key);
				values.put(key, (old == null ? "" : old) + line.substring(eq + 1));
			}
		}
		int tracks = 0;
		while(values.containsKey("TTITLE" + tracks))
		{
			tracks++;
		}
		String[] titles = new String[tracks];
		for (int i = 0; i < tracks; i++)
		{
			titles[i] = values.get("TTITLE" + i);
		}
		String genre = values.get("DGENRE");
		if(genre == null || genre.trim().isEmpty())
		{
			genre = category;
		}
		String title = values.get("DTITLE");
		String year = values.get("DYEAR");
		return new FreedbRecord(title == null ? "" : title, genre, year == null ? "" : year, titles, revision, discLength,
				submittedVia);
	}

	private static int leadingNumber(String text)
	{
		String digits = text.trim().split("\\D", 2)[0];
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
