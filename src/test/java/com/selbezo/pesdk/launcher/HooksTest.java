/*
 * Drives the internal scripts through the hooks the game fires: mobTick for queued changes,
 * deathHook, attackHook, explodeHook, useItem and destroyBlock. Each test starts from GameTest's
 * fresh world. Settings kept in static fields persist between tests, so resetSettings puts them
 * back first.
 */
package com.selbezo.pesdk.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkd.McFuncManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** What runs through the game's hooks. */
public class HooksTest extends GameTest {

    @Before
    public void resetSettings() {
        runtime.enableDeathNoDrop(false);
        runtime.clearAllAttackPotions();
        DtBuilding.allowBuilding = true;
        DtBuilding.lineLength = 3;
        DtBuilding.lineInterval = 0;
        DtBuilding.lineVertical = 0;
        DtBuilding.lineDestroy = 0;
    }

    /**
     * Tiles are keyed by their coordinates as text, for example 0,65,1.
     */
    private static boolean tile(int x, int y, int z) {
        return ScriptManager.tiles.containsKey(x + "," + y + "," + z);
    }

    @Test
    public void teleportRunsOnTheNextTick() {
        // The move is accepted but queued: y stays at the starting 64 until the tick.
        assertTrue(runtime.setPlayerPos(10f, 70f, -5f));
        assertEquals(64f, runtime.getPlayerLoc(1), 0f);
        fire("mobTick");
        assertEquals(10f, runtime.getPlayerLoc(0), 0f);
        assertEquals(70f, runtime.getPlayerLoc(1), 0f);
        assertEquals(-5f, runtime.getPlayerLoc(2), 0f);

        // The origin is refused, and the tick after it leaves x at 10.
        assertFalse(runtime.setPlayerPos(0f, 0f, 0f));
        fire("mobTick");
        assertEquals(10f, runtime.getPlayerLoc(0), 0f);
    }

    /**
     * Gives the player an enchanted, named stack, a plain stack, enchanted armor and level 12,
     * then kills the player through deathHook with the player as victim.
     */
    private void fillInventoryAndDie() {
        // Arguments are id, count, data, enchant values, their length and the name, in the order
        // refreshGameBag passes them.
        ScriptManagerD.nativeAddEnchantItemInventory(276, 1, 3, new int[]{16, 5}, 2, "Blade");
        ScriptManagerD.nativeAddItemInventory(4, 32, 0, null);
        ScriptManagerD.nativeSetArmorSlotEnchants(1, 307, 0, new int[]{0, 4}, 2);
        runtime.setPlayerLevel(12);
        entity(player).health = 0;
        fire("deathHook", 9L, player);
    }

    @Test
    public void deathKeepsInventoryArmorAndLevel() {
        runtime.enableDeathNoDrop(true);
        fillInventoryAndDie();
        assertEquals(0, ScriptManager.nativeGetSlotInventory(0, 0));
        // the armor leaves its slot too, so that it isn't dropped as well as restored
        assertEquals(0, ScriptManagerD.nativeGetSlotArmor(1, 0));
        // The level is dropped to 0 so the restore has to bring back 12.
        runtime.setPlayerLevel(0);
        // The player is still dead at health 0, so this tick restores nothing.
        fire("mobTick");
        assertEquals(0, ScriptManager.nativeGetSlotInventory(0, 0));

        entity(player).health = 20;
        fire("mobTick");
        // Slot rows read id, data, count, so the add of count 1 and data 3 reads back as 276, 3,
        // 1.
        assertArrayEquals(new int[]{276, 3, 1}, ScriptManager.inventory[0]);
        assertEquals("Blade", runtime.getInventoryCustomName(0));
        assertArrayEquals(new int[]{16, 5}, ScriptManagerD.nativeGetSlotInventoryEnchants(0, 0));
        assertArrayEquals(new int[]{4, 0, 32}, ScriptManager.inventory[1]);
        assertEquals(307, ScriptManagerD.nativeGetSlotArmor(1, 0));
        assertArrayEquals(new int[]{0, 4}, ScriptManagerD.nativeGetSlotInventoryEnchants(1, 1));
        assertEquals(12, runtime.getPlayerLevel());
    }

    @Test
    public void deathNoDropRules() {
        // disabled: nothing is saved, the slots stay
        fillInventoryAndDie();
        // With the feature disabled, the slots remain after death.
        assertEquals(276, ScriptManager.nativeGetSlotInventory(0, 0));

        // another mob's death changes nothing
        runtime.enableDeathNoDrop(true);
        // This time the player is the attacker and another mob dies.
        fire("deathHook", player, ScriptManager.addEntity(11, 0, 64, 3));
        assertEquals(276, ScriptManager.nativeGetSlotInventory(0, 0));

        // leaveGame forgets what was saved
        fire("deathHook", 9L, player);
        // leaveGame drops the saved items and level, so after a new world the tick leaves slot 0
        // empty and level at 3.
        fire("leaveGame");
        ScriptManager.newWorld();
        runtime.setPlayerLevel(3);
        fire("mobTick");
        assertEquals(0, ScriptManager.nativeGetSlotInventory(0, 0));
        assertEquals(3, runtime.getPlayerLevel());
    }

