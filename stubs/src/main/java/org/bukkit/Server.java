// Stand-in for the Bukkit API (no registry serves it): the server a plug-in runs in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Player getPlayer(String name);

	int broadcastMessage(String message);

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();
}
