/*
 * Enforces chat and command restrictions and sets chat, tab list and name tag displays, all driven
 * by name lists, the chatBlock flag and config entries held on the Admincontrol plugin object,
 * which these handlers read but never change. Chat passes through two handlers in priority order:
 * chatBlock at the default NORMAL priority may cancel the event, and onPlayerChat at HIGH skips
 * any event already cancelled. The remaining handlers are independent of each other. They replace
 * join and quit messages, freeze movement, rewrite name tags through TagAPI and filter commands
 * for chat-blocked, imprisoned and frozen players.
 */
package me.Niko.Admincontrol;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.kitteh.tag.TagAPI;

public class ChatListener implements Listener {
    
			/**
			 * Shared source for every handler. It supplies the role and state lists, the chatBlock
			 * flag and the config used for the undercover nickname and medic membership.
			 */
			public Admincontrol plugin;
			public Command cmd;
		    public String[] args;
		    public Player admin;
		    public Player spieler;
		    public String grund = "";
		    public static Economy economy = null;
			
			public ChatListener(Admincontrol plugin) {
				
				this.plugin = plugin;
				
			}
			/**
			 * Runs at NORMAL priority, before onPlayerChat, so a message cancelled here never
			 * reaches the role broadcasts. Players with Admincontrol.chat.ignore can still talk
			 * while chatBlock is on.
			 */
			@EventHandler 
		    public void chatBlock(AsyncPlayerChatEvent event){
		        
				if (plugin.chatBlock == false){
	            return;
	            }
		        
	            if (!event.getPlayer().hasPermission("Admincontrol.chat.ignore")){
	            event.getPlayer().sendMessage(ChatColor.RED + "Der Chat ist deaktiviert!");
	            event.setCancelled(true);
	            }
		    
			}
		  
