// stand-in for WorldGuard: cuboid regions where only their members may build; anyone may outside them
package com.sk89q.worldguard.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    private final List<Location[]> corners = new ArrayList<>();
    private final List<List<String>> members = new ArrayList<>();

    public void addRegion(Location a, Location b, String... names) {
        corners.add(new Location[] {a, b});
        members.add(Arrays.asList(names));
    }

    /**
     * Only cuboid membership counts here, unlike real WorldGuard, which also weighs region flags,
     * owners and bypass permissions.
     */
    public boolean canBuild(Player player, Location loc) {
        for (int i = 0; i < corners.size(); i++) {
            Location a = corners.get(i)[0], b = corners.get(i)[1];
            if (in(loc.x, a.x, b.x) && in(loc.y, a.y, b.y) && in(loc.z, a.z, b.z) && !members.get(i).contains(player.getName())) {
                return false;
            }
        }
        return true;
    }

    private static boolean in(int v, int a, int b) {
        return Math.min(a, b) <= v && v <= Math.max(a, b);
    }
}
