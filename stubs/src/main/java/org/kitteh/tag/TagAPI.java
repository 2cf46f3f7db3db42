// Stand-in for TagAPI (no registry serves it): sends a player's name tag again to every other
// online player, and the console shows the tag each of them now sees.
package org.kitteh.tag;

import org.bukkit.entity.Player;

public class TagAPI {
	public static void refreshPlayer(Player player) {
		for (Player viewer : player.getServer().getOnlinePlayers()) {
			if (viewer != player) {
				PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(viewer, player);
				player.getServer().getPluginManager().callEvent(event);
				System.out.println(viewer.getName() + " sees the tag of " + player.getName() + ": " + event.getTag());
			}
		}
	}
}
