/*
 * Drives the role-based plugin through StandInServer with scripted console lines and checks the
 * printed text. It covers chat blocking, role chat prefixes and name tags, the support chat, join
 * and quit messages for a configured medic, the command limits of freeze and prison, warnings that
 * end in a ban, and the replies to a missing player or argument.
 */
package me.Niko.Admincontrol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class AdmincontrolTest {
	@TempDir
	File folder;

	/**
	 * Each call builds a new server and plugin, so the role lists start empty, while config.yml in
	 * folder stays across calls within one test.
	 */
	private String run(String... lines) throws Exception {
		return StandInServer.run(folder, lines);
	}

	@Test
	void chatBlockStopsChatAndMeButWerbungForAll() throws Exception {
		// Bob is blocked for both chat and /me. Alice's ignore permission lets her /me pass on to
		// the server, which knows no such command, yet /werbung is refused even for her.
		String out = run("join Alice Admincontrol.chat.ignore", "join Bob", "Alice /chatblock", "Bob hidden", "Bob /me",
				"Alice /me", "Alice /werbung");
		assertTrue(out.endsWith("[Alice] §cDer Chat ist jetzt deaktiviert!\n[Bob] §cDer Chat ist deaktiviert!\n"
				+ "[Bob] §cDer Chat ist deaktiviert!\n[Alice] Unknown command.\n[Alice] §cDer Chat ist deaktiviert!\n"));
	}

	@Test
	void rolesPrefixChatAndTagUntilTakenOut() throws Exception {
		// Each row holds a command, the line Bob sees for his chat x, and the tag Alice then sees
		// over him. uc shows him as Steve, and mute replaces his chat with a refusal.
		String[][] roles = { { "adminduty", "§d[Im Admindienst] Bob: x", "§d[A] Bob" },
				{ "bussy", "§c[Beschäftigt] Bob: x", "§c[B] Bob" }, { "event", "§a[Eventveranstalter] Bob: x", "§a[E] Bob" },
				{ "supportdienst", "§b[Im Supportdienst] Bob: x", "§b[S] Bob" }, { "techniker", "§2[Techniker] Bob: x", "§2[T] Bob" },
				{ "mute", "§cDir wurde das schreiben verboten!", "§4[M]Bob" }, { "uc", "§2[Bürger]Steve§7: §fx", "Steve" } };
		for (String[] role : roles) {
			String out = run("join Alice", "join Bob", "Alice /" + role[0] + " Bob", "Bob x", "Alice /" + role[0] + " Bob", "Bob y");
			assertTrue(out.contains("aktiviert!\nAlice sees the tag of Bob: " + role[2] + "\n"), role[0]);
			assertTrue(out.contains("[Bob] " + role[1] + "\n"), role[0]);
			assertFalse(out.contains("<Bob> x"), role[0]);
			// After the second toggle the tag is plain again and y goes out as normal chat to both
			// players.
			assertTrue(out.endsWith("Alice sees the tag of Bob: Bob\n[Alice] <Bob> y\n[Bob] <Bob> y\n"), role[0]);
		}
	}

	@Test
	void supportChatReachesOnlyItsMembers() throws Exception {
		// /sc alone adds Alice and /sc Bob adds Bob. Carl joined last and so would be served last,
		// and the output ending on Bob's copy shows Carl got nothing.
		String out = run("join Alice", "join Bob", "join Carl", "Alice /sc", "Alice /sc Bob", "Alice /supportdienst", "Alice help");
		assertTrue(out.endsWith("[Alice] §b[Supportchat] §aAlice: §6help\n[Bob] §b[Supportchat] §aAlice: §6help\n"));
	}

	@Test
	void joinQuitAndMedic() throws Exception {
		Path config = folder.toPath().resolve("plugins/Admincontrol/config.yml");
		Files.createDirectories(config.getParent());
		// Medi is marked as a medic member before the server starts, so the plugin finds him when
		// he joins.
		Files.writeString(config, "config:\n  fraktionen:\n    medic:\n      member:\n        Medi: true\n");
		String out = run("join Alice", "join Medi", "Medi x", "Alice /mute Medi", "Medi y", "quit Medi");
		assertTrue(out.contains("Medi's list name is now §cMedi\nAlice sees the tag of Medi: §cMedi\n[Alice] §aMedi§7 hat den Server betreten\n"));
		assertTrue(out.contains("[Medi] §c[Sanitäter] Medi: x\n"));
		assertTrue(out.endsWith("[Medi] §cDir wurde das schreiben verboten!\n[Alice] §aMedi§7 hat den Server verlassen\n"));
	}

	@Test
	void freezeAndPrisonHoldWhileChatIsOpen() throws Exception {
		// Freeze holds the move and refuses /spawn, /home and /warp, and the move goes through
		// once Bob is unfrozen. In prison /list is refused, while /modreq passes on and meets an
		// unknown command.
		String out = run("join Alice", "join Bob", "Alice /freeze Bob", "move Bob", "Bob /spawn", "Bob /home", "Bob /warp",
				"Alice /freeze Bob", "move Bob", "Alice /prison Bob", "Bob /list", "Bob /modreq help");
		assertTrue(out.contains("Bob was held in place.\n" + "[Bob] §cDu bist gefreezed, du darfst diesen Befehl nicht nutzen!\n".repeat(3)));
		assertTrue(out.contains("Bob moved.\n"));
		assertTrue(out.endsWith("[Bob] §cDu darfst keine Befehle im Prison benutzen\n[Bob] Unknown command.\n"));
	}

	@Test
	void thirdWarnBans() throws Exception {
		String out = run("join Alice", "join Bob", "Alice /warn Bob spam", "join Bob", "Alice /warn Bob spam", "join Bob",
				"Alice /warn Bob spam", "join Bob");
		assertTrue(out.contains("Bob was kicked: Du hast deine 1. Verwarnung erhalten! Grund: spam "));
		assertTrue(out.contains("Bob was kicked: Du hast deine 2. Verwarnung erhalten! Grund: spam "));
		assertTrue(out.endsWith("[Alice] Bob§c wurde gebannt Grund: 3 Verwarnungen\nBob is banned and can't join.\n"));
		// The stored count sits under the spieler key in the written config file.
		assertTrue(Files.readString(folder.toPath().resolve("plugins/Admincontrol/config.yml")).contains("  warns:\n    spieler:\n      Bob: 3\n"));
	}

	@Test
	void commandsNeedAnOnlinePlayerAndWarnAReason() throws Exception {
		String out = run("join Alice", "Alice /freeze Nobody", "Alice /warn Alice", "Alice /warn Nobody spam");
		assertTrue(out.endsWith("[Alice] §cSpieler ist offline!\n[Alice] §cZu wenig Argumente!\n[Alice] §c/warn [Spieler] [Grund]\n"
				+ "[Alice] §cSpieler ist offline!\n[Alice] /warn <Spieler> <Grund...>\n"));
	}
}