    @Test
    public void deathStoresPositionForTheWorld() {
        ScriptManager.worldDir = "myWorld";
        // x is stored with two decimals, 12.3456 becoming 12.35, while y and z print as Java
        // prints them.
        ScriptManagerD.nativeSetPosition(player, 12.3456f, 64f, -3.5f);
        fire("deathHook", 9L, player);
        assertEquals("12.35,64.0,-3.5", game.getSharedPreferences("myWorld", Context.MODE_PRIVATE)
                .getString("DIE_POSITION", null));
    }

    @Test
    public void sprintKeepsSpeedUntilReset() {
        runtime.enableSprintRunInternal(true);
        fire("mobTick");
        assertTrue(entity(player).effects.containsKey(MobEffect.movementSpeed));
        // The reset both disables the script and removes the speed effect, so the next tick can't
        // add it back.
        runtime.resetSprintRunInternal();
        assertFalse(runtime.isSpringRunInternalEnabled());
        fire("mobTick");
        assertFalse(entity(player).effects.containsKey(MobEffect.movementSpeed));

        // Double-click mode is a separate flag, McFuncManager.sprintRun, not an internal script.
        runtime.enableSprintRunDoubleClick(true);
        assertTrue(McFuncManager.sprintRun);
        runtime.resetSprintRunDoubleClick();
        assertFalse(McFuncManager.sprintRun);
    }

    @Test
    public void bagIsWrittenOnTheNextTickAndReadBack() {
        // A block in slot 0 before the queue shows that the old bag is still read.
        ScriptManagerD.nativeAddItemInventory(1, 1, 0, null);
        BagItem sword = new BagItem();
        sword.setId(267);
        sword.setCount(1);
        sword.setName("Old");
        sword.setEnchantData(new int[]{9, 2});
        BagItem torches = new BagItem();
        torches.setId(50);
        torches.setCount(16);
        // The list is only queued: getUserBag still shows the block until the tick.
        runtime.refreshUserBag(Arrays.asList(sword, torches));
        assertEquals(1, runtime.getUserBag().get(0).getId());

        fire("mobTick");
        // Two stacks, not three: every slot is cleared before the list is written.
        assertEquals(2, runtime.getUserBag().size());
        BagItem first = runtime.getUserBag().get(0);
        assertEquals(267, first.getId());
        assertEquals("Old", first.getName());
        assertArrayEquals(new int[]{9, 2}, first.getEnchantData());
        assertEquals(16, runtime.getUserBag().get(1).getCount());
    }

    @Test
    public void playerAttackPutsPotionsOnTheVictim() {
        // Damage boost at level 2 goes to the positive list and poison at level 1 to the negative
        // one; both get 100 ticks.
        runtime.addAttackPotion(1, MobEffect.damageBoost, 2);
        runtime.addAttackPotion(2, MobEffect.poison, 1);
        runtime.changeAttackPotionDuration(100);
        runtime.enablePotionAttack(true);
        long zombie = ScriptManager.addEntity(32, 0, 64, 2);
        fire("attackHook", player, zombie);
        // Effect rows read duration, then level.
        assertArrayEquals(new int[]{100, 2}, entity(zombie).effects.get(MobEffect.damageBoost));
        assertArrayEquals(new int[]{100, 1}, entity(zombie).effects.get(MobEffect.poison));

        // only the player's attacks
        fire("attackHook", zombie, player);
        assertTrue(entity(player).effects.isEmpty());
        runtime.enablePotionAttack(false);
        assertFalse(runtime.isPotionAttackEnabled());
    }

    @Test
    public void attackPotionListRules() {
        // Type 3 belongs to neither list, so both stay empty.
        runtime.addAttackPotion(3, MobEffect.heal, 1);
        assertTrue(PotionAttackScript.positivePotionItems.isEmpty() && PotionAttackScript.negativePotionItems.isEmpty());

        runtime.addAttackPotion(1, MobEffect.jump, 1);
        // The negative add removes the positive entry, leaving jump only in the negative map, at
        // level 3.
        runtime.addAttackPotion(2, MobEffect.jump, 3);
        assertFalse(PotionAttackScript.positivePotionItems.containsKey(MobEffect.jump));
        assertEquals(3, PotionAttackScript.negativePotionItems.get(MobEffect.jump).level);

        runtime.addAttackPotion(1, MobEffect.heal, 1);
        // Clearing the negatives keeps heal in the positive map.
        runtime.clearAllAttackNegativePotions();
        assertTrue(PotionAttackScript.negativePotionItems.isEmpty());
        assertEquals(1, PotionAttackScript.positivePotionItems.size());
        runtime.clearAllAttackPotions();
        assertTrue(PotionAttackScript.positivePotionItems.isEmpty());
    }

