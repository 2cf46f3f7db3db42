/*
 * Carries out a warn command for one admin: it checks the arguments, resolves the target among
 * online players, joins the reason, then notifies and broadcasts. Each player's warn count is
 * stored in the plugin config under "commands.warns.players." plus the name. getLevel rereads that
 * count at each decision point, so the kicks, the increment and the ban check depend on their
 * order. A count of 0 or 1 gets a kick, and the increment that reaches 3 triggers a ban.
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
	/**
	 * The reason is only ever appended to, never cleared, so one instance serves one execute call.
	 */
	String grund = "";
	
	public CommandWARN(Command cmd, String[] args, Player admin, Admincontrol plugin){
		this.cmd = cmd;
		this.args = args;
		this.admin = admin;
		this.plugin = plugin;
		}
	
		public boolean execute(){
			final String mainPath = "commands.warns.players.";
			
			
			if(!(args.length >= 2))
			{
				
				admin.sendMessage(ChatColor.RED + "to few arguments");
				admin.sendMessage(ChatColor.RED + "use: /warn [Player] [Reason]");
				return true;
			}
			try{
				spieler = admin.getServer().getPlayer(args[0]);
				
				// an offline player is handled the same way as an unknown (null) one
				if(!spieler.isOnline()){
					throw new NullPointerException();
				}
			}catch(NullPointerException e){
				admin.sendMessage(ChatColor.RED + "Player is offline!");
				return false;
			}
			if(args.length == 1){
				int level = getLevel(mainPath, spieler);
				spieler.sendMessage(ChatColor.GREEN + "Warns of Player " + spieler.getName() + ": " + level);
			}
			// Words from index 1 on are joined with a trailing space; for example, args
			// {"Bob","spam","links"} gives "spam links ".
			for(int i = 1; i<args.length; i++)
			{
				grund += args[i] + " ";
			}
			spieler.sendMessage(ChatColor.RED + "Admin " + admin.getName() + " has given you a warn, reason: " +  grund);
			spieler.getServer().broadcastMessage(spieler.getDisplayName() + ChatColor.RED + " was warned by " +  admin.getDisplayName() + ChatColor.RED + " reason: " + grund);
			int level =	getLevel(mainPath, spieler);
			// Trace with a stored count of 0: this shows "1 . warning", the local level becomes 1,
			// the next line shows 3 - 1 = 2, and only the config value is used afterwards.
			spieler.sendMessage(ChatColor.RED + "It's your " + (level++ +1)  + " . warning");
			spieler.sendMessage(ChatColor.GREEN + "warns till ban: " + (3 - level++));
			if(getLevel(mainPath, spieler) == 0){
				addNewPlayer(mainPath, spieler);
				spieler.kickPlayer("You've get your first warning, reason: " + grund);
				}
				
			if(getLevel(mainPath, spieler) == 1){
				spieler.kickPlayer("You've get your second warning, reason: " + grund);
				}
				
				// The count is raised after the kick checks, so those checks see the value from
				// before this warning.
				LevelPlayerUp(mainPath, spieler);
			admin.sendMessage(ChatColor.GOLD + "warns at the moment: " + getLevel(mainPath, spieler));
			admin.sendMessage(ChatColor.GREEN + "warns till Player ban: " + (3 - getLevel(mainPath, spieler)));
		
		
			// With a stored count of 2 before this warning, the increment makes it 3 and the
			// player is banned and kicked.
			if(getLevel(mainPath, spieler) == 3){
				spieler.setBanned(true);
				spieler.kickPlayer("You've get your third warning. So you get banned.");
				admin.sendMessage(ChatColor.GREEN + "Player " + spieler.getName() + " has get there third warning and get banned.");
				spieler.getServer().broadcastMessage(spieler.getDisplayName() + ChatColor.RED + " was banned reason: 3 warns");
		}
		
			return true;
	}
		
	
	
	private int getLevel(String mainPath, Player spieler)
	{
		// A player with no entry reads as 0.
		return plugin.getConfig().getInt(mainPath + spieler.getName(), 0);
	}
	private void addNewPlayer(String mainPath, Player spieler){
		plugin.getConfig().addDefault(mainPath + spieler.getName(), 1);
		plugin.getConfig().options().copyDefaults();
		plugin.saveConfig();
	}  
	
	private void LevelPlayerUp(String mainPath, Player spieler)
	{
		int	level	= getLevel(mainPath, spieler);
		level++;
		plugin.getConfig().set(mainPath + spieler.getName(), level);
		plugin.saveConfig();
	}

}
