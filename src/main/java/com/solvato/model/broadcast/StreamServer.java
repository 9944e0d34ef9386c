/*
 * Streaming server choices, each with an id, a label and a classpath logo that becomes an icon on
 * first request.
 */
package com.solvato.model.broadcast;

import java.net.URL;

import javax.swing.ImageIcon;

public enum StreamServer 
{
	SERVER_MIXLR(0, "Mixlr", "/com/solvato/model/pn/logo-mixlr.png"), 
	SERVER_SHOUTCAST(1, "Shoutcast", "/com/solvato/model/pn/logo-shoutcast.png"),
	SERVER_ICECAST(2, "Icecast", "/com/solvato/model/pn/logo-icecast.png");
	
	public int id;
	public String label;
	private String logoPath;
	private ImageIcon icon;
	
	public static StreamServer[] allValues() 
	{
		return values().clone();
	}

	public static StreamServer fromName(String s) 
	{
		return Enum.valueOf(StreamServer.class, s);
	}

	private StreamServer(int id, String label, String logoPath) 
	{
		this.id = id;
		this.label = label;
		this.logoPath = logoPath;
	}
	
	public int getId()
	{
		return id;
	}
	
	public ImageIcon getIcon() 
	{
		// Any failure to load is swallowed and leaves icon null, so the load is tried again on the
		// next call.
		if(icon == null) 
		{
			try {
				URL url = getClass().getResource(logoPath);
				icon = new ImageIcon(url);
			} catch (Exception e) {
			}
		}
		
		return icon;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public String toString() 
	{
		return label;
	}

	public static StreamServer fromId(int i) {
		
		// A linear search by id that returns null when no constant has it.
		for(StreamServer server : StreamServer.allValues())
		{
			if(server.getId() == i)
			{
				return server;
			}
		}
		return null;
	}
}
