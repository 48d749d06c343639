/*
 * Plays text actions through ServerExample and compares the transcript. Each run starts a fresh
 * server on the same temporary plugins folder, so a config.yml written there carries over between
 * runs in one test.
 */
package by.welvotor.MachineGuardReloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;

import example.ServerExample;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MachineGuardTest {

    static final String REFUSED = "Bob <- §cYou can't use this here\ncancelled\n";

    @TempDir
    File plugins;

    // the messages and each click's verdict on the example's server
    String run(String... actions) throws Exception {
        ServerExample server = new ServerExample(plugins);
        String out = "";
        for (String action : actions) {
            out += server.act(action);
        }
        // Drops the echoed "click <name> <x y z>: " prefix, so "click Bob 1 0 0: cancelled"
        // becomes "cancelled".
        return out.replaceAll("click .*: ", "");
    }

    @Test
    void buildRightsGuardCheckedBlocks() throws Exception {
        // Chest 54 at 1 0 0 lies in Owner's region, so only Bob's plain click there is refused.
        // The owner, the build bypass, stone at 2 0 0 and a click in the air all pass.
        assertEquals(REFUSED + "allowed\nallowed\nallowed\nallowed\n",
                run("region 0 0 0 5 5 5 Owner", "block 1 0 0 54", "block 2 0 0 1", "click Bob 1 0 0", "click Owner 1 0 0",
                        "click Bob 1 0 0 machineguard.bypass.build", "click Bob 2 0 0", "click Bob"));
    }

    @Test
    void signsLetTheirNamesIn() throws Exception {
        assertEquals("allowed\nallowed\n" + REFUSED + "allowed\nallowed\n",
                run("block 0 0 0 54", "sign -1 0 0 [private]|| STEVE |alex", "sign 0 0 1 Hi", "click Steve 0 0 0", "click Alex 0 0 0",
                        "click Bob 0 0 0", "click Bob 0 0 0 machineguard.bypass.sign", "sign -1 0 0 [Public]", "click Bob 0 0 0"));
    }

    @Test
    void doubleChestSharesTheLock() throws Exception {
        assertEquals(REFUSED + "allowed\nallowed\n", run("block 0 0 0 54", "sign -1 0 0 [Private]|Steve", "block 1 0 0 54",
                "block 0 1 0 61", "click Bob 1 0 0", "click Steve 1 0 0", "click Bob 0 1 0"));
    }

    @Test
    void commandBlockNeedsOp() throws Exception {
        assertEquals("Bob <- §cYou don't have access to command block\ncancelled\nallowed\n",
                run("block 0 0 0 137 3", "click Bob 0 0 0", "click Bob 0 0 0 op"));
    }

    // signs off, stone checked
    @Test
    void settingsComeFromTheDataFolder() throws Exception {
        // An empty run only enables the plugin, which leaves a default config.yml to overwrite.
        // The next run keeps the new file because saveDefaultConfig skips an existing one.
        run();
        Files.write(new File(plugins, "MachineGuard/config.yml").toPath(),
                Arrays.asList("blocked: [1]", "sign: false", "sign-ids: [1]", "msg: Not yours"));
        // The region has no members, so Bob may build nowhere in it. With only id 1 blocked, the
        // stone is refused with the new msg and the chest passes.
        assertEquals("Bob <- Not yours\ncancelled\nallowed\n",
                run("region 0 0 0 5 5 5", "sign 0 0 0 [Public]", "block 1 0 0 1", "block 2 0 0 54", "click Bob 1 0 0", "click Bob 2 0 0"));
    }
}
