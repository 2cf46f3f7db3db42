// Stand-in for the server that loads a Bukkit plug-in (the Minecraft server is not rebuilt): it
// enables the part on its classpath and reads player lines from the console.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final Map<String, Online> online = new LinkedHashMap<>();
	private final Set<String> banned = new HashSet<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	StandInServer(File folder) throws ReflectiveOperationException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		System.out.println(description.get("name") + " enabled. Type: join NAME [PERMISSION...] | quit NAME | move NAME | NAME TEXT");
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
		serve(new File(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in, UTF_8)));
	}

	/** Serves the given console lines with a new server in folder and returns what it printed. */
	public static String run(File folder, String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			serve(folder, new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(console);
		}
		return printed.toString(UTF_8);
	}

	private static void serve(File folder, BufferedReader in) throws Exception {
		StandInServer server = new StandInServer(folder);
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank())
					server.handle(line.trim().split(" +"));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private void handle(String[] words) {
		String name = words[words[0].matches("join|quit|move") ? 1 : 0];
		Online player = online.get(name);
		String text = String.join(" ", Arrays.copyOfRange(words, 1, words.length));
		if (words[0].equals("join") && banned.contains(name)) {
			System.out.println(name + " is banned and can't join.");
		} else if (words[0].equals("join")) {
			player = new Online(name, Arrays.asList(words).subList(2, words.length));
			online.put(name, player);
			PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
			callEvent(join);
			broadcastMessage(join.getJoinMessage());
		} else if (player == null) {
			System.out.println(name + " is not online.");
		} else if (words[0].equals("quit")) {
			player.leave();
		} else if (words[0].equals("move")) {
			System.out.println(name + (cancelled(new PlayerMoveEvent(player)) ? " was held in place." : " moved."));
		} else if (!text.startsWith("/")) {
			// The chat event runs on the console thread, whereas Bukkit fires AsyncPlayerChatEvent
			// off the main thread for player chat. The broadcast also applies no chat format.
			if (!cancelled(new AsyncPlayerChatEvent(player, text)))
				broadcastMessage("<" + name + "> " + text);
		} else if (!cancelled(new PlayerCommandPreprocessEvent(player, text))) {
			String[] args = text.substring(1).split(" ");
			Map<String, Object> command = commands.get(args[0].toLowerCase());
			// Unlike Bukkit, the usage from plugin.yml is sent as written, without the label put
			// in place of <command>.
			if (command == null)
				player.sendMessage("Unknown command.");
			else if (!plugin.onCommand(player, new Command(args[0].toLowerCase()) {}, args[0], Arrays.copyOfRange(args, 1, args.length)))
				player.sendMessage((String) command.get("usage"));
		}
	}

	private boolean cancelled(Event event) {
		callEvent(event);
		return ((Cancellable) event).isCancelled();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
	}

	public void callEvent(Event event) {
		// Only NORMAL and HIGH exist here, while Bukkit also has LOWEST, LOW, HIGHEST and MONITOR.
		for (EventPriority priority : EventPriority.values())
			handlers.forEach((method, listener) -> {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				if (method.getParameterTypes()[0] == event.getClass() && handler.priority() == priority
						&& !(handler.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled())) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			});
	}

	/**
	 * This is an exact, case-sensitive lookup, unlike Bukkit's getPlayer, which also matches a
	 * name prefix and ignores case.
	 */
	public Player getPlayer(String name) {
		return online.get(name);
	}

	public int broadcastMessage(String message) {
		online.values().forEach(player -> player.sendMessage(message));
		return online.size();
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return online.values();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	private class Online implements Player {
		private final String name;
		private final Collection<String> permissions;

		Online(String name, Collection<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			if (isOnline())
				System.out.println("[" + name + "] " + message);
		}

		public String getName() {
			return name;
		}

		public Server getServer() {
			return StandInServer.this;
		}

		/**
		 * Only the nodes typed after join count. There are no operators or permission defaults as
		 * in Bukkit.
		 */
		public boolean hasPermission(String node) {
			return permissions.contains(node);
		}

		public String getDisplayName() {
			return name;
		}

		public boolean isOnline() {
			return online.get(name) == this;
		}

		public void kickPlayer(String message) {
			if (isOnline()) {
				System.out.println(name + " was kicked: " + message);
				leave();
			}
		}

		void leave() {
			online.remove(name);
			PlayerQuitEvent quit = new PlayerQuitEvent(this, name + " left the game");
			callEvent(quit);
			broadcastMessage(quit.getQuitMessage());
		}

		/**
		 * The name is only printed, and no player list is kept.
		 */
		public void setPlayerListName(String listName) {
			System.out.println(name + "'s list name is now " + listName);
		}

		public void setBanned(boolean ban) {
			if (ban)
				banned.add(name);
			else
				banned.remove(name);
		}
	}
}