    @Test
    public void explodeForbiddenPreventsUntilNewLevel() {
        runtime.setExplodeForbidden(true);
        // The hook reports true while explosions are forbidden; newLevel clears the setting, so
        // the same explosion then reports false.
        assertTrue(fire("explodeHook", 5L, 1f, 64f, 1f, 3f, false));
        fire("newLevel", true);
        assertFalse(fire("explodeHook", 5L, 1f, 64f, 1f, 3f, false));
    }

    @Test
    public void lineAlongTheFacingWithIntervalAndVertical() {
        DtBuilding.buildType = 1;
        // Yaw 0 with lineLength 3 from resetSettings: clicking at 0,64,0 puts blocks at z 1, 2 and
        // 3 on y 65.
        entity(player).yaw = 0;
        fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
        assertTrue(tile(0, 65, 1) && tile(0, 65, 2) && tile(0, 65, 3));
        assertEquals(3, ScriptManager.tiles.size());

        ScriptManager.tiles.clear();
        DtBuilding.lineInterval = 1;
        DtBuilding.lineLength = 4;
        DtBuilding.lineVertical = 1;
        // Interval 1 skips every other block and vertical 1 builds upward, so a length of 4 from
        // 5,64,5 leaves only 5,67,5 and 5,69,5.
        fire("useItem", 5, 64, 5, 1, 2, 1, 0, 0);
        assertTrue(tile(5, 67, 5) && tile(5, 69, 5));
        assertEquals(2, ScriptManager.tiles.size());
    }

    @Test
    public void cuboidSolidHollowFrame() {
        DtBuilding.buildType = 2;
        DtBuilding.cuboidLength = 3;
        DtBuilding.cuboidHeight = 3;
        DtBuilding.cuboidWidth = 3;
        // For a 3 by 3 by 3 cuboid, solid gives 27 blocks, hollow removes the centre for 26, and
        // frame also drops the six face centres for 20.
        int[] expected = {27, 26, 20};
        for (int type = 1; type <= 3; type++) {
            ScriptManager.tiles.clear();
            DtBuilding.cuboidType = type;
            fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
            assertEquals(expected[type - 1], ScriptManager.tiles.size());
        }
        // the frame keeps the edges, not the middle of a face
        assertTrue(tile(1, 65, 0) && tile(2, 67, 2) && !tile(1, 66, 0));
    }

    @Test
    public void ballSolidAndHollow() {
        DtBuilding.buildType = 3;
        DtBuilding.ballRadius = 2;
        DtBuilding.ballType = 1;
        // Radius 2 reaches from y 64 to y 68 around the centre at y 66.
        fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
        // centred on the block two above the one clicked, the same on each side
        assertTrue(tile(0, 66, 0) && tile(-2, 66, 0) && tile(2, 66, 0) && tile(0, 64, 0) && tile(0, 68, 0));
        ScriptManager.tiles.clear();
        DtBuilding.ballType = 2;
        fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
        // The hollow ball keeps only the shell: the centre and 0,65,0 are empty, while the rim
        // block 0,64,0 stays.
        assertTrue(!tile(0, 66, 0) && !tile(0, 65, 0) && tile(0, 64, 0) && tile(-2, 66, 0));
    }

    @Test
    public void destroyLineRevokeAndAllowBuilding() {
        DtBuilding.buildType = 1;
        fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
        fire("useItem", 9, 64, 0, 1, 2, 1, 0, 0);
        // Revoke removes the newest line first: the one at x 9 goes and the one at x 0 stays.
        runtime.revokeBuilding();
        assertTrue(tile(0, 65, 1) && !tile(9, 65, 1));
        // The second revoke removes the older line, leaving no tiles.
        runtime.revokeBuilding();
        assertTrue(ScriptManager.tiles.isEmpty());

        // lineDestroy: useItem builds nothing, destroyBlock clears a line
        DtBuilding.lineDestroy = 1;
        fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
        assertTrue(ScriptManager.tiles.isEmpty());
        ScriptManager.nativeSetTile(0, 64, 2, 1, 0);
        ScriptManager.nativeSetTile(0, 64, 4, 1, 0);
        // With lineLength 3, the destroy line from 0,64,0 clears 0,64,2 but does not reach 0,64,4.
        fire("destroyBlock", 0, 64, 0, 1);
        assertEquals(Arrays.asList("0,64,4"), Arrays.asList(ScriptManager.tiles.keySet().toArray()));

        DtBuilding.lineDestroy = 0;
        DtBuilding.allowBuilding = false;
        // With building off, useItem adds nothing and the one remaining tile stays.
        fire("useItem", 0, 64, 0, 1, 2, 1, 0, 0);
        assertEquals(1, ScriptManager.tiles.size());
    }
}
