/*
 * Drives the plug-in that plugin.yml names through a simulated Bukkit server, with a fresh server,
 * two players and a temporary data folder per test. Damage, clicks, commands and scheduler ticks
 * all pass through the server's plugin manager or scheduler, so handlers and timed tasks run
 * inside the call and the test checks health, cancellation and chat right after.
 */
package com.quavilio.incap;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class IncapMainTest {
	static final String DOWN = "\u00a7cAlex has been incapacitated!";

	@TempDir
	File dir;
	Server server = new Server();
	/**
	 * Both join before load, so they receive every broadcast; a player who joins later sees only
	 * the later ones.
	 */
	Player alex = server.join("Alex"), sam = server.join("Sam");

	/**
	 * callEvent hands back the same event after every handler has run, so the flag is the
	 * listeners' final verdict.
	 */
	boolean cancelled(Event event) {
		return server.getPluginManager().callEvent(event).isCancelled();
	}

	void click(Player by, Player target) {
		cancelled(new PlayerInteractEntityEvent(by, target));
	}

	void tick(long ticks) {
		server.getScheduler().tick(ticks);
	}

	@Test
	void enableWritesMissingDefaultsAndKeepsSetValues() throws Exception {
		Path config = dir.toPath().resolve("config.yml");
		Files.writeString(config, "Revive-health: 10\nAnnounce-Incaps: false\n");
		server.load(dir);
		// Map equality ignores key order; the two preset values survive and the other four keys
		// get defaults.
		assertEquals(Map.of("Announce-Incaps", false, "Command-alias", true, "Revive-health", 10,
				"Revive-cooldown", 2.0, "Incapped-health", 20.0, "Incapped-health-decay", 3),
				new Yaml().load(Files.readString(config)));
	}

	@Test
	void commandAnswersVersionAndScFollowsCommandAlias() throws Exception {
		JavaPlugin plugin = server.load(dir);
		assertTrue(server.dispatchCommand(alex, "Secondchances"));
		assertTrue(server.dispatchCommand(alex, "sc"));
		plugin.getConfig().set("Command-alias", false);
		// Only the in-memory config changes, and with the alias off sc is refused, so Alex gets
		// two replies, not three.
		assertFalse(server.dispatchCommand(alex, "sc"));
		assertEquals(Collections.nCopies(2, "Second chance version 0.0.0"), alex.getMessages());
	}

	@Test
	void onlyLethalDamageToAPlayerIncapacitates() throws Exception {
		JavaPlugin plugin = server.load(dir);
		alex.damage(5);
		assertFalse(cancelled(new EntityDamageEvent(new Entity(), 100)));
		// Alex is at 15 after the 5 damage, so 15 is exactly lethal: the hit is cancelled and
		// health is reset to 20.
		assertTrue(cancelled(new EntityDamageEvent(alex, 15)));
		assertEquals(20, alex.getHealth());
		assertEquals(List.of(DOWN, "Dont touch your keyboard/mouse or it gets very spazzy"), alex.getMessages());
		plugin.getConfig().set("Announce-Incaps", false);
		server.join("Kim").damage(30);
		// Kim goes down with announcements off, so Sam holds only Alex's broadcast.
		assertEquals(List.of(DOWN), sam.getMessages());
	}

	@Test
	void decayTakesOneHealthEvery60TicksUntilDeathOrRevive() throws Exception {
		server.load(dir);
		alex.damage(20);
		sam.damage(20);
		Player kim = server.join("Kim");
		click(sam, alex);
		// Sam is down himself, so his click revives no one and Alex stays held.
		assertTrue(cancelled(new PlayerMoveEvent(alex)));
		click(kim, alex);
		assertFalse(cancelled(new PlayerMoveEvent(alex)));
		tick(2);
		assertEquals(20, sam.getHealth());
		tick(1);
		// The first loss lands on tick 3, then one every 60 ticks: tick 63 gives 18, and 18 more
		// steps reach 0 at tick 1143, where it stays.
		assertEquals(19, sam.getHealth());
		tick(60);
		assertEquals(18, sam.getHealth());
		tick(18 * 60 + 600);
		assertEquals(0, sam.getHealth());
		assertEquals(6, alex.getHealth());
		// Kim joined after both went down, so only the revive and death notices reach him.
		assertEquals(List.of("\u00a79Alex was revived by Kim", "\u00a78No one revived Sam"), kim.getMessages());
	}

	@Test
	void incapacitatedPlayerIsHeldAndOthersAreNot() throws Exception {
		server.load(dir);
		alex.damage(20);
		for (Player player : List.of(alex, sam)) {
			boolean down = player == alex;
			assertEquals(down, cancelled(new PlayerMoveEvent(player)));
			assertEquals(down, cancelled(new BlockBreakEvent(player)));
			assertEquals(down, cancelled(new EntityRegainHealthEvent(player)));
			PlayerVelocityEvent velocity = new PlayerVelocityEvent(player, new Vector(0, 0, 0));
			cancelled(velocity);
			// Only the downed player's velocity is replaced, with a straight downward push.
			assertEquals(new Vector(0, down ? -1 : 0, 0), velocity.getVelocity());
		}
	}

	@Test
	void lethalHitWithinReviveCooldownKillsOnFirstStart() throws Exception {
		server.load(dir);
		alex.damage(20);
		click(sam, alex);
		// One tick short of the cooldown's end at 2400, the 6 health a revive leaves takes a 6 hit
		// uncancelled, so Alex dies.
		tick(2399);
		alex.damage(6);
		assertEquals(0, alex.getHealth());
		alex.setHealth(20);
		// At tick 2400 the cooldown is over, so a lethal hit downs him again.
		tick(1);
		alex.damage(20);
		assertEquals(20, alex.getHealth());
		assertEquals(List.of(DOWN, "\u00a79Alex was revived by Sam", DOWN), sam.getMessages());
	}
}
