/*
 * Drives Main end to end through the stub Server: a test may write config.yml, then feeds console
 * lines (join, look, tick, block, list, slash commands) and compares what was printed or saved.
 * JUnit builds a new instance per test, so the folder, buffer and server start fresh, and each new
 * Server repoints the static Bukkit.server.
 */
package BravaRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import net.minecraft.server.v1_12_R1.EnumMoveType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Main as the stand-in server loads and runs it: console lines in, what they print out. */
public class MainTest {

	/**
	 * ALICE is how every plugin message to alice begins: the stub's [name] prefix plus the
	 * plugin's coloured tag. DF_USAGE is the /df usage the server sends back when onCommand
	 * returns false.
	 */
	static final String ALICE = "[alice] §bDragonFly > §7", DF_USAGE = "/dragonfly [player] [dragon name]\n";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	/** Starts the server on first use, then runs the lines and gives what they printed. */
	String run(String... lines) throws Exception {
		// The server is created lazily so a test can call configure() first, because the
		// constructor enables the plugin, which reads config.yml at once.
		if (server == null) server = new Server(dir.getRoot(), new PrintStream(out, true, "UTF-8"));
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString("UTF-8");
	}

	File config() { return new File(dir.getRoot(), "plugins/DragonFly/config.yml"); }

