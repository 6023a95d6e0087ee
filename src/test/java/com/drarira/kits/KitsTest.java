/*
 * Runs the Kits plug-in through the stub console server and checks the printed text and kits.json.
 * Each start builds a new server on the same temporary folder, joins Alex and Sam, ops only Alex
 * and gives Alex a sword and 16 bread, the items a kit Alex creates holds. run returns only the
 * output its own lines add to the shared buffer.
 */
package com.drarira.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarira.kits.service.KitRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KitsTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleServer server;

    // The registry lives as long as the process: each test first deletes the kits that others left.
    @BeforeEach
    void startWithNoKits() throws Exception {
        start();
        // The names are copied first, since each delete removes one from the registry being looped
        // over.
        for (String name : List.copyOf(KitRegistry.getInstance().listNames())) {
            run("cmd console kit delete " + name);
        }
    }

    private void start() throws Exception {
        server = new ConsoleServer(new PrintStream(output, true));
        server.start(folder);
        // The stub puts each item in the first empty slot, so the sword lands in slot 0 and the
        // bread in slot 1.
        run("join Alex", "join Sam", "op Alex", "item Alex DIAMOND_SWORD", "item Alex BREAD 16");
    }

    // Returns what the lines printed.
    private String run(String... lines) {
        int from = output.size();
        for (String line : lines) {
            server.run(line);
        }
        return output.toString().substring(from);
    }

    private Path kitsJson() {
        return folder.toPath().resolve("Kits/kits.json");
    }

    @Test
    void startRegistersKitAndStopDisables() {
        assertTrue(output.toString().startsWith("[INFO] [Kits] kits.json not found, starting fresh.\n"
                + "[INFO] [Kits] Kits plugin enabled.\n"));
        assertEquals("[console] No kits defined.\n", run("cmd console kit list"));
        server.stop();
        assertTrue(output.toString().endsWith("[INFO] [Kits] Kits plugin disabled.\n"));
    }

    @Test
    void createThenUpdateInAnyCase() throws Exception {
        assertEquals("[Alex] Kit 'Starter' created.\n[Alex] Kit 'STARTER' updated.\n",
                run("cmd Alex kit create Starter", "cmd Alex kit create STARTER"));
        assertTrue(Files.readString(kitsJson()).contains("\"starter\""));
    }

    @Test
    void giveReplacesInventories() {
        run("cmd Alex kit create starter", "item Sam TORCH 5");
        // Sam's torch is gone, because giving a kit replaces the inventory with the kit's slots.
        assertEquals("[Alex] Gave kit 'starter' to Sam.\nSam: 1 DIAMOND_SWORD\nSam: 16 BREAD\n",
                run("cmd Alex kit give starter Sam", "inv Sam"));
        // @a resolves to both online players, Alex and Sam.
        assertEquals("[Alex] Gave kit 'starter' to 2 players.\n", run("cmd Alex kit give starter @a"));
    }

    @Test
    void deleteRemovesFromListAndFile() throws Exception {
        run("cmd Alex kit create starter");
        assertEquals("[Alex] Kit 'Starter' deleted.\n[Alex] No kits defined.\n",
                run("cmd Alex kit delete Starter", "cmd Alex kit list"));
        assertFalse(Files.readString(kitsJson()).contains("starter"));
    }

    @Test
    void listIsSorted() {
        run("cmd Alex kit create pvp", "cmd Alex kit create Archer", "cmd Alex kit create miner");
        // Archer was saved as archer, so the sorted list puts it first.
        assertEquals("[Alex] Kits: archer, miner, pvp\n", run("cmd Alex kit list"));
    }

    @Test
    void suggestsMatchingNamesSorted() {
        run("cmd Alex kit create stone", "cmd Alex kit create stash", "cmd Alex kit create archer");
        // The typed ST matches stash and stone ignoring case, but not archer.
        assertEquals("Suggestions: stash, stone\n", run("tab Alex kit give ST"));
    }

    @Test
    void withoutPermissionKitIsUnknown() {
        // Sam is not op, so the stub denies every permission and the command tree yields no
        // command for Sam.
        assertEquals("[Sam] Unknown or incomplete command.\n", run("cmd Sam kit create mine"));
    }

    @Test
    void nextStartLoadsKitsAndWarnsOfBadEntry() throws Exception {
        run("cmd Alex kit create starter");
        // Adds an entry named bad at the start of the saved object, with a value that is not a
        // kit's encoding.
        String json = Files.readString(kitsJson()).replace("{", "{\"bad\": \"AAAA\",");
        // as in a new process, no kits in memory
        run("cmd Alex kit delete starter");
        // The starter deletion above rewrote the file without it, so the saved text is written
        // back before the next start reads it.
        Files.writeString(kitsJson(), json);
        start();
        String out = run("cmd Alex kit give starter Sam", "cmd Alex kit give bad Sam", "inv Sam");
        // Loaded 2 counts the bad entry too; its warning appears in this run's output, so it fails
        // only when given.
        assertTrue(output.toString().contains("[INFO] [Kits] Loaded 2 kit(s).\n"));
        assertTrue(out.contains("[WARNING] [Kits] Failed to deserialize kit 'bad'"));
        assertTrue(out.endsWith("\nSam: 1 DIAMOND_SWORD\nSam: 16 BREAD\n"));
        // a half-written file is kept
        Files.writeString(kitsJson(), "{");
        start();
        run("cmd Alex kit create pvp");
        assertEquals("{", Files.readString(kitsJson()));
    }

    @Test
    void refusesBadNamesConsoleCreateUnknownKitsAndEmptyMatches() {
        // A hyphen and 33 letters break the name rule, the console cannot create, a one-letter
        // name passes, and Nobody matches no player.
        String nameRule = "[Alex] Kit name must be alphanumeric/underscore, max 32 chars.\n";
        assertEquals(nameRule + nameRule + "[console] Only players can create kits.\n"
                + "[Alex] Kit not found: nope\n[Alex] Kit not found: nope\n[Alex] Kit 'a' created.\n"
                + "[Alex] No players matched.\n",
                run("cmd Alex kit create my-kit", "cmd Alex kit create " + "a".repeat(33), "cmd console kit create x",
                        "cmd Alex kit give nope Sam", "cmd Alex kit delete nope", "cmd Alex kit create a",
                        "cmd Alex kit give a Nobody"));
    }
}
