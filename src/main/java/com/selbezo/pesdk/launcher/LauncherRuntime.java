/*
 * Game operations the launcher app can call once the game runs: world and player state, inventory,
 * effects, scripts, screenshots and building. Getters read the live game, but several setters only
 * queue a change that the game applies on its next mobTick hook. A read straight after such a set
 * can still show the old value. Axis arguments are 0 for x, 1 for y and 2 for z.
 */
package com.selbezo.pesdk.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.BagItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * What the launcher app calls on the running game.
 */
public interface LauncherRuntime {
    void init(Context ctx);

    void setEventListener(LauncherEventListener listener);

    Activity getMcActivity();

    void showMessage(String content, String tips);

    boolean isRemoteWorld();

    void playerJump();

    void loadScript(File file) throws IOException;

    void loadModPkg(File file) throws IOException;

    void setParsedScriptState(String parsedScriptName, boolean b);

    void enableScript(String scriptName, boolean enabled);

    void takeScreenShot(String name);

    /**
     * With isGetBitMap false, the listener's bitmap argument is null.
     */
    void takeScreenShot(String screenShotFileName, boolean isGetBitMap);

    void setGameMode(int mode);

    void takeScreenShotWithWM(String screenShotFileName, boolean isShowIcon, boolean isGetBitMap);

    int getGameMode();

    void setGameTime(int isNight);

    int getGameTime();

    /**
     * Returns true when the position is accepted, and the player moves on the next mobTick. The
     * origin 0,0,0 is refused with false and leaves the player where it is.
     */
    boolean setPlayerPos(float x, float y, float z);

    float getPlayerLoc(int axis);

    boolean setRespawnPos(float x, float y, float z);

    int getRespawnLoc(int axis);

    void enableCanFly(boolean enabled);

    boolean isPlayerCanFly();

    void enablePlayerInvincible(boolean enabled);

    void enableShowBlood(boolean enabled);

    void enableMiniMap(boolean enabled);

    void enableDeathNoDrop(boolean enabled);

    void enableSprintRunInternal(boolean enabled);

    void enableSprintRunDoubleClick(boolean enabled);

    void resetSprintRunDoubleClick();

    /**
     * Besides disabling the sprint script, this removes the speed effect at once instead of
     * letting it run out.
     */
    void resetSprintRunInternal();

    void removePlayerEffect(int effectId);

    void removePlayerAllEffect();

    Integer getEffectIdByName(String name);

    void setPlayerLevel(int playerLevel);

    int getPlayerLevel();

    void setGuiScale(int size);

    int getGuiScale();

    void addEnchantItemInventory(int itemId, int itemDamage, int[] enchants);

    void addEnchantItemInventory(int itemId, int itemDamage, int[] enchants, int count);

    boolean addItemInventory(int type, int id, int count, int damage);

    void setFov(float slider_value, boolean isFovLock);

    void setWeather(int weatherCode, float time);

    void setFallWithNoDamage(boolean enabled);

    /**
     * Only queues the list; the inventory is replaced on the next mobTick, and until then
     * getUserBag still reads the old contents.
     */
    void refreshUserBag(List<BagItem> userBagList);

    List<BagItem> getUserBag();

    void saveDeathPosition();

    void saveScreenShotBitmap(Bitmap bitmap, String fileName);

    boolean isHideGameGui();

    void changeGameGuiStatus();

    DtPlugin getDtPlugin();

    void setNoclip(boolean enabled);

    void enableFlyButton(boolean enabled);

    void setGameFontColor(String typeCode);

    void addPlayerEffect(int effectId, int duration, int amplifier, boolean showParticle);

    void removePlayerAllNegativeEffect();

    /**
     * effectType 1 adds to the positive list and 2 to the negative one. Adding an effect to one
     * list removes it from the other, and any other type adds nothing.
     */
    void addAttackPotion(int effectType, int effectId, int effectLevel);

    void changeAttackPotionDuration(int duration);

    void clearAllAttackPotions();

    void clearAllAttackNegativePotions();

    void enablePotionAttack(boolean enabled);

    void removeEntityTypeItems(int type);

    void setInventoryCustomName(int slot, String name);

    String getInventoryCustomName(int slot);

    void setTimeStop(int bStop);

    List<Long> getPlayerIds();

    String getPlayerName(Long playerId);

    float getRemotePlayerLoc(Long playerId, int axis);

    boolean setRemotePlayerPos(Long playerId, float x, float y, float z);

    void saveGameData();

    void setBlockUpdateForbidden(boolean enabled);

    /**
     * Stays in force until the next newLevel hook.
     */
    void setExplodeForbidden(boolean forbidden);

    /**
     * Undoes the newest building only; each call goes one building further back.
     */
    void revokeBuilding();

    long setspawnEntityWithEnchantProperties(int entityId, Object[] nbts, int[] bodyItem, Object[] bodyEnchantIdAndiLevel,
                                             int[] hand, int[] handEnchantIdAndiLevel);

    void setMaxConnection(int max_connection);

    int getServerMaxConnection();

    void setFastAddItem(boolean bFastAdd);

    String getTransmute(String lstInit, int InitItem, int nCount);

    void playMusicBoxSound(Integer itemID);

    long setspawnEntityWithProperties(int type, String skinPath, String name, int maxHealth, int[] armor,
                                       int[] equipment, int powered, int isWither, int isTamed);
}
