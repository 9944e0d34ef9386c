/*
 * Integration test against the machine's real drives. It checks that DriveQuery lists drives, with
 * at least one required on Windows. If a readable drive exists, it checks that the drive can be
 * read, ejects it, and expects the readable-drive count to fall by exactly one. With no readable
 * medium present, the eject part is skipped and the test passes.
 */
package telnevan;

import com.solvato.cddrivewatcher.DriveQuery;
import com.solvato.util.HC_OS;

import java.io.File;
import java.util.ArrayList;

import org.junit.Assert;
import org.junit.Test;

public class CdEjectTest {
    @Test
    public void testEjectRemovesDrive() {
        ArrayList allDrives = DriveQuery.listAllDrives();
        Assert.assertNotNull(allDrives);
        if (HC_OS.isMacOSX()) 
          Assert.assertTrue(allDrives.size() >= 0);
        else if (HC_OS.isWindows())
            Assert.assertTrue(allDrives.size() >= 1);
        ArrayList readableDrives = DriveQuery.listReadableDrives();
        Assert.assertNotNull(readableDrives);
        Assert.assertTrue(readableDrives.size() >= 0);
        if (0 < readableDrives.size()) {
            File drive = (File) readableDrives.get(0);
            Assert.assertNotNull(drive);
            Assert.assertTrue(
                            "CD-Laufwerk ist nicht lesbar, obwohl es ein Medium enthält.", drive.canRead());
            // The count is taken before ejecting so it can be compared with a fresh listing
            // afterwards.
            int numberOfReadableDrives = readableDrives.size();
          
            DriveQuery.eject(drive);
            drive = null;

            // Nachprüfen:
            readableDrives = DriveQuery.listReadableDrives();
            Assert.assertNotNull(readableDrives);
            // For example, two readable drives before the eject must leave exactly one afterwards.
            Assert.assertEquals(
                "Es muss nach Auswurf der CD ein Laufwerk weniger vorhanden sein.",
                    numberOfReadableDrives - 1, readableDrives.size());
        }
    }
}
