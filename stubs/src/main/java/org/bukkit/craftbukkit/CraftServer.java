// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

// the server: loads plug-ins, reads console lines, applies events and runs ticks
public class CraftServer extends org.bukkit.Server {

	private final File folder;
	private final OutputStream sink;
	private final PrintStream out;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final CommandSender console = new CommandSender();

	// prints to out; the plug-ins' data folders lie under folder/plugins
	public CraftServer(File folder, OutputStream out) {
		this.folder = folder;
		this.sink = out;
		this.out = new PrintStream(out, true);
	}

	// a server for a module's tests: runs the lines given, then loads the module's target/classes; run() answers what it prints
	public static CraftServer forTest(File folder, String... before) throws Exception {
		CraftServer server = new CraftServer(folder, new ByteArrayOutputStream());
		server.run(before);
		server.load(new File("target/classes"));
		return server;
	}

	public static void print(String line) {
		((CraftServer) Bukkit.getServer()).out.println(line);
	}

	public void load(File plugin) throws Exception {
		plugins.add(JavaPluginLoader.load(this, plugin, new File(folder, "plugins")));
	}

	// runs console lines and answers what was printed since the last run, for a server printing to a ByteArrayOutputStream
	public String run(String... lines) {
		for (String line : lines) {
			console(line);
		}
		synchronized (out) {
			String printed = sink.toString();
			((ByteArrayOutputStream) sink).reset();
			return printed;
		}
	}

	// one console line; false once it is stop
	public boolean console(String line) {
		String[] a = line.trim().split(" +");
		CraftPlayer player = a.length > 1 ? players.get(a[1]) : null;
		switch (a[0]) {
		case "world":
			worlds.put(a[1], new World(a[1]));
			break;
		case "join":
			join(a);
			break;
		case "tp":
			player.teleport(new Location(player.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
			break;
		case "set":
			player.set(a[2], a[3]);
			break;
		case "damage":
			damage(player, a);
			break;
		case "regen":
			if (call(new EntityRegainHealthEvent(player, Integer.parseInt(a[3]), EntityRegainHealthEvent.RegainReason.valueOf(a[2])))) {
				player.regain(Integer.parseInt(a[3]));
			}
			break;
		case "food":
			if (call(new FoodLevelChangeEvent(player))) {
				player.setFood(Integer.parseInt(a[2]));
			}
			break;
		case "chat":
			String message = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
			if (call(new PlayerChatEvent(player, message))) {
				broadcastMessage("<" + player.getName() + "> " + message);
			}
			break;
		case "die":
			die(player);
			break;
		case "respawn":
			call(new PlayerRespawnEvent(player));
			player.respawn();
			break;
		case "who":
			print(player.toString());
			break;
		case "tick":
			tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
			break;
		case "chunk":
			getWorld(a[1]).getChunkAt(Integer.parseInt(a[2]), Integer.parseInt(a[3])).load(true);
			break;
		case "block":
			print(getWorld(a[1]).getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])).getType().name());
			break;
		case "recipes":
			for (Iterator<Recipe> i = recipeIterator(); i.hasNext();) {
				print(i.next().toString());
			}
			break;
		case "stop":
			return false;
		default:
			if (!(a[0].startsWith("/") && command(a[0].substring(1), Arrays.copyOfRange(a, 1, a.length)))) {
				print("unknown: " + line);
			}
		}
		return true;
	}

	private boolean command(String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			if (JavaPluginLoader.command(plugin, console, label, args)) {
				return true;
			}
		}
		return false;
	}

	// hands the event to the plug-ins; true when it is to be applied
	private boolean call(Event event) {
		getPluginManager().callEvent(event);
		return !event.isCancelled();
	}

	// join NAME [WORLD]: a new player at spawn, or one coming back online
	private void join(String[] a) {
		World world = getWorld(a.length > 2 ? a[2] : "world");
		CraftPlayer player = players.get(a[1]);
		if (player == null) {
			player = new CraftPlayer(a[1], world.getSpawnLocation());
			players.put(a[1], player);
		}
		player.join(a.length > 2 ? world.getSpawnLocation() : null);
		call(new PlayerJoinEvent(player));
	}

	// damage NAME CAUSE AMOUNT [DAMAGER [SHOOTER]]
	private void damage(CraftPlayer player, String[] a) {
		EntityDamageEvent.DamageCause cause = EntityDamageEvent.DamageCause.valueOf(a[2]);
		int amount = Integer.parseInt(a[3]);
		EntityDamageEvent event = a.length > 4 ? new EntityDamageByEntityEvent(entity(a, 4, player.getLocation()), player, cause, amount) : new EntityDamageEvent(player, cause, amount);
		if (call(event)) {
			player.damage(amount);
			if (player.getHealth() == 0) {
				die(player);
			}
		}
	}

	// the entity named at a[i]: a player, a projectile with the shooter named after it, or a mob
	private Entity entity(String[] a, int i, Location at) {
		if (players.containsKey(a[i])) {
			return players.get(a[i]);
		}
		EntityType type = EntityType.valueOf(a[i]);
		LivingEntity shooter = a.length > i + 1 ? (LivingEntity) entity(a, i + 1, at) : null;
		switch (type) {
		case ARROW:
			return new Arrow(type, at, shooter);
		case SNOWBALL:
			return new Snowball(type, at, shooter);
		case FIREBALL:
		case SMALL_FIREBALL:
			return new Fireball(type, at, shooter);
		default:
			return new LivingEntity(type, at);
		}
	}

	private void die(CraftPlayer player) {
		PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
		call(event);
		broadcastMessage(event.getDeathMessage());
	}

	// N ticks at 20 a second
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			getScheduler().tick();
			for (CraftPlayer player : players.values()) {
				player.tick();
			}
		}
	}

	// java -jar stubs.jar JAR...: loads the plug-ins, then reads console lines until stop or the end of input
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."), System.out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!line.isBlank() && !server.console(line)) {
					break;
				}
			} catch (RuntimeException e) {
				print("unknown: " + line + " (" + e + ")");
			}
		}
		// plug-ins start timer threads: end the JVM
		System.exit(0);
	}
}
