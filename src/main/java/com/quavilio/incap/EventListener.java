/*
 * Turns a player's lethal damage into an incapacitated state, tracked by player name in the
 * incapacitated list, instead of a death. While a player is on that list, block breaking, movement
 * and healing are cancelled, knockback is replaced with a straight drop, and a repeating task
 * deals 1 damage at intervals. A player who is not incapacitated can revive them by
 * right-clicking, and dying also ends the state. Both paths drop and cancel the decay task. A
 * cooldown list, cleared by a delayed task, lets lethal damage through for a while after each
 * incapacitation.
 */
package com.quavilio.incap;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public class EventListener implements Listener {

    public ArrayList<String> incapacitated = new ArrayList<String>();
    /**
     * Names of players recently incapacitated; while a name is here, lethal damage is not
     * intercepted.
     */
    private ArrayList<String> cooldown = new ArrayList<String>();
    private IncapMain plugin;
    /**
     * Player name to the scheduler id of that player's decay task, needed to cancel it on revive
     * or death.
     */
    private HashMap<String, Integer> repeatingIds = new HashMap<String, Integer>();
    /**
     * Held in ticks, for example 2.0 minutes gives 2.0 * 20 * 60 = 2400 ticks.
     */
    private long coolDownTime = 0;

    public EventListener(IncapMain plugin) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
        // cooldown is configured in minutes, converted to ticks
        coolDownTime = (long) (plugin.getConfig().getDouble("Revive-cooldown") * 20 * 60);

    }

    @EventHandler
    public void stopThoseBlocks(BlockBreakEvent event) {
        if (incapacitated.contains(event.getPlayer().getName())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {

        if (event.getEntity() instanceof Player) {
            final Player p = (Player) event.getEntity();
            if (!cooldown.contains(p.getName())) {
                // Damage that would leave health at or below zero counts as lethal, for example 5
                // health and 7 damage gives -2.
                if (p.getHealth() - event.getDamage() <= 0) {
                    // Lethal damage to an already incapacitated player is not cancelled, so the
                    // decay can end in death.
                    if (!incapacitated.contains(p.getName())) {
                        event.setCancelled(true);
                        Incappacitate(p);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onRightClickEntity(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() instanceof Player) {
            Player p = (Player) event.getRightClicked();
            Player ep = event.getPlayer();
            // The rescuer must not be incapacitated themselves.
            if (incapacitated.contains(p.getName())
                    && !incapacitated.contains(ep.getName())) {
                p.setHealth(plugin.getConfig().getDouble("Revive-health"));
                if (plugin.getConfig().getBoolean("Announce-Incaps"))
                    Bukkit.broadcastMessage(ChatColor.BLUE + p.getName()
                            + " was revived by " + ep.getName());

                incapacitated.remove(p.getName());
                // Stops this player's own decay task.
                plugin.getServer().getScheduler().cancelTask(repeatingIds.remove(p.getName()));
            }

        }

    }

    /**
     * Dying while incapacitated ends the incapacitated state and that player's decay.
     */
    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();
        if (incapacitated.contains(p.getName())) {
            if (plugin.getConfig().getBoolean("Announce-Incaps"))
                Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "No one revived "
                        + p.getName());
            incapacitated.remove(p.getName());
            plugin.getServer().getScheduler().cancelTask(repeatingIds.remove(p.getName()));
        }

    }

    @EventHandler
    public void stopHealing(EntityRegainHealthEvent event) {
        if (event.getEntity() instanceof Player) {
            Player p = (Player) event.getEntity();

            if (incapacitated.contains(p.getName())) {
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void stopMoving(PlayerMoveEvent event) {
        if (incapacitated.contains(event.getPlayer().getName())) {
            event.setCancelled(true);
        }

    }

    @EventHandler
    public void stopMoving2(PlayerVelocityEvent event) {
        if (incapacitated.contains(event.getPlayer().getName())) {
            // The velocity is replaced by a straight drop, so hits cannot push the player
            // sideways.
            event.setVelocity(new Vector(0, -1, 0));
        }
    }

    /**
     * Expects the lethal damage event to be cancelled already, since it only sets health and does
     * not stop the damage.
     */
    public void Incappacitate(final Player player) {
        incapacitated.add(player.getName());
        if (plugin.getConfig().getBoolean("Announce-Incaps"))
            Bukkit.broadcastMessage(ChatColor.RED + player.getName()
                    + " has been incapacitated!");

        player.sendMessage("Dont touch your keyboard/mouse or it gets very spazzy");

        player.setHealth(plugin.getConfig().getDouble("Incapped-health"));

        // The first tick of damage comes after Incapped-health-decay ticks. After that, 1 damage
        // is dealt every 60 ticks, for example once every 3 seconds at 20 ticks per second. The
        // damage stops once the player is no longer in the list. The task id is kept per player.
        repeatingIds.put(player.getName(), plugin
                .getServer()
                .getScheduler()
                .scheduleSyncRepeatingTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        // The task checks the list on each run, so it deals no damage once the
                        // name has been removed.
                        if (incapacitated.contains(player.getName()))
                            player.damage(1);

                    }
                }, plugin.getConfig().getLong("Incapped-health-decay"), 60L));
        // The cooldown starts at incapacitation, not at revive, and lasts coolDownTime ticks.
        cooldown.add(player.getName());
        plugin.getServer().getScheduler()
                .scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        cooldown.remove(player.getName());
                    }
                }, coolDownTime);
    }
}
