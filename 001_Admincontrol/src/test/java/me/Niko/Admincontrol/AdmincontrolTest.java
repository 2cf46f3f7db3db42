/*
 * Runs the plugin in StandInServer on scripted player lines in a fresh temporary folder, then
 * checks the printed text. It covers chat blocking, the admin-duty chat prefix, three warnings
 * that end in a ban stored in config.yml, and the error replies of /warn.
 */
package me.Niko.Admincontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class AdmincontrolTest {
	@TempDir
	File folder;

	@Test
	void chatBlockStopsChatAndWerbung() throws Exception {
		// While the chat is blocked, both the chat line and /werbung get the same notice, so it
		// appears twice in a row and "hidden" never reaches anyone.
		String out = StandInServer.run(folder, "join Alice", "Alice /chatblock", "Alice hidden", "Alice /werbung",
				"Alice /chatblock", "Alice back");
		assertTrue(out.contains("[Alice] §c§cThe Chat is disable\n[Alice] §cThe Chat is disable\n"));
		assertFalse(out.contains("hidden"));
		assertTrue(out.contains("[Alice] <Alice> back"));
	}

	@Test
	void adminOnDutyChatsOnceWithPrefix() throws Exception {
		String out = StandInServer.run(folder, "join Alice", "join Bob", "Bob /adminduty Alice", "Alice hi",
				"Bob /adminduty Alice", "Alice bye", "Bob /adminduty Nobody");
		// Each player gets the prefixed line in join order, and the match runs straight on to the
		// next command's reply, so no plain <Alice> hi was broadcast.
		assertTrue(out.contains("[Bob] §aAlice is now on admin duty\n[Alice] §d[on adminduty] Alice: hi\n[Bob] §d[on adminduty] Alice: hi\n[Bob] §aAlice is no longer"));
		// Nobody never joined, so no player is found and the offline message comes back.
		assertTrue(out.contains("[Bob] <Alice> bye\n[Bob] §cPlayer is offline!"));
	}

	@Test
	void thirdWarnBans() throws Exception {
		// Each warning kicks Bob, so he joins again before the next one, and the last join shows
		// that the ban holds.
		String out = StandInServer.run(folder, "join Alice", "join Bob", "Alice /warn Bob spam chat", "join Bob",
				"Alice /warn Bob spam chat", "join Bob", "Alice /warn Bob spam chat", "join Bob");
		assertTrue(out.contains("Bob was kicked: You've get your first warning, reason: spam chat \n[Alice] Bob left the game\n[Alice] §6warns at the moment: 1"));
		assertTrue(out.contains("Bob was kicked: You've get your second warning, reason: spam chat \n[Alice] Bob left the game\n[Alice] §6warns at the moment: 2"));
		assertTrue(out.contains("[Alice] §6warns at the moment: 3"));
		assertTrue(out.endsWith("[Alice] Bob§c was banned reason: 3 warns\nBob is banned and can't join.\n"));
		assertEquals("commands:\n  warns:\n    players:\n      Bob: 3\n",
				Files.readString(folder.toPath().resolve("plugins/Admincontrol/config.yml")));
	}

	@Test
	void warnNeedsAReasonAndAnOnlinePlayer() throws Exception {
		String out = StandInServer.run(folder, "join Alice", "Alice /warn Bob", "Alice /warn Nobody spam");
		// /warn with a target but no reason gets the plugin's own two lines and no usage. For an
		// offline target the command returns false, so the server adds the usage line from
		// plugin.yml.
		assertTrue(out.endsWith("[Alice] §cto few arguments\n[Alice] §cuse: /warn [Player] [Reason]\n"
				+ "[Alice] §cPlayer is offline!\n[Alice] /warn <Player> <Reason...>\n"));
	}
}
