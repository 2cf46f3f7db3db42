/*
 * Keeps a chat-block flag and ten role lists, which role commands toggle for one player before
 * refreshing that player's name tag through TagAPI. /chatblock and /warn are checked first. Any
 * other command name is looked up in a map from command to list, and unmatched names return false.
 * onEnable writes the bundled default config and registers a ChatListener given this plugin, so it
 * can reach the public lists.
 */
package me.Niko.Admincontrol;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.TagAPI;

public class Admincontrol extends JavaPlugin {
	
	public boolean chatBlock;
	public ArrayList<String> admins = new ArrayList<String>();
	public ArrayList<String> bussy = new ArrayList<String>();
	public ArrayList<String> event = new ArrayList<String>();
	public ArrayList<String> supportdienst = new ArrayList<String>();
	public ArrayList<String> sc = new ArrayList<String>();
	public ArrayList<String> techniker = new ArrayList<String>();
	public ArrayList<String> uc = new ArrayList<String>();
	public ArrayList<String> muted = new ArrayList<String>();
	public ArrayList<String> freeze = new ArrayList<String>();
	/**
	 * Unlike the other lists, this one holds Player objects, so remove finds an entry through
	 * Player.equals and not by name.
	 */
	public ArrayList<Player> prison = new ArrayList<Player>();
	
	// The list that each role command puts a player into or takes them out of.
	private final Map<String, ArrayList<?>> rollen = Map.of("adminduty", admins, "bussy", bussy, "event", event,
			"supportdienst", supportdienst, "sc", sc, "techniker", techniker, "uc", uc, "mute", muted,
			"freeze", freeze, "prison", prison);
	
	@Override
	public void onEnable() {
		// The jar's config.yml is copied only when the data folder has none, so an existing file
		// keeps its values.
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new ChatListener(this), this);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("chatblock")) {
			chatBlock = !chatBlock;
			sender.sendMessage(ChatColor.RED + (chatBlock ? "Der Chat ist jetzt deaktiviert!" : "Der Chat ist wieder aktiviert!"));
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("warn")) {
			return new CommandWARN(cmd, args, (Player) sender, this).execute();
		}
		// Lower-casing lets any spelling of the command reach the lower-case map keys, so /MUTE
		// finds the muted list.
		ArrayList<?> rolle = rollen.get(cmd.getName().toLowerCase());
		if (rolle == null) {
			return false;
		}
		// Without a name the sender is put in or taken out.
		Player spieler = args.length == 0 ? (Player) sender : getServer().getPlayer(args[0]);
		if (spieler == null || !spieler.isOnline()) {
			sender.sendMessage(ChatColor.RED + "Spieler ist offline!");
			return true;
		}
		// prison holds the Player itself, every other list the name.
		Object eintrag = rolle == prison ? spieler : spieler.getName();
		// A successful remove means the entry was there, so this branch switches the role off. Add
		// runs only after remove found nothing, so one entry never appears twice.
		if (rolle.remove(eintrag)) {
			sender.sendMessage(ChatColor.RED + "/" + cmd.getName() + " für " + spieler.getName() + " deaktiviert!");
		} else {
			((ArrayList<Object>) rolle).add(eintrag);
			sender.sendMessage(ChatColor.GREEN + "/" + cmd.getName() + " für " + spieler.getName() + " aktiviert!");
		}
		// The tag is refreshed on both add and remove, so other players see the change at once.
		TagAPI.refreshPlayer(spieler);
		return true;
	}
	
}
