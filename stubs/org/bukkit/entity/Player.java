// stand-in for the Bukkit API's Player: a name, op status, permissions and the messages sent
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Player {

    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final boolean op;
    private final List<String> permissions;

    public Player(String name, boolean op, String... permissions) {
        this.name = name;
        this.op = op;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    /**
     * Op status is ignored here, whereas Bukkit gives ops any unset permission by default.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }
}
