/*
 * Runs the plugin in StandInServer and checks two things: /chatblock hides chat from players
 * without Admincontrol.chat.ignore until it is switched off, and /werbung is refused only while
 * the chat is blocked.
 */
package me.Niko.Admincontrol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class AdmincontrolTest {
	@TempDir
	File folder;

	@Test
	void chatBlockStopsChatUnlessIgnoredUntilSwitchedOff() throws Exception {
		String out = StandInServer.run(folder, "join Alice", "join Bob Admincontrol.chat.ignore",
				"Alice /chatblock", "Alice hidden", "Bob shown", "Alice /chatblock", "Alice back");
		assertTrue(out.contains("[Alice] §c§cThe Chat is disable"));
		assertFalse(out.contains("<Alice> hidden"));
		assertTrue(out.contains("[Alice] <Bob> shown"));
		assertTrue(out.contains("[Bob] <Alice> back"));
	}

	@Test
	void werbungIsStoppedOnlyWhileChatIsBlockedAndNotForIgnoreHolders() throws Exception {
		String out = StandInServer.run(folder, "join Alice", "join Bob Admincontrol.chat.ignore",
				"Alice /werbung", "Alice /chatblock", "Alice /werbung", "Bob /werbung");
		// Before the block, Alice's /werbung reaches the server, which knows no such command.
		// During the block she gets the notice, while Bob, who holds the ignore permission, again
		// gets Unknown command.
		assertTrue(out.contains("[Alice] Unknown command.\n[Alice] §cThe Chat is now disabled\n[Alice] §cThe Chat is disable\n[Bob] Unknown command."));
	}
}
