/*
 * Calls the launcher runtime's game methods one by one and reads each effect back from the
 * in-memory world in ScriptManager's static fields, or from ScriptManagerD's fields and natives.
 * Tests seed state directly, such as the remote flags, extra entities or the player's position,
 * then call the runtime and assert on the world. Entities sit in an insertion-ordered map, so
 * assertions that compare lists of entity ids depend on the order of creation. runtime, game,
 * player and entity() are inherited from GameTest.
 */
package com.selbezo.pesdk.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The runtime's calls on the game, each read back from the game's world. */
public class RuntimeTest extends GameTest {
    /**
     * Gives each test a fresh folder for script files, which JUnit deletes when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chatAndWorld() {
        // Only one chat line is expected, with the code set here ahead of the text and nothing
        // from the tip.
        runtime.setGameFontColor("\u00a7a");
        runtime.showMessage("hello", "tip");
        assertEquals(Arrays.asList("\u00a7ahello"), game.chat);
        // The remote and LAN flags are set straight on ScriptManager, so these checks only read
        // them back through the runtime.
        ScriptManager.isRemote = true;
        ScriptManager.isLanGame = false;
        assertTrue(runtime.isRemoteWorld());
        assertFalse(runtime.isLanWorld());
    }

    @Test
    public void jsScriptsLoadAndSwitch() throws Exception {
        // The test treats this file name as the minimap script: enableMiniMap(false) below must
        // disable exactly this entry.
        File minimap = folder.newFile("\u5c0f\u5730\u56fe_0.10.js");
        Files.write(minimap.toPath(), "function modTick() {}".getBytes());
        // ScriptManager.loadScript keeps the text under the file name and enables it at once.
        runtime.loadScript(minimap);
        assertTrue(ScriptManager.enabledScripts.contains(minimap.getName()));
        runtime.enableMiniMap(false);
        assertFalse(ScriptManager.enabledScripts.contains(minimap.getName()));
        // enableScript works by file name, the same key loadScript stored.
        runtime.enableScript(minimap.getName(), true);
        assertTrue(ScriptManager.enabledScripts.contains(minimap.getName()));

        // never loaded: reported, not thrown
        runtime.enableShowBlood(true);
        // ScriptManager.setEnabled throws IOException for missing.js because it is not in scripts,
        // and the enabled set must stay without it.
        runtime.enableScript("missing.js", true);
        assertFalse(ScriptManager.enabledScripts.contains("missing.js"));
    }

    @Test
    public void gameModeZeroOrOneOnly() {
        // Only 0 and 1 are accepted: setting 2 afterwards leaves the game type at 1.
        runtime.setGameMode(1);
        assertEquals(1, runtime.getGameMode());
        runtime.setGameMode(2);
        assertEquals(1, ScriptManagerD.nativeGetGameType());
        runtime.setGameMode(0);
        assertEquals(0, runtime.getGameMode());
    }

    @Test
    public void timeDayNightAndStop() {
        // 1 and 0 act as modes rather than ticks here: getGameTime reports the mode, while
        // worldTime must take a different value for each.
        runtime.setGameTime(1);
        assertEquals(1, runtime.getGameTime());
        long night = ScriptManager.worldTime;
        runtime.setGameTime(0);
        assertTrue(ScriptManager.worldTime != night);
        // The stop flag is read from ScriptManagerD.timeStop, not from worldTime.
        runtime.setTimeStop(1);
        assertEquals(1, ScriptManagerD.timeStop);
    }

    @Test
    public void respawnPoint() {
        // The setter reports success; axis 2 reads back the z of -8, in the same 0 x, 1 y, 2 z
        // order that locOf uses.
        assertTrue(runtime.setRespawnPos(3f, 70f, -8f));
        assertEquals(-8, runtime.getRespawnLoc(2));
    }

    @Test
    public void flyingJumpingAndInvincibility() {
        runtime.enableCanFly(true);
        assertTrue(runtime.isPlayerCanFly());
        runtime.enableFlyButton(true);
        assertTrue(ScriptManagerD.flyButton);
        // nativeSetVel stores only axis 1, so a jump shows up solely as a positive velY.
        runtime.playerJump();
        assertTrue(entity(player).velY > 0);
        runtime.enablePlayerInvincible(true);
        assertTrue(runtime.isPlayerInvincible() && ScriptManagerD.invincible);
    }

    @Test
    public void effects() {
        runtime.addPlayerEffect(MobEffect.regeneration, 200, 1, true);
        runtime.addPlayerEffect(MobEffect.poison, 200, 1, true);
        runtime.addPlayerEffect(MobEffect.wither, 200, 1, true);
        runtime.addPlayerEffect(MobEffect.jump, 200, 1, true);
        // After jump and the negative effects are removed, regeneration must be the only key left,
        // so poison and wither count as negative and regeneration does not.
        runtime.removePlayerEffect(MobEffect.jump);
        runtime.removePlayerAllNegativeEffect();
        assertEquals(Arrays.asList(MobEffect.regeneration), Arrays.asList(entity(player).effects.keySet().toArray()));
        runtime.removePlayerAllEffect();
        assertTrue(entity(player).effects.isEmpty());

        // Lookup by name gives an Integer, and null for a name with no effect.
        assertEquals(Integer.valueOf(16), runtime.getEffectIdByName("nightVision"));
        assertNull(runtime.getEffectIdByName("flying"));
    }

    @Test
    public void levelGuiAndView() {
        runtime.setPlayerLevel(30);
        assertEquals(30, ScriptManager.playerLevel);
        runtime.setGuiScale(3);
        assertEquals(3, runtime.getGuiScale());
        // Both the value and the lock flag must reach ScriptManager.
        runtime.setFov(90f, true);
        assertTrue(ScriptManager.fov == 90f && ScriptManager.fovLocked);
        // A toggle check: whatever the starting state, one call must flip it.
        boolean hidden = runtime.isHideGameGui();
        runtime.changeGameGuiStatus();
        assertEquals(!hidden, runtime.isHideGameGui());
    }

    @Test
    public void items() {
        // Slots hold {id, data, count}, and the items are expected in slots 0, 1 and 2 in the
        // order they are added. With no count given, the first enchanted item gets 1; the second
        // gets the 3 passed last.
        runtime.addEnchantItemInventory(276, 0, new int[]{16, 5});
        runtime.addEnchantItemInventory(261, 2, new int[]{48, 1}, 3);
        assertTrue(runtime.addItemInventory(0, 264, 5, 0));
        assertArrayEquals(new int[]{276, 0, 1}, ScriptManager.inventory[0]);
        assertArrayEquals(new int[]{48, 1}, ScriptManagerD.nativeGetSlotInventoryEnchants(0, 1));
        assertArrayEquals(new int[]{261, 2, 3}, ScriptManager.inventory[1]);
        assertArrayEquals(new int[]{264, 0, 5}, ScriptManager.inventory[2]);
        runtime.setInventoryCustomName(2, "Gems");
        assertEquals("Gems", runtime.getInventoryCustomName(2));

        // A count of 0 is refused: the call returns false and slot 3 stays empty with id 0.
        assertFalse(runtime.addItemInventory(0, 264, 0, 0));
        assertEquals(0, ScriptManager.inventory[3][0]);
    }

    @Test
    public void weatherSaveAndBlockUpdates() {
        // Weather and its time must both be stored as given, 1 and 600.
        runtime.setWeather(1, 600f);
        assertTrue(ScriptManagerD.weather == 1 && ScriptManagerD.weatherTime == 600f);
        runtime.saveGameData();
        assertTrue(ScriptManagerD.isSavingMap);
        runtime.setBlockUpdateForbidden(true);
        assertTrue(ScriptManagerD.blockUpdateForbidden);
    }

    @Test
    public void noclip() {
        runtime.setNoclip(true);
        // Turning noclip on must also give the player the night vision effect; after it is turned
        // off, only the wall flag is checked.
        assertTrue(ScriptManagerD.throughWall && entity(player).effects.containsKey(MobEffect.nightVision));
        runtime.setNoclip(false);
        assertFalse(ScriptManagerD.throughWall);
    }

    @Test
    public void removeEntitiesOfOneType() {
        // Two entities of type 32 and one of type 11; ids come from a static counter that newWorld
        // never resets, so they are only known through addEntity's return.
        ScriptManager.addEntity(32, 1, 64, 1);
        ScriptManager.addEntity(32, 2, 64, 1);
        long cow = ScriptManager.addEntity(11, 3, 64, 1);
        runtime.removeEntityTypeItems(32);
        // entities is a LinkedHashMap, so the list compares in creation order: the player, then
        // the cow, with both type 32 entities gone.
        assertEquals(Arrays.asList(player, cow), Arrays.asList(ScriptManager.entities.keySet().toArray()));
    }

    @Test
    public void otherPlayers() {
        // addEntity only fills entities, so Alex has to be added to allplayers by hand to count as
        // a player.
        long alex = ScriptManager.addEntity(ScriptManager.PLAYER_TYPE, 5, 70, 5);
        entity(alex).name = "Alex";
        ScriptManager.allplayers.add(alex);
        // Player ids must come back in allplayers order, with the local player first.
        assertEquals(Arrays.asList(player, alex), runtime.getPlayerIds());
        assertEquals("Alex", runtime.getPlayerName(alex));
        assertEquals(70f, runtime.getRemotePlayerLoc(alex, 1), 0f);
        assertTrue(runtime.setRemotePlayerPos(alex, 1f, 80f, 1f));
        assertEquals(80f, entity(alex).y, 0f);

        // A null id must give null and false rather than an exception.
        assertNull(runtime.getPlayerName(null));
        assertFalse(runtime.setRemotePlayerPos(null, 1f, 2f, 3f));
    }

    @Test
    public void spawnEntityAtThePlayer() {
        // Moves the player first; the spawned mob must end up at the player's 4, 66.
        ScriptManagerD.nativeSetPosition(player, 4f, 66f, 4f);
        runtime.setspawnEntityWithProperties(32, "mob/zombie.png", "Bob", 40, null, null, 0, 0, 0);
        // Index 1 of the insertion-ordered keys is the spawned mob, which holds only while the
        // player is the sole entity before it.
        ScriptManager.Entity bob = entity(ScriptManager.entities.keySet().toArray(new Long[0])[1]);
        assertEquals("Bob", bob.name);
        assertTrue(bob.type == 32 && bob.health == 40 && bob.x == 4f && bob.y == 66f);
    }
}
