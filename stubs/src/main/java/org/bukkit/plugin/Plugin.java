// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	Server getServer();
}
