/*
 * Reads and writes settings as XML through one shared XStream that the static block sets up with
 * element aliases, attribute fields and the types allowed when reading. AgcSetting.save and load
 * call saveFile and loadFile, which use toXml and fromXml for the conversion and FileScanner for
 * the file itself.
 */
package com.solvato.model.broadcast;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import telnevan.FileScanner;
import telnevan.MixdownFormatConfig;
import telnevan.MixdownFormatList;

public class XmlSettings
{
	static XStream xstream = new XStream(new DomDriver());
	
	private static Logger logger = Logger.getLogger(XStream.class.getName());
	
	static
	{
        xstream.alias("MixdownFormat", MixdownFormatConfig.class);
        xstream.alias("MixdownFormats", MixdownFormatList.class);
        xstream.alias("AGCSetting", AgcSetting.class);
        xstream.useAttributeFor("maxgain", AgcSetting.class);
        xstream.useAttributeFor("threshold", AgcSetting.class);
        xstream.useAttributeFor("release", AgcSetting.class);
        // The permissions start from deny-all, so only the types allowed after it can be read
        // back: the listed classes, collections, maps, primitives, arrays, null and anything in
        // the mixdownformat package; XML naming any other class fails to parse.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        xstream.allowTypes(new Class[] { String.class, MixdownFormatConfig.class, MixdownFormatList.class, AgcSetting.class });
        xstream.allowTypesByWildcard(new String[] { "com.solvato.model.broadcast.mixdownformat.*" });
	}

	public static Object fromXml(String xml)
	{
		Object result = null;
		try
		{
			// Any parse failure, including a disallowed type, is logged and yields null.
			result = xstream.fromXML(xml);
		}
		catch(Exception ex)
		{
			logger.log(Level.WARNING, "", ex);
		}
		return result;
	}

	public static String toXml(Object object)
	{
		// Not guarded, so serialization errors reach the caller; saveFile catches them.
		return xstream.toXML(object);
	}
	
	public static boolean saveFile(File file, AgcSetting setting)
	{
		boolean result;
		try
		{
			result = FileScanner.writeFile(file, XmlSettings.toXml(setting));
		}
		catch(Exception ex)
		{
			result = false;
			logger.log(Level.WARNING, "", ex);
		}
		
		return result;
	}
	
	public static AgcSetting loadFile(File file)
	{
		try
		{
			String xml = FileScanner.readFile(file);
			if(xml == null)
				return null;
			// XML of another type parses but fails the cast, and the catch turns that into null,
			// as it does for any exception while reading.
			return (AgcSetting)XmlSettings.fromXml(xml);
		}
		catch(Exception ex)
		{
			logger.log(Level.WARNING, "", ex);
			return null;
		}
	}
}
