/*
 * Holds the array of mixdown format configs that JAXB reads and writes as mixdownformat elements
 * under a mixdownformats root, and can render itself as an XML string.
 */
package telnevan;

import java.io.StringWriter;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Container holding a mixdown list
 */
@XmlRootElement(name = "mixdownformats")
public class MixdownFormatList {
  /**
   * Primary place to log information.
   */
  private static Logger logger = Logger.getLogger(MixdownFormatList.class.getName());

  @XmlElement(name = "mixdownformat", required = false, type = MixdownFormatConfig.class)
  public MixdownFormatConfig[] getFormats() {
    return formats;
  }

  public void setFormats(MixdownFormatConfig[] formats) {
    this.formats = formats;
  }

  /**
   * Starts empty rather than null, so toString gives an empty string until formats are set;
   * setFormats can still store null.
   */
  private MixdownFormatConfig[] formats = new MixdownFormatConfig[0];



  public String toXml() {
    StringWriter writer = new StringWriter();
    JAXB.marshal(this, writer);
    return writer.toString();
  }

  public String toString() {
    if (formats == null)
      return "no formats";
    String ret = "";
    for (MixdownFormatConfig format : formats) {
      // Every name is followed by the separator, so formats A and B give "A - B - ".
      ret += format + " - ";
    }
    return ret;
  }
}
