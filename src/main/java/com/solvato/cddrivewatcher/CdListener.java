/*
 * Callbacks for disc events, given the drive or entry path and, except on eject, labels.
 */
package com.solvato.cddrivewatcher;

import java.nio.file.Path;

public abstract interface CdListener
{
	public abstract void cdInjected(Path path, String cdLabel);
	public abstract void cdEjected(Path path);
	public abstract void cdChanged(Path drivePath, String oldCdLabel, String newCdLabel);
}
