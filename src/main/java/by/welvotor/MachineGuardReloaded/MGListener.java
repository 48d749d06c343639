/*
 * Decides whether a player's click on a block is allowed, and cancels the interact event with a
 * message when it is not. For block types the plugin marks as blocked, sign protection comes
 * first. It looks for [Private] or [Public] signs on or beside the block, then for signs around
 * touching blocks of the same type. The WorldGuard build check runs only when neither sign case
 * applies. Both sign scans read sign text through Bukkit block states and walk the same six
 * directions. A separate check refuses non-operators on block id 137 with data 3.
 */
package by.welvotor.MachineGuardReloaded;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class MGListener implements Listener {

    /**
     * Static, so each new listener replaces the plugin reference for all instances. It supplies
     * the blocked-id check, the sign switch, the per-id sign check and the refusal message.
     */
    public static MachineGuard plugin;
    /**
     * Not set by the constructor, so it must be assigned before a click on a blocked block reaches
     * the build check, or that check throws NullPointerException.
     */
    public WorldGuardPlugin wg;

    public MGListener(MachineGuard instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event)
    {
        // Clicks on air carry no block, and getClickedBlock below would give null.
        if (!event.hasBlock()) {
            return;
        }

        Block bl = event.getClickedBlock();
        int id = bl.getTypeId();
        Player player = event.getPlayer();

        if (plugin.isBlocked(id)) {//only blocks that need a check
            // Sign rules apply only if some [Private] or [Public] sign touches the block.
            if (plugin.sign && plugin.canSign(id) && isAreaSignAround(bl, player)) {//if area is given
                if (isPrivatedSignAround(bl, player) && !player.hasPermission("machineguard.bypass.sign")) {//if detect other player sign
                    player.sendMessage(plugin.msg);//sending msg to player
                    event.setCancelled(true);//block interact
                }
            } else if (plugin.sign && plugin.canSign(id) && isAdjacentChestPrivated(bl, player) && !player.hasPermission("machineguard.bypass.sign")) {//else if normal signs area
                player.sendMessage(plugin.msg);//sending msg to player
                event.setCancelled(true);//block interact
            } else {//if no signs area condition
                // Also the only check used whenever signs are switched off or the id cannot take
                // signs.
                if (!wg.canBuild(player, bl.getLocation()) && !player.hasPermission("machineguard.bypass.build")) {//player can't build here and has no bypass permission
                    player.sendMessage(plugin.msg);//sending msg to player
                    event.setCancelled(true);//block interact
                }
            }
        }

        // Independent of the blocked-id checks above, so a click can be refused by either or both.
        if (id == 137 && bl.getData() == 3 && !player.isOp()) {//command block access check
            player.sendMessage("§cYou don't have access to command block");
            event.setCancelled(true);//block interact
        }
    }

    private boolean isAreaSignAround(Block searchBlock, Player player) {
        Block side = searchBlock;
        if (searchBlock.getTypeId() == 68) {
            Boolean res = isAreaSign(searchBlock, player);
            if (res != null && res) {
                return res;
            }
        }
        side = searchBlock.getRelative(-1, 0, 0);
        Boolean res = isAreaSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(1, 0, 0);
        res = isAreaSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, 0, -1);
        res = isAreaSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, 0, 1);
        res = isAreaSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, 1, 0);
        res = isAreaSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, -1, 0);
        res = isAreaSign(side, player);
        if(res != null && res) {
            return res;
        }
        return false;
    }

    /**
     * Uses the same walk as isAreaSignAround, but a [Public] sign or one naming the player gives
     * false and the walk goes on. One [Private] sign that leaves the player out anywhere around
     * therefore wins. Example: [Public] on the -x side and a [Private] sign naming only someone
     * else on +x give true at the +x step.
     */
    private boolean isPrivatedSignAround(Block searchBlock, Player player) {
        Block side = searchBlock;
        if (searchBlock.getTypeId() == 68) {
            Boolean res = isPrivatedSign(searchBlock, player);
            if (res != null && res) {
                return res;
            }
        }
        side = searchBlock.getRelative(-1, 0, 0);
        Boolean res = isPrivatedSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(1, 0, 0);
        res = isPrivatedSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, 0, -1);
        res = isPrivatedSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, 0, 1);
        res = isPrivatedSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, 1, 0);
        res = isPrivatedSign(side, player);
        if(res != null && res) {
            return res;
        }
        side = searchBlock.getRelative(0, -1, 0);
        res = isPrivatedSign(side, player);
        if(res != null && res) {
            return res;
        }
        return false;
    }

    private Boolean isAreaSign(Sign sign, Player player) {
        if (sign.getLine(0).equalsIgnoreCase("[Private]") || sign.getLine(0).equalsIgnoreCase("[Public]")) {//if area is given
            return true;
        }
        return false;
    }

    /**
     * Non-sign blocks give false, never null.
     */
    private Boolean isAreaSign(Block block, Player player) {
        BlockState state = block.getState();
        if (state != null && state instanceof Sign) {//return is area sign given
            return isAreaSign((Sign)state, player);
        }
        return false;
    }

    /**
     * Returns true for a [Private] sign that does not list the player on lines 2 to 4, false for
     * [Public], a listed player or any other sign text.
     */
    private Boolean isPrivatedSign(Sign sign, Player player) {
        if (sign.getLine(0).equalsIgnoreCase("[Private]")) {//if sign has private line
            if(player == null) {//no player to compare against
                return true;
            }
            String name = player.getName();
            // Names are trimmed and compared ignoring case, so a player named builder matches a
            // line reading " Builder ".
            if (name.equalsIgnoreCase(sign.getLine(1).trim()) || name.equalsIgnoreCase(sign.getLine(2).trim()) || name.equalsIgnoreCase(sign.getLine(3).trim())) {//check player and player sign owner
                return false;
            }
            return true;//cancel event
        } else if (sign.getLine(0).equalsIgnoreCase("[Public]")) {//if sign has public line
            return false;
        }
        return false;//may be any line
    }

    /**
     * Gives null rather than false for a non-sign block; the callers' scans treat both as no
     * match.
     */
    private Boolean isPrivatedSign(Block block, Player player) {
        BlockState state = block.getState();
        if (state != null && state instanceof Sign) {//return is area privated and player owner
            return isPrivatedSign((Sign)state, player);
        }
        return null;
    }

    /**
     * Visits each neighbour that shares this block's type id, in the order -x, +x, -z, +z, below,
     * above. It returns true at the first one that has both an area sign and a [Private] sign
     * leaving the player out around it. Signs on this block's own sides count only through a
     * neighbour's scan.
     */
    public boolean isAdjacentChestPrivated(Block sb, Player player){
        Block side = sb;
        int id = sb.getTypeId();
        side = sb.getRelative(-1, 0, 0);
        int sideid = side.getTypeId();
        if(id == sideid) {
            Boolean res = isAreaSignAround(side, player) && isPrivatedSignAround(side, player);
            if(res != null && res) {
                return res;
            }
        }
        side = sb.getRelative(1, 0, 0);
        sideid = side.getTypeId();
        if(id == sideid) {
            Boolean res = isAreaSignAround(side, player) && isPrivatedSignAround(side, player);
            if(res != null && res) {
                return res;
            }
        }
        side = sb.getRelative(0, 0, -1);
        sideid = side.getTypeId();
        if(id == sideid) {
            Boolean res = isAreaSignAround(side, player) && isPrivatedSignAround(side, player);
            if(res != null && res) {
                return res;
            }
        }
        side = sb.getRelative(0, 0, 1);
        sideid = side.getTypeId();
        if(id == sideid) {
            Boolean res = isAreaSignAround(side, player) && isPrivatedSignAround(side, player);
            if(res != null && res) {
                return res;
            }
        }
        side = sb.getRelative(0, -1, 0);
        sideid = side.getTypeId();
        if(id == sideid) {
            Boolean res = isAreaSignAround(side, player) && isPrivatedSignAround(side, player);
            if(res != null && res) {
                return res;
            }
        }
        side = sb.getRelative(0, 1, 0);
        sideid = side.getTypeId();
        if(id == sideid) {
            Boolean res = isAreaSignAround(side, player) && isPrivatedSignAround(side, player);
            if(res != null && res) {
                return res;
            }
        }
        return false;
    }
}
