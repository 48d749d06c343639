// stand-in for the Bukkit API's Block: a type id and data byte at a position in a world
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {

    private final World world;
    private final Location loc;
    private int typeId;
    private byte data;
    private BlockState state;

    public Block(World world, Location loc) {
        this.world = world;
        this.loc = loc;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
        state = null;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    public Block getRelative(int dx, int dy, int dz) {
        return world.getBlockAt(loc.x + dx, loc.y + dy, loc.z + dz);
    }

    /**
     * The state is cached, so edits stick without update(), unlike Bukkit's snapshot states.
     */
    public BlockState getState() {
        if (state == null) {//sign post 63 and wall sign 68 hold lines
            state = typeId == 63 || typeId == 68 ? new Sign() : new BlockState();
        }
        return state;
    }

    public Location getLocation() {
        return loc;
    }
}
