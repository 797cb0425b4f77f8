/*
 * Serves as the launcher runtime by passing each request on to static game hooks: the native calls
 * on ScriptManager, ScriptManagerD and ScriptManagerEx, the McFloatSettings flags, and the potion
 * maps held by PotionAttackScript. Most methods wrap one call, and many catch exceptions so that a
 * failing native hook leaves the result at its default value (false, 0 or null). Two pieces of
 * static state are shared. One is a lazily created RolePosition: setPlayerPos writes a pending
 * destination into it and marks it with updateFlag. The other is a player-id list that is reused
 * on each call. Methods that act on the local player first look up its entity id with
 * nativeGetPlayerEnt.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.launcher.script.impl.McFloatFuncScript;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.mcfloat.func.DtBuildingFunc;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtItemInventory;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.func.DtPotion;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdk.mcfloat.model.RolePosition;
import com.selbezo.pesdk.mcfloat.util.McFloatUtil;
import com.selbezo.pesdkb.mcpelauncher.ScreenshotHelper;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.Utils;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkb.mcpelauncher.jsapi.NativeEntityApi;
import com.selbezo.pesdkd.McFuncManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LauncherRuntimeImpl implements LauncherRuntime {
    /**
     * Holds the shared pending-teleport target. It is created on first use by shareRolePosition
     * and never cleared in this class.
     */
    private static RolePosition rolePosition = null;

    /**
     * Returns the one shared RolePosition and creates it on the first call with updateFlag false,
     * so nothing looks pending. The lock on RolePosition.class covers only the creation. Field
     * writes made after it returns, as in setPlayerPos, happen outside the lock.
     */
    public static RolePosition shareRolePosition() {
        synchronized (RolePosition.class) {
            if (rolePosition == null) {
                rolePosition = new RolePosition();
                rolePosition.updateFlag = false;
            }
            return rolePosition;
        }
    }

    @Override
    public void init(Context ctx) {

    }

    @Override
    public void setEventListener(LauncherEventListener listener) {
        // The listener is stored on the dispatcher singleton, not on this object.
        LauncherEventDispatcher.getInstance().setListener(listener);
    }


    @Override
    public Activity getMcActivity() {
        // The result can be null. showMessage checks for that before use, but this method hands
        // the value to the caller as it is.
        return MainActivity.currentMainActivity.get();
    }

    @Override
    public void showMessage(String content, String tips) {
        MainActivity mainActivity = MainActivity.currentMainActivity.get();
        // When no game activity is available, the message is dropped without notice.
        if (mainActivity != null) {
            mainActivity.mcpePrintf(content, tips);
        }
    }

    /**
     * 是否为Remote World
     */
    @Override
    public boolean isRemoteWorld() {
        return ScriptManager.isRemote;
    }

    /**
     * 是否为lan_world
     */
    public boolean isLanWorld() {
        return ScriptManager.isLanGame;
    }

    /**
     * 人物跳一下
     */
    @Override
    public void playerJump() {
        ScriptManagerEx.dtPlayerJump();
    }

    /**
     * @impl 加载脚本
     */

    @Override
    public void loadScript(File file) throws IOException {
        // Load failures reach the caller as IOException. enableScript, by contrast, swallows its
        // IOException.
        ScriptManager.loadScript(file);
    }

    @Override
    public void loadModPkg(File file) throws IOException {

    }

    /**
     * @impl 设置脚本参数
     */
    @Override
    public void setParsedScriptState(String parsedScriptName, boolean b) {
    }

    /**
     * @impl 启用或禁用脚本
     */
    @Override
    public void enableScript(String scriptName, boolean enabled) {
        // An IOException from setEnabled is only printed, so the caller cannot tell that the
        // toggle failed.
        try {
            ScriptManager.setEnabled(scriptName, enabled);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @impl 截屏
     */
    @Override
    public void takeScreenShot(String name) {
        ScriptManager.takeScreenshot(name);
    }

    @Override
    public void takeScreenShot(String screenShotFileName, boolean isGetBitMap) {
        // This overload uses the callback variant and passes isGetBitMap through. The one-argument
        // overload uses the plain screenshot call.
        ScriptManager.takeScreenshotWithCallBack(screenShotFileName, isGetBitMap);
    }

    /**
     * @impl 设置游戏模式
     */
    @Override
    public void setGameMode(int mode) {
        try {
            // Only modes 1 and 0 reach the native call. Any other value is ignored without a log
            // entry, because the log line runs only when the native call throws.
            if (mode == 1) {
                ScriptManagerD.nativeSetGameType(1);
            } else if (mode == 0) {
                ScriptManagerD.nativeSetGameType(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Mc/Launcher", "[LauncherRuntime] Fail to set game mode to " + mode);
        }
    }

    @Override
    public void takeScreenShotWithWM(String screenShotFileName, boolean isShowIcon, boolean isGetBitMap) {
        ScriptManager.takeScreenshotWithWM(screenShotFileName, isShowIcon, isGetBitMap);
    }

    /**
     * @impl 获取游戏模式
     */
    @Override
    public int getGameMode() {
        return ScriptManagerEx.dtGetGameMode();
    }


    @Override
    public void setGameTime(int isNight) {
        // The requested value is stored before dtSetGameTime runs, so getGameTime reports it even
        // if the game call has no effect. bUpdateGameTime is raised only while dtSetGameTime runs
        // and is lowered right after, with no lock.
        McFloatSettings.bUpdateGameTime = true;
        McFloatSettings.nOptionGameTime = isNight;
        ScriptManagerEx.dtSetGameTime(isNight);
        McFloatSettings.bUpdateGameTime = false;
    }


    @Override
    public int getGameTime() {
        // Reports the value last written to nOptionGameTime, for example by setGameTime, not a
        // time read from the game.
        return McFloatSettings.nOptionGameTime;
    }


    /**
     * setPlayerPos
     *
     * @param x
     * @param y
     * @param z
     */
    @Override
    public boolean setPlayerPos(float x, float y, float z) {
        boolean ret = false;
        // The all-zero point counts as "no position" and returns false. Any other point, such as
        // (0, 64, 0), is accepted.
        if (x == 0.0f && y == 0.0f && z == 0.0f) {

        } else {
            // No move happens here. The destination goes into the shared RolePosition and
            // updateFlag is set after all three coordinates, so true means the move is queued, not
            // done.
            RolePosition rPos = LauncherRuntimeImpl.shareRolePosition();
            rPos.dest_x = x;
            rPos.dest_y = y;
            rPos.dest_z = z;
            rPos.updateFlag = true;
            ret = true;
        }
        return ret;

    }

    /**
     * 获取坐标点,参数0==X, 1==Y, 2==Z
     */
    @Override
    public float getPlayerLoc(int axis) {
        return ScriptManager.nativeGetPlayerLoc(axis);
    }

    /**
     * 设置重生点坐标
     */
    @Override
    public boolean setRespawnPos(float x, float y, float z) {
        // true only means the native call returned without throwing.
        boolean ret = false;
        try {
            ScriptManagerD.nativeSetReSpawnPos(x, y, z);
            ret = true;
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 返回复活点坐标
     */
    @Override
    public int getRespawnLoc(int axis) {
        // Returns 0 both for a real zero coordinate and when the native call throws, so a failure
        // looks the same as the origin. The result is an int, while setRespawnPos takes floats.
        int ret = 0;
        try {
            ret = ScriptManagerD.nativeGetReSpawnPos(axis);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 飞行
     */
    @Override
    public void enableCanFly(boolean enabled) {
        ScriptManagerEx.dtSetCanFly(enabled);
    }

    @Override
    public boolean isPlayerCanFly() {
        return ScriptManagerEx.dtGetCanFly();
    }

    /**
     * 无敌模式
     */
    @Override
    public void enablePlayerInvincible(boolean enabled) {

        try {
            // The flag is written before the native call. If nativeSetInvinciable throws,
            // isPlayerInvincible still reports the requested state.
            McFloatSettings.bOptionPlayerInvincible = enabled;
            ScriptManagerD.nativeSetInvinciable(enabled);
        } catch (Exception e) {

        }
    }

    public boolean isPlayerInvincible() {
        // Reads the stored flag, not the player's actual state in the game.
        return McFloatSettings.bOptionPlayerInvincible;
    }

    /**
     * 生物显血
     *
     * @param enabled
     */
    @Override
    public void enableShowBlood(boolean enabled) {
        // The script is toggled by file name, and the name must match exactly how ScriptManagerEx
        // registered it. enableMiniMap works the same way.
        if (enabled) {
            ScriptManagerEx.enableScript("生物显血_0.10.js");
        } else {
            ScriptManagerEx.disableScript("生物显血_0.10.js");
        }
    }

    /**
     * 小地图
     */
    @Override
    public void enableMiniMap(boolean enabled) {
        if (enabled) {
            ScriptManagerEx.enableScript("小地图_0.10.js");
        } else {
            ScriptManagerEx.disableScript("小地图_0.10.js");
        }
    }

    /**
     * 死亡不掉落
     */
    @Override
    public void enableDeathNoDrop(boolean enabled) {
        // Internal scripts are keyed by a string, and enabling and querying must use the same
        // string. isDeathNoDropEnabled uses this same key.
        ScriptManagerEx.enableInternalScript("DeathNoDropScript", enabled);
    }

    public boolean isDeathNoDropEnabled() {
        return ScriptManagerEx.isInternalScriptEnabled("DeathNoDropScript");
    }

    /**
     * 瞬间移动
     */
    @Override
    public void enableSprintRunInternal(boolean enabled) {
        ScriptManagerEx.enableInternalScript("SprintRunScript", enabled);
    }


    public boolean isSpringRunInternalEnabled() {
        return ScriptManagerEx.isInternalScriptEnabled("SprintRunScript");
    }

    @Override
    public void enableSprintRunDoubleClick(boolean enabled) {
        // This catches Throwable, so an Error from setSprintRun is swallowed here.
        // resetSprintRunDoubleClick catches only Exception, so the same Error would escape from
        // it.
        try {
            McFuncManager.setSprintRun(enabled);
        } catch (Throwable e) {
        }
    }

    @Override
    public void resetSprintRunDoubleClick() {
        try {
            McFuncManager.setSprintRun(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void resetSprintRunInternal() {
        ScriptManagerEx.dtResetSprintRunInternal();
    }

    /**
     * 移除特定效果
     */
    @Override
    public void removePlayerEffect(int effectId) {
        try {
            // The player entity id is looked up again on every call rather than cached. A failure
            // in either native call leaves the effects unchanged without notice.
            long playerId = ScriptManager.nativeGetPlayerEnt();
            ScriptManager.nativeMobRemoveEffect(playerId, effectId);

        } catch (Exception e) {

        }
    }


    /**
     * 移除所有的效果
     */
    @Override
    public void removePlayerAllEffect() {
        try {
            long playerId = ScriptManager.nativeGetPlayerEnt();
            ScriptManager.nativeMobRemoveAllEffects(playerId);

        } catch (Exception e) {

        }
    }

    @Override
    public Integer getEffectIdByName(String name) {
        // Returns null for an unknown name. The boxed Integer must be checked before unboxing.
        return MobEffect.effectNameToIdMap.get(name);
    }


    @Override
    public void setPlayerLevel(int playerLevel) {
        ScriptManagerEx.dtSetPlayerLevel(playerLevel);
    }

    @Override
    public int getPlayerLevel() {
        return ScriptManagerEx.dtGetPlayerLevel();
    }

    /**
     * 设置gui大小
     */
    @Override
    public void setGuiScale(int size) {
        ScriptManagerEx.dtSetGuiScale(size);
    }

    @Override
    public int getGuiScale() {
        return ScriptManagerEx.dtGetGuiScale();
    }

    @Override
    public void addEnchantItemInventory(int itemId, int itemDamage, int[] enchants) {
        try {
            // Always adds one item, and passes enchants.length as the number of enchant entries.
            // Because the length is read inside the try, a null enchants array raises a
            // NullPointerException that is caught and printed.
            ScriptManagerD.nativeAddEnchantItemInventory(itemId, 1, itemDamage, enchants, enchants.length, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    /** @param count 物品数量 */
    public void addEnchantItemInventory(int itemId, int itemDamage, int[] enchants, int count) {
        try {
            // Same as the one-item overload, but with a caller-chosen count.
            ScriptManagerD.nativeAddEnchantItemInventory(itemId, count, itemDamage, enchants, enchants.length, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addItemInventory(int type, int id, int count, int damage) {
        return DtItemInventory.addItemNode(type, id, count, damage, 1);
    }

    /**
     * 设置视角
     *
     * @param slider_value
     */
    @Override
    public void setFov(float slider_value, boolean isFovLock) {

        ScriptManagerEx.dtSetFov(slider_value, isFovLock);
    }


    /**
     * 游戏中增加天气效果设置
     */
    @Override
    public void setWeather(int weatherCode, float time) {
        try {
            ScriptManagerD.nativeSetWeather(weatherCode, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 无摔落伤害
     *
     * @param enabled
     */
    @Override
    public void setFallWithNoDamage(boolean enabled) {

    }


    /**
     * 刷新用户背包
     *
     * @param userBagList
     */
    @Override
    public void refreshUserBag(List<BagItem> userBagList) {
        // The list is stored before the refresh flag is raised, so whatever reacts to the flag
        // already finds the new list.
        ScriptManagerEx.setUserBagList(userBagList);
        ScriptManagerEx.setBagRefreshFlag(true);
    }

    @Override
    public List<BagItem> getUserBag() {
        return ScriptManagerEx.getGameBagList();
    }

    @Override
    public void saveDeathPosition() {
        // The death position is stored per world, under the current world's directory.
        String worldDir = DtContextHelper.getGameWorldDir();
        float x = ScriptManager.nativeGetPlayerLoc(0);
        float y = ScriptManager.nativeGetPlayerLoc(1);
        float z = ScriptManager.nativeGetPlayerLoc(2);
        // Each axis is rounded to two decimals with HALF_UP through BigDecimal(float), which uses
        // the float's exact binary value. For example, -3.125f is exact in binary and becomes
        // -3.13, since HALF_UP rounds away from zero.
        BigDecimal b1 = new BigDecimal(x);
        x = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(); // s2是2但是实际上还是浮点数
        BigDecimal b2 = new BigDecimal(y);
        y = b2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(); // s2是2但是实际上还是浮点数
        BigDecimal b3 = new BigDecimal(z);
        z = b3.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue(); // s2是2但是实际上还是浮点数
        String diePosition = McFloatUtil.getLocationString(x, y, z);
        // Whatever DIE_POSITION held before for this world is replaced.
        DtLocalStore.setKeyVar(worldDir, "DIE_POSITION", diePosition);//保存死亡的位置

    }

    @Override
    public void saveScreenShotBitmap(Bitmap bitmap, String fileName) {
        ScreenshotHelper.saveScreenShortBitmap(bitmap, fileName);
    }

    @Override
    public boolean isHideGameGui() {
        return ScriptManagerD.nativeGetGuiHideStatus();
    }

    @Override
    public void changeGameGuiStatus() {
        ScriptManagerD.nativeChangeGuiHideStatus();
    }

    @Override
    public DtPlugin getDtPlugin() {
        return DtPluginImpl.getInstance();
    }

    @Override
    public void setNoclip(boolean enabled) {
        try {
            // Noclip is set first. If that throws, no night vision is added.
            ScriptManagerD.nativeSetThroughWall(enabled);
            long playerId = ScriptManager.nativeGetPlayerEnt();
            // Night vision is added only when enabling, with duration 3600 and amplifier 1.
            // Disabling does not remove it, so it stays until it runs out.
            if (enabled) { //穿墙时添加夜视效果
                int duration = 3600;//持续时间
                int amplifier = 1;//效果
                ScriptManager.nativeMobAddEffect(playerId, MobEffect.nightVision, duration, amplifier, false, true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void enableFlyButton(boolean enabled) {
        try {
            ScriptManagerD.nativeEnableFlyButton(enabled);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
    //调色盘

    @Override
    public void setGameFontColor(String typeCode) {
        // The code is stored in the static Utils.TYPE_CODE without any check. It takes effect
        // wherever Utils reads that field.
        Utils.TYPE_CODE = typeCode;
    }

    /**
     * 添加状态效果
     */
    @Override
    public void addPlayerEffect(int effectId, int duration, int amplifier, boolean showParticle) {
        try {
            long playerId = ScriptManager.nativeGetPlayerEnt();
            // Any exception from the lookup or the native call is swallowed, so the effect may
            // simply not appear.
            ScriptManager.nativeMobAddEffect(playerId, effectId, duration, amplifier, false, showParticle);
        } catch (Exception e) {

        }
    }

    /**
     * 移除所有负状态效果
     */
    @Override
    public void removePlayerAllNegativeEffect() {
        try {
            long playerId = ScriptManager.nativeGetPlayerEnt();
            // Removes every effect id in DtPotion.negativeList one at a time. An exception partway
            // stops the loop and leaves the remaining effects in place.
            for (PotionItem potionItem : DtPotion.negativeList) {
                ScriptManager.nativeMobRemoveEffect(playerId, potionItem.id);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void addAttackPotion(int effectType, int effectId, int effectLevel) {
        Map<Integer, PotionItem> potionItems = null;
        // effectType 1 selects the positive map and 2 the negative map. Any other value returns
        // without changing anything.
        if (effectType == 1) {
            potionItems = PotionAttackScript.positivePotionItems;
        } else if (effectType == 2) {
            potionItems = PotionAttackScript.negativePotionItems;
        } else {
            return;
        }

        // Conflicting potions are removed before the new entry is looked up or stored.
        PotionAttackScript.removeConflictPotion(effectType, effectId);

        // An existing entry keeps its object and only its level changes. A missing one is created.
        // For example, addAttackPotion(2, 19, 3) with no entry for 19 puts a PotionItem with id 19
        // and level 3 into negativePotionItems. Both the id and the level are narrowed to short,
        // so values above 32767 wrap around.
        PotionItem item = potionItems.get(effectId);
        if (item == null) {
            item = new PotionItem();
            item.id = (short) effectId;
        }
        item.level = (short) effectLevel;

        potionItems.put(effectId, item);
    }

    @Override
    public void changeAttackPotionDuration(int duration) {
        PotionAttackScript.changeDuration(duration);
    }

    @Override
    public void clearAllAttackPotions() {
        PotionAttackScript.clearAllPotions();
    }

    @Override
    public void clearAllAttackNegativePotions() {
        PotionAttackScript.clearAllNegativePotions();
    }

    @Override
    public void enablePotionAttack(boolean enabled) {
        ScriptManagerEx.enableInternalScript("PotionAttackScript", enabled);
    }

    public boolean isPotionAttackEnabled() {
        return ScriptManagerEx.isInternalScriptEnabled("PotionAttackScript");
    }

    @Override
    public void removeEntityTypeItems(int type) {
        try {
            // Scans every entity and removes each one whose type id equals type. A Throwable
            // partway stops the scan and leaves the remaining matches in place.
            long[] ents = NativeEntityApi.getAll();
            for (long entity : ents) {
                if (ScriptManager.nativeGetEntityTypeId(entity) == type) {
                    ScriptManager.nativeRemoveEntity(entity);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInventoryCustomName(int slot, String name) {
        try {
            ScriptManagerD.nativeSetInventoryCustomName(slot, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getInventoryCustomName(int slot) {
        // Returns null when the native call throws, as well as when it returns null itself.
        String ret = null;
        try {
            ret = ScriptManagerD.nativeGetInventoryCustomName(slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void setTimeStop(int bStop) {
        try {
            ScriptManagerD.nativeSetTimeStop(bStop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One list object is reused. Each getPlayerIds call empties and refills it, so a list a caller
     * kept from an earlier call changes under them.
     */
    static private List<Long> allPlayerIds = new ArrayList<>();

    @Override
    public List<Long> getPlayerIds() {
        if (allPlayerIds == null) {
            allPlayerIds = new ArrayList<>();
        }
        allPlayerIds.clear();
        // Copies the current contents of ScriptManager.allplayers at the moment of the call.
        allPlayerIds.addAll(ScriptManager.allplayers);
        return allPlayerIds;
    }

    @Override
    public String getPlayerName(Long playerId) {
        // A null id returns null instead of failing when the Long is unboxed for the native call.
        return playerId == null ? null : ScriptManagerD.nativeGetPlayerName(playerId);
    }

    /**
     * 获取坐标点,参数0==X, 1==Y, 2==Z
     */
    @Override
    public float getRemotePlayerLoc(Long playerId, int axis) {
        // Returns 0 on failure, which looks the same as a real zero coordinate. A null playerId
        // fails on unboxing inside the try and also yields 0.
        float ret = 0;
        try {
            ret = ScriptManagerD.nativeGetEntityLoc(playerId, axis);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * setRemotePlayerPos
     */
    @Override
    public boolean setRemotePlayerPos(Long playerId, float x, float y, float z) {
        boolean ret = false;
        // A null id returns false without any native call. Unlike setPlayerPos, this moves the
        // player at once through the native call and accepts the all-zero point.
        if (playerId != null) {
            try {
                ScriptManagerD.nativeSetPosition(playerId, x, y, z);
                ret = true;
            } catch (Exception e) {

            }
        }
        return ret;

    }

    @Override
    public void saveGameData() {
        try {
            // Only raises isSavingMap. The save happens wherever that flag is read, so returning
            // from here does not mean the data has been saved.
            ScriptManagerD.isSavingMap = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBlockUpdateForbidden(boolean enabled) {
        try {
            ScriptManagerD.nativeForbidBlockUpdate(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setExplodeForbidden(boolean forbidden) {
        // Only sets a static flag read by McFloatFuncScript. No native call is made.
        McFloatFuncScript.enableExplodeForbidden = forbidden;
    }

    @Override
    public void revokeBuilding() {
        try {
            // A failed revoke is logged and printed, not reported to the caller.
            DtBuildingFunc.revokeBuilding();
        } catch (Exception e) {
            Log.d("Mc/Launcher", "Fail to revoke last building!");
            e.printStackTrace();
        }
    }

    @Override
    public long setspawnEntityWithEnchantProperties(int entityId, Object[] nbts, int[] bodyItem,
                                                    Object bodyEnchantIdAndiLevel[], int hand[], int handEnchantIdAndiLevel[]) {

        return 0;
    }


    @Override
    public void setMaxConnection(int max_connection) {

    }


    @Override
    public int getServerMaxConnection() {
        return 0;
    }


    @Override
    public void setFastAddItem(boolean bFastAdd) {

    }

    @Override
    public String getTransmute(String lstInit, int InitItem, int nCount) {
        return null;
    }

    @Override
    public void playMusicBoxSound(Integer itemID) {

    }


    @Override
    public long setspawnEntityWithProperties(int type, String skinPath, String name, int maxHealth, int[] armor,
                                             int[] equipment, int powered, int isWither, int isTamed) {
        try {
            // The entity spawns at the local player's current position, read one axis at a time.
            // The method returns 0 whether or not the spawn succeeds, so callers never receive the
            // new entity's id.
            ScriptManagerD.nativeSpawnEntityWithProperties(ScriptManager.nativeGetPlayerLoc(0),
                    ScriptManager.nativeGetPlayerLoc(1), ScriptManager.nativeGetPlayerLoc(2), type, skinPath, name,
                    maxHealth, armor, equipment, powered, isWither, isTamed);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;
    }
}