	String configure(String text) throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), text.getBytes());
		return text;
	}

	String dragon(String at) { return "§bDragon (nametag hidden) at " + at + " rider alice\n"; }

	@Test
	public void enableWritesMissingConfigAndBroadcastsAtTick200() throws Exception {
		// Nothing may print during the first 199 ticks, and the 200th tick runs the broadcast.
		assertEquals("", run("tick 199"));
		assertEquals("§lDragonFly 1.5v\n§lBy: Example Studio\nwww.pluginmaker.example\n", run("tick"));
		assertEquals("Block Damage: false\nBlock Collision: false\n", new String(Files.readAllBytes(config().toPath())));
	}

	@Test
	public void enableReadsExistingConfigAsItIs() throws Exception {
		// run() prints nothing, so this holds only if onEnable leaves the file byte for byte;
		// saving it with the defaults copied in would add Block Damage.
		assertEquals(configure("Block Collision: true\n"), run() + new String(Files.readAllBytes(config().toPath())));
		assertTrue(((Main) server.plugin).hasBlockCollision && !((Main) server.plugin).hasBlockDamage);
	}

	@Test
	public void playerMountsOneDragon() throws Exception {
		assertEquals(ALICE + "You have mounted §bDragon\n", run("join alice DragonFly.MountYou", "alice /df"));
		assertEquals(dragon("0.00 64.00 0.00 yaw 0.0"), run("alice /df", "list"));
	}

	@Test
	public void consoleAndPlayersWithMountOthersMountOthers() throws Exception {
		// The console sender is not a Player and still mounts alice, while bob, holding
		// MountOthers, names himself.
		run("join alice", "join bob DragonFly.MountOthers", "/df alice", "bob /df bob");
		assertEquals(dragon("0.00 64.00 0.00 yaw 0.0") + dragon("0.00 64.00 0.00 yaw 0.0").replace("alice", "bob"), run("list"));
	}

	@Test
	public void namedMountTurnsAmpersandsIntoColourCodes() throws Exception {
		// &c becomes §c, the message puts §b before the name, and the name ends in a space after
		// Fang.
		assertEquals(ALICE + "You have mounted §b§cRed Fang \n", run("join alice", "/df alice &cRed Fang"));
		// There are two spaces here: the name's own trailing one, then the one before "at". There
		// is no "(nametag hidden)", so a named dragon shows its tag.
		assertTrue(run("list").startsWith("§cRed Fang  at"));
	}

	@Test
	public void helpGoesToPlayers() throws Exception {
		run("join alice DragonFly.*");
		for (String arg : new String[] {"help", "?"}) {
			assertTrue(run("alice /df " + arg).startsWith("[alice] §b----------<DragonFly>----------\n[alice] §7/dismiss or /dm"));
		}
	}

	@Test
	public void dragonFliesWhereItsRiderLooksWithPitchHeldTo0To60() throws Exception {
		// With yaw 0 and pitch 30, the stub's getDirection has a z part of cos 30° = 0.866, and
		// five times that gives the 4.33 below while the height stays 64.
		run("join alice DragonFly.*", "alice /df", "look alice 0 30", "tick 5");
		assertEquals(dragon("0.00 64.00 4.33 yaw -180.0"), run("list"));
		// -0.71 matches -sin 90° × cos 45°, the x part of the direction for yaw 90 and pitch -45.
		assertEquals(dragon("-0.71 64.75 4.33 yaw -90.0"), run("look alice 90 -45", "tick", "list"));
		assertEquals(dragon("-0.71 64.00 4.33 yaw -180.0"), run("look alice 0 90", "tick", "list"));
	}

	@Test
	public void blockCollisionClimbsUnderABlockThatIsNotClear() throws Exception {
		configure("Block Collision: true\n");
		assertEquals(dragon("0.00 65.00 0.00 yaw -180.0"), run("join alice DragonFly.*", "alice /df", "block 0 66 0 stone", "tick", "list").split("\n", 2)[1]);
		assertEquals(dragon("0.00 65.75 1.00 yaw -180.0"), run("block 0 67 0 torch", "tick", "list"));
	}

	@Test
	public void riderGettingOffDismissesTheDragon() throws Exception {
		run("join alice DragonFly.*", "alice /df", "sneak alice");
		// The dismissal shows up in the output of the tick after the sneak, and list is then
		// empty.
		assertEquals(ALICE + "You have dismissed §b§bDragon\n", run("tick", "list"));
		run("join bob DragonFly.*", "bob /df");
		// bob has quit, so the stub Player drops his dismissal message and nothing prints.
		assertEquals("", run("quit bob", "tick", "list"));
	}

	@Test
	public void dismissOwnDragon() throws Exception {
		run("join alice DragonFly.*", "alice /df");
		assertEquals(ALICE + "You have dismissed §bDragon\n", run("alice /dm", "list"));
		assertTrue(run("alice /dm").startsWith(ALICE + "You are not riding a dragon\n"));
	}

	@Test
	public void dismissAnotherPlayersDragon() throws Exception {
		run("join alice DragonFly.*", "join bob", "/df bob");
		assertTrue(run("alice /dm carol").startsWith(ALICE + "That player is not online\n"));
		assertTrue(run("alice /dm alice").startsWith(ALICE + "That player is not riding a dragon\n"));
		assertEquals(ALICE + "You have dismissed §bDragon\n", run("alice /dm bob", "list"));
	}

	@Test
	public void dismissAllDragons() throws Exception {
		run("join alice DragonFly.*", "join bob", "/df alice", "/df bob");
		// /dm * sends one summary line to the sender, then each rider is told about their own
		// dragon.
		assertEquals(ALICE + "You have dismissed ALL dragons\n" + ALICE + "You have dismissed §bDragon\n"
				+ ALICE.replace("alice", "bob") + "You have dismissed §bDragon\n", run("alice /dm *", "list"));
	}

	@Test
	public void blockDamageOffSparesBlocksFromMountsOnly() throws Exception {
		// The mount moving into the stone raises an explode event in the stub handle, and STONE
		// remaining means a listener cancelled it.
		assertEquals("STONE\n", run("join alice DragonFly.*", "alice /df", "block 0 64 1 stone", "tick", "block 0 64 1").split("\n", 2)[1]);
		Player alice = Bukkit.getPlayer("alice");
		Location at = new Location(alice.getWorld(), 0, 64, 1, 0, 0);
		((CraftEnderDragon) alice.getWorld().spawnEntity(at, EntityType.ENDER_DRAGON)).getHandle().move(EnumMoveType.SELF, 0, 0, 0);
		assertEquals("AIR\n", run("block 0 64 1"));
	}

	@Test
	public void blockDamageOnBreaksBlocks() throws Exception {
		configure("Block Damage: true\n");
		assertEquals("AIR\n", run("join alice DragonFly.*", "alice /df", "block 0 64 1 stone", "tick", "block 0 64 1").split("\n", 2)[1]);
	}

	@Test
	public void moveDragonStepsAlongTheDragonsOwnFacing() throws Exception {
		run("join alice DragonFly.*", "alice /df", "look alice 90 0", "tick");
		Main main = (Main) server.plugin;
		main.MoveDragon(null, null, main.Mounts.get(Bukkit.getPlayer("alice")).Dragon);
		assertEquals(dragon("0.00 64.75 0.00 yaw -90.0"), run("list"));
	}

	@Test
	public void commandsWithoutPermissionAreRefused() throws Exception {
		// The refusal is followed by the usage line, sent to bob because onCommand returned false.
		String refused = "[bob] §bDragonFly > §7You do not have permission to do that\n[bob] ";
		run("join alice", "join bob");
		for (String df : new String[] {"/df", "/df alice", "/df alice Fang"}) assertEquals(refused + DF_USAGE, run("bob " + df));
		for (String dm : new String[] {"/dm", "/dm alice", "/dm *"}) assertEquals(refused + "/dismiss [player or *]\n", run("bob " + dm));
		assertEquals("", run("list"));
	}

	@Test
	public void unknownPlayerMountsNobody() throws Exception {
		// An unknown name gets only the raw usage on the console and spawns nothing.
		assertEquals(DF_USAGE, run("/df nobody", "list"));
	}
}
