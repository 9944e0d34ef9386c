/*
 * Holds an int array of bitrates that JAXB maps to a bitrates root element, writing each value as
 * an int element; the no-arg constructor serves unmarshalling.
 */
package telnevan;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="bitrates")
public class BitrateList {
  public BitrateList(int[] bitrates) {
    this.bitrates = bitrates;
  }

  private int[] bitrates;

  public BitrateList() {
  }

  @XmlElement(name = "int", type = Integer.class)
  public int[] getBitrateValues() {
    return bitrates;
  }

  public void setBitrateValues(int[] bitrates) {
    this.bitrates = bitrates;
  }
}
