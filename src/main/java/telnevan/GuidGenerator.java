package telnevan;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Generates very likely to be unique GUIDs.
 */
public class GuidGenerator
{
   /**
    * Built once per run from the local address and then reused.
    */
   private static short[] sCachedGuid = null;

   /**
    * Taken when the class loads, so it stays the same for the whole run.
    */
   private static long sStartMs = System.currentTimeMillis();

   private static long sCounter = 0;

   /**
    * Builds a GUID from the start time and a counter.
    *
    * @return short[16] representing a GUID, never null
    */
   public static short[] buildTimeBytes()
   {
      // Indexes 8 to 15 hold sStartMs and 0 to 7 hold the counter, each most significant byte
      // first.
      short[] tGuid = new short[16];

      int i2=15;
      for (int i = 0; i < 8; i++) {
          long l;
          // Extracts byte i, lowest first, and writes it from the high end down, so the low byte
          // of sStartMs lands at index 15.
          l = (GuidGenerator.sStartMs & (0xFFL << (8*i))) >> (8*i);
          tGuid[i2--] = (short)l;
      }

      // Set the counter bytes
      GuidGenerator.sCounter++;
      i2 = 7;
      for (int i = 0; i < 8; i++) {
          long l;
          l = (GuidGenerator.sCounter & (0xFFL << (8*i))) >> (8*i);
          tGuid[i2--] = (short)l;
      }
      return tGuid;
   }

   public static short[] getGuid()
   {
      // The four address values repeat to fill 16 slots; for example 192,168,1,5 appears four
      // times in that order.
      if (null == GuidGenerator.sCachedGuid)
      {
         // Allocate the GUID
         GuidGenerator.sCachedGuid = new short[16];
         
         // Set the network ID field
         short[] tIpFields = GuidGenerator.getLocalAddressShorts();
         int tCurrentIp = 0;
         for(int i = 0; i < GuidGenerator.sCachedGuid.length; i++)
         {
            if (tCurrentIp >= tIpFields.length)
            {
               tCurrentIp = 0;
            }
            GuidGenerator.sCachedGuid[i] = tIpFields[tCurrentIp++];
         }
      }
      return GuidGenerator.sCachedGuid;
   }

   public static GuidValue createGuidValue()
   {
      return new GuidValue(GuidGenerator.getGuid());
   }

   /**
    * Parses a dotted IPv4 host address into four values. On UnknownHostException, or an address
    * without three dots such as IPv6, all four stay 0.
    */
   static short[] getLocalAddressShorts()
   {
      short[] tRet = new short[4];
      try
      {
         String tLocal = InetAddress.getLocalHost().getHostAddress();

         int tPoint0 = 0;
         int tPoint1 = tLocal.indexOf('.');
         tRet[0] = (short)Integer.parseInt( tLocal.substring( tPoint0, tPoint1) );

         tPoint0 = tPoint1+1;
         tPoint1 = tLocal.indexOf('.', tPoint0);
         tRet[1] = (short)Integer.parseInt( tLocal.substring( tPoint0, tPoint1) );

         tPoint0 = tPoint1+1;
         tPoint1 = tLocal.indexOf('.', tPoint0);
         tRet[2] = (short)Integer.parseInt( tLocal.substring( tPoint0, tPoint1) );

         tRet[3] = (short)Integer.parseInt( tLocal.substring(tPoint1+1, tLocal.length() ) );
      }
      catch(UnknownHostException | StringIndexOutOfBoundsException e)
      {
         // Give up for now.
      }

      return tRet;
   }

    public static void main(String args[]) {
        // Prints the time-based bytes one per line in hex.
        short guid[] = GuidGenerator.buildTimeBytes();
        System.out.println("GUID: ");
        for (int i=0; i<guid.length; i++)
            System.out.println(Integer.toHexString(guid[i]));
    }
}
