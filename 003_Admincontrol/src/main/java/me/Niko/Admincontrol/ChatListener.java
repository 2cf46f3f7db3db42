/*
 * While the plugin's chatBlock flag is set, stops chat messages and commands starting with
 * /werbung from players who lack the Admincontrol.chat.ignore permission, and tells them the chat
 * is disabled.
 */
package me.Niko.Admincontrol;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListener implements Listener {
	
	public Admincontrol plugin;
	
	public ChatListener(Admincontrol plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void chatBlock(AsyncPlayerChatEvent event) {
		if (plugin.chatBlock == false)
			return;
		// Players holding the ignore permission skip this branch, so their message goes through.
		if (event.getPlayer().hasPermission("Admincontrol.chat.ignore") == false) {
			event.getPlayer().sendMessage(ChatColor.RED + "\u00a7cThe Chat is disable");
			event.setCancelled(true);
			return;
		}
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event) {
		if (plugin.chatBlock == false)
			return;
		if (event.getPlayer().hasPermission("Admincontrol.chat.ignore") == false) {
			// Only commands beginning with /werbung are blocked, so other commands still run while
			// chat is blocked.
			if(event.getMessage().startsWith("/werbung")) {
				event.getPlayer().sendMessage("\u00a7cThe Chat is disable");
				event.setCancelled(true);
			}
		}
	}
	
}
