/*
 * Blocks chat for players without the Admincontrol.chat.ignore permission while the plugin's
 * chatBlock flag is set, and also blocks commands starting with "/werbung" in that state.
 * Separately, it replaces normal chat from any player whose name is in the plugin's admins
 * collection with a server-wide broadcast marked "[on adminduty]". All three handlers read this
 * shared state from the plugin instance passed to the constructor.
 */
package me.Niko.Admincontrol;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * onPlayerChat runs after chatBlock and skips a message that it cancelled, so an admin on duty is
 * not broadcast while the chat is blocked for them.
 */
public class ChatListener implements Listener {
	public Admincontrol plugin;
	public ChatListener(Admincontrol plugin)
	{
		this.plugin = plugin;
	}
	@EventHandler
    public void chatBlock(AsyncPlayerChatEvent event){
		// While chatBlock is false, chat passes through without any check.
		if(!plugin.chatBlock) return;
            if(!event.getPlayer().hasPermission("Admincontrol.chat.ignore")){
                        event.getPlayer().sendMessage(ChatColor.RED + "§cThe Chat is disable");
                        event.setCancelled(true);
                        return;
                }
        }
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerChat(AsyncPlayerChatEvent e)
    {
        
            Player admin = e.getPlayer();

            // Admins are matched by player name, so the admins collection must hold names as
            // returned by getName.
            if (plugin.admins.contains(admin.getName()))
            {
                plugin.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "[on adminduty] " + e.getPlayer().getDisplayName() + ": " + e.getMessage());
                // Cancelling after the broadcast stops normal delivery, so the message appears
                // once, in its prefixed form.
                e.setCancelled(true);
                return;
            }
        
    }
	@EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
		if(!plugin.chatBlock) return;
            if(!event.getPlayer().hasPermission("Admincontrol.chat.ignore")){
                // This is a prefix match, so "/werbung" followed by arguments is caught too, while
                // other commands still run during a chat block.
                if(event.getMessage().startsWith("/werbung")){
                        event.getPlayer().sendMessage("§cThe Chat is disable");
                        event.setCancelled(true);
                }
                
            }
        }
}
