/*
 * Describes one mixdown output format for JAXB: an id and a default flag as attributes, a name, a
 * wrapped list of bitrates and a default bitrate. Equality and hashing rest on the id alone, so
 * two configs with the same id match in sets and maps whatever their names or bitrates.
 */
package telnevan;

import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "mixdownformat")
public class MixdownFormatConfig {
  private static Logger logger = Logger.getLogger(MixdownFormatConfig.class.getName());

  public MixdownFormatConfig() {
  }

  public MixdownFormatConfig(int id, String name, Integer[] bitrates, int defaultBitrate) {
    this.id = id;
    this.name = name;
    this.bitrates = bitrates;
    this.defaultBitrate = defaultBitrate;
  }

  @XmlElementWrapper(name = "bitrates")
  @XmlElement(name = "bitrate")
  public Integer[] getBitrates() {
    return bitrates;
  }

  public void setBitrates(Integer[] bitrates) {
    this.bitrates = bitrates;
  }

  @XmlElement(name = "defaultbitrate")
  public int getDefaultBitrate() {
    return defaultBitrate;
  }

  public void setDefaultBitrate(int defaultBitrate) {
    this.defaultBitrate = defaultBitrate;
  }

  @XmlAttribute
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @XmlAttribute(name = "default", required = false)
  public boolean isDefaultFormat() {
    return isDefault;
  }

  public void setDefaultFormat(boolean aDefault) {
    isDefault = aDefault;
  }

  /**
   * Id and defaultBitrate stay at -1 when the no-arg constructor is used and the XML does not
   * supply them.
   */
  private int id = -1;
  private String name;
  private Integer[] bitrates;
  private int defaultBitrate = -1;
  private boolean isDefault = false;

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof MixdownFormatConfig) {
      return getId() == ((MixdownFormatConfig) obj).getId();
    }
    // Any other type falls back to Object's identity comparison.
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    return getId();
  }

  public String toString() {
    // Lists and combo boxes show the name this way; it is null when no name was set.
    return getName();
  }

  /**
   * False both for a null array and for an empty one.
   */
  public boolean hasBitrates() {
    return getBitrates() != null && getBitrates().length > 0;
  }
}
