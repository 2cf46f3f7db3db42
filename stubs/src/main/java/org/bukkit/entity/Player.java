// Stand-in for the Bukkit API (no registry serves it).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getDisplayName();

	boolean isOnline();

	void kickPlayer(String message);

	void setBanned(boolean banned);

	void setPlayerListName(String name);
}
