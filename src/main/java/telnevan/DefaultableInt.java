/*
 * Wraps an int for JAXB so the number is written as the element's text and the default flag as its
 * default attribute, which starts false.
 */
package telnevan;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class DefaultableInt {

  public DefaultableInt(int value) {
    this.value = value;
  }

  public DefaultableInt() {
  }

  private int value;
  private boolean isDefaultFlag = false;

  @XmlValue
  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }


  @XmlAttribute(name = "default")
  public boolean isDefault() {
    return isDefaultFlag;
  }

  public void setDefault(boolean aDefault) {
    isDefaultFlag = aDefault;
  }
}
