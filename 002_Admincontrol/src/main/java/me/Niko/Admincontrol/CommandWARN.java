/*
 * Applies one warning to an online player. It joins the reason words, notifies the target and the
 * server, then raises a per-player count stored in the plugin config under
 * config.warns.spieler.<name>. The target is kicked on the first two warnings and banned once the
 * stored count reaches 3. An instance carries the arguments and the accumulated reason, and grund
 * is appended to rather than reset, so text from any earlier execute call on the same instance is
 * kept.
 */
package me.Niko.Admincontrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class CommandWARN {

	Admincontrol plugin;

	Command cmd;

	String[] args;

	Player admin;

	Player spieler;

	String grund = "";
	
	public CommandWARN(Command cmd, String[] args, Player admin, Admincontrol plugin) {
		
		this.cmd = cmd;
		
		this.args = args;
		
		this.admin = admin;
		
		this.plugin = plugin;
		
	}

	/**
	 * Returns false only when the target cannot be found online. Every other path, including too
	 * few arguments, returns true.
	 */
	public boolean execute() {
		
		String mainPath = "config.warns.spieler.";
		
		// Needs a player name plus at least one reason word.
		if (args.length < 2) {
			
			admin.sendMessage(ChatColor.RED + "Zu wenig Argumente!");
			
			admin.sendMessage(ChatColor.RED + "/warn [Spieler] [Grund]");
			
			return true;
			
			}
			try {
				
			// If no player matches the name, spieler is null, so isOnline throws and lands in the
			// same catch as the explicit offline case.
			spieler = admin.getServer().getPlayer(this.args[0]);
			
			if (!spieler.isOnline()) {
				
				throw new NullPointerException();
				
			}
			} catch (NullPointerException e) {
				
				admin.sendMessage(ChatColor.RED + "Spieler ist offline!");
				
				return false;
				
			}
			
			if (args.length == 1) {
				
				int level = getLevel(mainPath, spieler);
				
				spieler.sendMessage(ChatColor.GREEN + "Verwarnungen von Spieler " + spieler.getName() + ": " + level);
				
			}
			
			// For args ["Steve", "spam", "im", "Chat"], grund becomes "spam im Chat " with a
			// trailing space.
			for (int i = 1; i < this.args.length; i++) {
				
				this.grund += this.args[i] + " ";
				
			}
			spieler.sendMessage(ChatColor.RED + "Du wurdest von Admin " + admin.getName() + " verwarnt, Grund: " + grund);
			
			spieler.getServer().broadcastMessage(spieler.getDisplayName() + ChatColor.RED + " wurde von " + admin.getDisplayName() + ChatColor.RED + " verwarnt, Grund: " + this.grund);
			
				// The level from before this warning.
				int level = getLevel(mainPath, spieler);
				
			// If the level before this warning was 0, this shows "1. Verwarnung". level is now 1,
			// so the next line shows 3 - 1 = 2.
			spieler.sendMessage(ChatColor.RED + "Dies ist deine " + (level++ + 1 + ". Verwarnung!"));
			
			spieler.sendMessage(ChatColor.GREEN + "Verwarnungen bis zum Bann: " + (3 - level++));
			
		// kickPlayer does not end this method, so the stored count is still raised below after
		// either kick.
		if (getLevel(mainPath, spieler) == 0) {
				
				addNewPlayer(mainPath, spieler);
				
				admin.sendMessage(ChatColor.RED + "Akte wurde für " + spieler.getName() + " angelegt!");
				
				spieler.kickPlayer("Du hast deine 1. Verwarnung erhalten! Grund: " + grund);
				
			}
			
			if (getLevel(mainPath, spieler) == 1) {
				
				spieler.kickPlayer("Du hast deine 2. Verwarnung erhalten! Grund: " + grund);
				
			}
			
			
			// For example, a stored count of 2 becomes 3 here, which triggers the ban branch
			// below.
			LevelPlayerUp(mainPath, spieler);
			
			admin.sendMessage(ChatColor.GOLD + "Verwarnung erhöht auf: " + getLevel(mainPath, spieler));
			
			admin.sendMessage(ChatColor.GREEN + "Verwarnungen bis zum Spieler bann: " + (3 - getLevel(mainPath, spieler)));
			
			if (getLevel(mainPath, spieler) == 3) {
				
				spieler.setBanned(true);
				
				spieler.kickPlayer("Du hast deine 3. Verwarnung erhalten und wurdest gebannt!");
				
				admin.sendMessage(ChatColor.GREEN + "Spieler " + spieler.getName() + " hat seine 3. Verwarnung erhalten und wurde somit gebannt!");
				
				spieler.getServer().broadcastMessage(spieler.getDisplayName() + ChatColor.RED + " wurde gebannt Grund: 3 Verwarnungen");
			
			}

		return true;
		
	}
	
	/**
	 * A player with no entry counts as 0 warnings.
	 */
	private int getLevel(String mainPath, Player spieler) {
		
		return plugin.getConfig().getInt(mainPath + spieler.getName(), 0);
		
	}
	
	private void addNewPlayer(String mainPath, Player spieler) {
		
		plugin.getConfig().addDefault(mainPath + spieler.getName(), 1);
		plugin.getConfig().options().copyDefaults();
		plugin.saveConfig();
		
	}
	
	/**
	 * Reads the current count, adds one, writes it back and saves the config to disk immediately.
	 */
	private void LevelPlayerUp(String mainPath, Player spieler) {
		
		int level = getLevel(mainPath, spieler);
		
		level++;
		
		plugin.getConfig().set(mainPath + spieler.getName(), level);
		plugin.saveConfig();
		
		
	}
	
}
