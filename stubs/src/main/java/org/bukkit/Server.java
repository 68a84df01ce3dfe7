// A stand-in for the 1.12 game server, not the server: it loads the plugin that plugin.yml names,
// as a server does, and takes console lines (see README.md).
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A console-driven class rather than Bukkit's Server interface: it loads the plugin itself, fakes
 * players, blocks and ticks from text lines, and dispatches slash commands.
 */
public class Server {

	final PrintStream out;
	final List<Player> players = new ArrayList<Player>();
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** By name and alias, in lower case. */
	private final Map<String, Command> commands = new HashMap<String, Command>();
	public final JavaPlugin plugin;

	/** Creates the plugin from plugin.yml, with its data folder plugins/NAME/ under dir, and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File dir, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Command command = new Command((String) entry.getValue().get("usage"));
			commands.put(entry.getKey().toLowerCase(), command);
			// Aliases must be a list here; Bukkit also accepts a single string or no aliases at
			// all.
			for (Object alias : (List<Object>) entry.getValue().get("aliases")) {
				commands.put(alias.toString().toLowerCase(), command);
			}
		}
		String name = description.get("name").toString();
		plugin = (JavaPlugin) Class.forName(description.get("main").toString()).newInstance();
		plugin.init(name, new File(dir, "plugins" + File.separator + name));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return pluginManager; }

	public BukkitScheduler getScheduler() { return scheduler; }

	/** One console line: see README.md. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
		if (words[0].equals("join")) {
			List<String> permissions = Arrays.asList(words).subList(2, words.length);
			players.add(new Player(words[1], new Location(world, 0, 64, 0, 0, 0), permissions, out));
		} else if (words[0].equals("look")) {
			player.location.yaw = Float.parseFloat(words[2]);
			player.location.pitch = Float.parseFloat(words[3]);
		} else if (words[0].equals("sneak")) {
			player.leaveVehicle();
		} else if (words[0].equals("quit")) {
			players.remove(player);
			player.leaveVehicle();
		} else if (words[0].equals("block")) {
			Block block = new Block(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			if (words.length > 4) block.setType(Material.valueOf(words[4].toUpperCase()));
			else out.println(block.getType());
		} else if (words[0].equals("tick")) {
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) scheduler.tick();
		} else if (words[0].equals("list")) {
			for (Entity entity : world.entities) {
				Location at = entity.getLocation();
				Entity rider = entity.getPassenger();
				out.println(String.format(Locale.ROOT, "%s%s at %.2f %.2f %.2f yaw %.1f rider %s", entity.getCustomName(),
						entity.isCustomNameVisible() ? "" : " (nametag hidden)", at.x, at.y, at.z, at.yaw,
						rider instanceof Player ? ((Player) rider).getName() : "none"));
			}
		} else if (words[0].startsWith("/")) {
			command(out::println, words, 0);
		} else if (!line.trim().isEmpty()) {
			command(Bukkit.getPlayer(words[0]), words, 1);
		}
	}

	/** words[at] is "/LABEL", the arguments follow it. */
	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length))) {
			// The usage is sent as written, whereas Bukkit replaces <command> with the label and
			// sends each line separately.
			sender.sendMessage(command.getUsage());
		}
	}

	/** Starts the server in the working directory and reads console lines until they end. */
	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("."), System.out);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) server.run(in.nextLine());
	}
}
