/*
 * Toggles a public chat-block flag on /chatblock and tells the sender the new state. onEnable
 * registers a ChatListener given this plugin, so the listener can read the flag. Other commands
 * return false.
 */
package me.Niko.Admincontrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Admincontrol extends JavaPlugin {
	
	public boolean chatBlock;
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("chatblock")) {
			chatBlock = !chatBlock;
			sender.sendMessage(ChatColor.RED + (chatBlock ? "The Chat is now disabled" : "The Chat is now enabled"));
			return true;
		}
		return false;
	}
	
}