			/**
			 * Runs after chatBlock and skips a message that it cancelled. A muted player's message
			 * goes nowhere. Otherwise each role list is checked on its own. Every list the player
			 * is in broadcasts its own prefixed line, and cancelling stops the plain message from
			 * showing as well.
			 */
			@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
			public void onPlayerChat(AsyncPlayerChatEvent e)
			{
				// Despite the name, this is whichever player is chatting, not necessarily an
				// admin.
				Player admin = e.getPlayer();
				
				// Checked first and returns at once, so a muted player gets no role broadcast even
				// if listed in a role.
				if (plugin.muted.contains(admin.getName())){
					admin.sendMessage(ChatColor.RED + "Dir wurde das schreiben verboten!");
					e.setCancelled(true);
					return;
				}
				
				// The role checks are separate ifs rather than else-ifs. For example, a player in
				// both admins and techniker produces two broadcast lines, one purple and one dark
				// green.
				if (plugin.admins.contains(admin.getName())){
					plugin.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "[Im Admindienst] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
					e.setCancelled(true);
				}
			
				if (plugin.bussy.contains(admin.getName())){
					plugin.getServer().broadcastMessage(ChatColor.RED + "[Beschäftigt] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
					e.setCancelled(true);
				}
			   
				if (plugin.event.contains(admin.getName())){
					plugin.getServer().broadcastMessage(ChatColor.GREEN + "[Eventveranstalter] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
					e.setCancelled(true);
				}
			    
				if (plugin.supportdienst.contains(admin.getName())){
					   // A support member who is also in the support chat gets no public line.
					   // Their text goes out only through the Supportchat block further down.
					   if (plugin.sc.contains(admin.getName())){
					e.setCancelled(true);
					   }
					   else {
					plugin.getServer().broadcastMessage(ChatColor.AQUA + "[Im Supportdienst] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
					e.setCancelled(true);
					   }
				}
			    
				if (plugin.techniker.contains(admin.getName())){
					plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[Techniker] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
					e.setCancelled(true);
				}
				
				// Delivered only to online players in sc, which includes the sender. Because the
				// sender is always one of the recipients, the loop cancels the public message at
				// least once.
				if (plugin.sc.contains(admin.getName())){
					for (Player chat : plugin.getServer().getOnlinePlayers()){
						if (plugin.sc.contains(chat.getName())){
							chat.sendMessage(ChatColor.AQUA + "[Supportchat] " + ChatColor.GREEN + admin.getName() + ": " + ChatColor.GOLD + e.getMessage());
							e.setCancelled(true);
						}
					}
				}
				
				if (plugin.uc.contains(admin.getName())){
					// Undercover players appear under the configured nickname instead of their
					// real or display name.
					String nickname =  plugin.getConfig().getString("config.undercover.nickname");
					
					plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[Bürger]" + nickname + ChatColor.GRAY + ": " + ChatColor.WHITE + e.getMessage());
					e.setCancelled(true); 
				}
				
				// Medic membership is not a list. It is the existence of a config key named after
				// the player.
				if (plugin.getConfig().isSet("config.fraktionen.medic.member." + admin.getName())){
					
					
					 plugin.getServer().broadcastMessage(ChatColor.RED + "[Sanitäter] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
					 e.setCancelled(true);
					 
				}
			}
			
			/**
			 * Besides replacing the join message, medics get a red tab list name.
			 * TagAPI.refreshPlayer re-sends the player to viewers so their name tag is requested
			 * again through onPlayertag.
			 */
			@EventHandler
			 public void onPlayerJoin(PlayerJoinEvent e) {
			     Player admin = e.getPlayer();
			     e.setJoinMessage(ChatColor.GREEN + admin.getName() + ChatColor.GRAY + " hat den Server betreten");
			   
			if (plugin.getConfig().isSet("config.fraktionen.medic.member." + admin.getName())){
						 
						 admin.setPlayerListName(ChatColor.RED + admin.getName());
						 TagAPI.refreshPlayer(admin);							   
						 					 			       
			}
			}
			@EventHandler
		     public void onPlayerQuit(PlayerQuitEvent e) {
		         Player admin = e.getPlayer();
		         e.setQuitMessage(ChatColor.GREEN + admin.getName() + ChatColor.GRAY + " hat den Server verlassen");
		        
			        
			 }
			  
			/**
			 * Cancelling every move event for a frozen player holds them in place for as long as
			 * their name stays in freeze.
			 */
			@EventHandler
			public void onPlayerMove(PlayerMoveEvent e){
				Player admin = e.getPlayer();
				
				if (plugin.freeze.contains(admin.getName())){
					e.setCancelled(true);
				}
			}
			
			  /**
			   * Each matching check overwrites the tag, so the last match wins. The order is
			   * undercover, admin, busy, event, support, technician, muted, then medic. For
			   * example, an admin who is also muted shows "[M]name", and a medic always shows a
			   * plain red name. The undercover nickname survives only if no later check matches,
			   * because the role tags use the real name.
			   */
			  @EventHandler
			    public void onPlayertag(PlayerReceiveNameTagEvent e){
			    
			        Player admin = e.getNamedPlayer();
			            e.setTag(admin.getName());
			            
			            if (plugin.uc.contains(admin.getName())){
                            String nickname =  plugin.getConfig().getString("config.undercover.nickname");
								
				            e.setTag(nickname);
								 
				    }
			            
			            if (plugin.admins.contains(admin.getName())){
			            e.setTag(ChatColor.LIGHT_PURPLE + "[A] " +  admin.getName());
			            }
                        
			            if (plugin.bussy.contains(admin.getName())){
			            e.setTag(ChatColor.RED  + "[B] " +  admin.getName());
			            }
		            
			            if (plugin.event.contains(admin.getName())){
			            e.setTag(ChatColor.GREEN + "[E] " +  admin.getName());    
			            }
			            
			            if (plugin.supportdienst.contains(admin.getName())){
			            e.setTag(ChatColor.AQUA + "[S] " + admin.getName());
						}

			            if (plugin.techniker.contains(admin.getName())){
			            e.setTag(ChatColor.DARK_GREEN + "[T] " + admin.getName());
			            }
			            if (plugin.muted.contains(admin.getName())){
			            e.setTag(ChatColor.DARK_RED + "[M]" + admin.getName());
			            }
			            
			            if (plugin.getConfig().isSet("config.fraktionen.medic.member." + admin.getName())){
			            	
			            	e.setTag(ChatColor.RED + admin.getName());
			               
			            	}
			    }
			    
	/**
	 * Matching uses startsWith, so any command beginning with the checked text is caught. While
	 * chatBlock is on, /me is blocked only for players without the ignore permission, but /werbung
	 * is blocked for everyone.
	 */
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent event){
		if (plugin.chatBlock == true){
		
	        if (!event.getPlayer().hasPermission("Admincontrol.chat.ignore") && event.getMessage().startsWith("/me")){
	            event.getPlayer().sendMessage("§cDer Chat ist deaktiviert!");
	            event.setCancelled(true);
	        }
	        
	        if (event.getMessage().startsWith("/werbung")){
	        	event.setCancelled(true);
	        	event.getPlayer().sendMessage("§cDer Chat ist deaktiviert!");
	        }
		}
	        
	        if (plugin.prison.contains(event.getPlayer())){
	            
                // The early return for /modreq also skips the freeze checks below.
                if (event.getMessage().startsWith("/modreq")){
                    return;
	            }
	        	if (event.getMessage().startsWith("/")){
	         	   event.getPlayer().sendMessage(ChatColor.RED + "Du darfst keine Befehle im Prison benutzen");
	                event.setCancelled(true); 
	        	}
	        }
	        
	        // Frozen players are stopped from leaving by /home, /spawn or /warp, since movement
	        // itself is already cancelled in onPlayerMove.
	        if (plugin.freeze.contains(event.getPlayer().getName())){
	        	
	        	if (event.getMessage().startsWith("/home")){
	                event.getPlayer().sendMessage(ChatColor.RED + "Du bist gefreezed, du darfst diesen Befehl nicht nutzen!");
	                event.setCancelled(true);
	            }
	        	
	        	if (event.getMessage().startsWith("/spawn")){
	                 event.getPlayer().sendMessage(ChatColor.RED + "Du bist gefreezed, du darfst diesen Befehl nicht nutzen!");
	                 event.setCancelled(true);
	             }if (event.getMessage().startsWith("/warp")){
	                 event.getPlayer().sendMessage(ChatColor.RED + "Du bist gefreezed, du darfst diesen Befehl nicht nutzen!");
	                 event.setCancelled(true);
	             }
	        	
	        }
	}
}
