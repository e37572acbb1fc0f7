/*
 * Checks that loading refuses a directory missing the key or license file, naming that file, and
 * rejects plain-text files with an IOException.
 */
package ru.evdaren.license;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Requires the load to throw and returns its message.
	 */
	private String refusal(String path) {
		return assertThrows(Exception.class, () -> Load.LoadLicense(path, "secret")).getMessage();
	}

	@Test
	public void missingFilesAreRefused() throws Exception {
		String path = dir.getRoot().getPath();
		assertTrue(refusal(path).contains(path + "/evdaren.key"));
		// Once an empty key file exists, the refusal names the license file instead.
		dir.newFile("evdaren.key");
		assertTrue(refusal(path).contains(path + "/evdaren.lic"));
	}

	@Test(expected = IOException.class)
	public void plainTextIsNoKeyStore() throws Exception {
		for (String name : new String[] { "evdaren.key", "evdaren.lic" }) {
			Files.writeString(dir.newFile(name).toPath(), "plain text\n");
		}
		Load.LoadLicense(dir.getRoot().getPath(), "secret");
	}

}
