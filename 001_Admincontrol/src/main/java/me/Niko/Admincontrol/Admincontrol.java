/*
 * Handles three commands. /chatblock flips a public flag. /warn goes to a new CommandWARN that is
 * given this plugin. /adminduty puts a player's name on the public admins list or takes it off.
 * Any other command name returns false, so the server shows its usage text. onEnable registers a
 * ChatListener and hands it this plugin, so the listener can reach both fields.
 */
package me.Niko.Admincontrol;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Admincontrol extends JavaPlugin {
	
	public boolean chatBlock;
	public ArrayList<String> admins = new ArrayList<String>();
	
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
		if (cmd.getName().equalsIgnoreCase("warn")) {
			return new CommandWARN(cmd, args, (Player) sender, this).execute();
		}
		if (cmd.getName().equalsIgnoreCase("adminduty")) {
			// Without a name the sender goes on or off duty.
			Player spieler = args.length == 0 ? (Player) sender : getServer().getPlayer(args[0]);
			if (spieler == null || !spieler.isOnline()) {
				sender.sendMessage(ChatColor.RED + "Player is offline!");
			} else if (admins.remove(spieler.getName())) {
				sender.sendMessage(ChatColor.GREEN + spieler.getName() + " is no longer on admin duty");
			} else {
				admins.add(spieler.getName());
				sender.sendMessage(ChatColor.GREEN + spieler.getName() + " is now on admin duty");
			}
			return true;
		}
		return false;
	}
	
}
