/*
 * Places and removes blocks in bulk around a clicked block: straight lines along the player's
 * facing or vertically, cuboids and spheres, with sizes and modes read from DtBuilding's static
 * fields. Each build creates a fresh point list, passes it to DtBuilding.addHistory before any
 * block is set, then appends every cell it writes via recordPoint. revokeBuilding later sets each
 * point of the list from getLastBuilding to id 0. destroyLine walks the same path as buildLine but
 * writes id 0 and records nothing. All world writes go through ScriptManager.nativeSetTile with
 * data 0.
 */
package com.selbezo.pesdk.mcfloat.func;

import android.util.Log;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.ArrayList;
import java.util.List;

public class DtBuildingFunc {

    private static void recordPoint(List<DtBuilding.BuildPoint> list, int x, int y, int z) {
        DtBuilding.BuildPoint bp = new DtBuilding.BuildPoint();
        bp.x = x;
        bp.y = y;
        bp.z = z;
        list.add(bp);
    }

    /**
     * Each recorded point, including duplicates and the starting cell, is set to id 0; a null or
     * empty list does nothing.
     */
    public static void revokeBuilding() {
        Log.d("Mc/Launcher", "[DtBuildingFunc] enter revokeBuilding...");
        List<DtBuilding.BuildPoint> list = DtBuilding.getLastBuilding();
        if (list == null || list.size() == 0)
            return;
        for (DtBuilding.BuildPoint bp : list) {
            ScriptManager.nativeSetTile(bp.x, bp.y, bp.z, 0, 0);
        }
    }

    /**
     * Runs only when a length is set and destroy mode is on; buildLine checks the opposite, so for
     * a given setting only one of the two acts.
     */
    public static void destroyLine(int x, int y, int z, int side) {
        if (DtBuilding.lineLength == 0 || DtBuilding.lineDestroy == 0)
            return;
        long playerId = ScriptManager.nativeGetPlayerEnt();
        float yaw = ScriptManager.nativeGetYaw(playerId);
        // Folds any yaw into [0, 360): for yaw -90, -90 % 360 is -90, adding 360 gives 270, and
        // 270 % 360 stays 270.
        float direction = (yaw % 360 + 360) % 360;
        // The circle is split into eight 45-degree sectors centred on multiples of 45, each mapped
        // to a unit step in x and z; 270 falls in (247.5, 292.5] and gives drx 1, drz 0. These
        // starting values are always overwritten, because the branches cover every normalized
        // angle.
        int drx = 1;
        int drz = 1;
        if (direction > 157.5 && direction <= 202.5) {
            drx = 0;
            drz = -1;
        } else if (direction > 202.5 && direction <= 247.5) {
            drx = 1;
            drz = -1;
        } else if (direction > 247.5 && direction <= 292.5) {
            drx = 1;
            drz = 0;
        } else if (direction > 292.5 && direction <= 337.5) {
            drx = 1;
            drz = 1;
        } else if (direction > 337.5 || direction <= 22.5) {
            drx = 0;
            drz = 1;
        } else if (direction > 22.5 && direction <= 67.5) {
            drx = -1;
            drz = 1;
        } else if (direction > 67.5 && direction <= 112.5) {
            drx = -1;
            drz = 0;
        } else if (direction > 112.5 && direction <= 157.5) {
            drx = -1;
            drz = -1;
        }
        int itemId = 0;
        int xx = x;
        int yy = y;
        int zz = z;
        // An interval of n leaves n cells between touched blocks, and the max keeps the step at
        // least 1 for negative intervals. Example: lineLength 10 and interval 1 give inc 2 and
        // count 5, touching cells 2, 4, 6, 8 and 10 steps out.
        int inc = Math.max(1, DtBuilding.lineInterval + 1);
        int count = DtBuilding.lineLength / inc;
        Log.d("Mc/Launcher", "[DtBuildingFunc] inc=" + inc + ", itemId=" + itemId + ", count=" + count);
        // Vertical mode ignores facing: lineVertical 1 steps up, any other positive value steps
        // down, and the clicked x and z are kept.
        if (DtBuilding.lineVertical > 0) {
            int i = (DtBuilding.lineVertical == 1 ? 1 : -1);
            for (int k = 0; k < count; k++) {
                yy += i * inc;
                ScriptManager.nativeSetTile(x, yy, z, itemId, 0);
            }
        } else {
            // The walk starts one step past the clicked block, so the clicked block itself is not
            // touched here.
            for (int i = 0; i < count; i++) {
                xx += drx * inc;
                zz += drz * inc;
                ScriptManager.nativeSetTile(xx, yy, zz, itemId, 0);
            }
        }
        Log.d("Mc/Launcher", "finish to destroy line!");
    }

    public static void buildLine(int x, int y, int z, int itemid, int blockid, int side) {
        if (DtBuilding.lineLength == 0 || DtBuilding.lineDestroy != 0)
            return;
        List<DtBuilding.BuildPoint> his = new ArrayList<DtBuilding.BuildPoint>();
        DtBuilding.addHistory(his);
        // Shifts the start from the clicked block to its neighbour on the clicked face: 0 and 1
        // are -y and +y, 2 and 3 are -z and +z, 4 and 5 are -x and +x; any other side leaves it
        // unchanged.
        switch (side) {
            case 0:
                y--;
                break;
            case 1:
                y++;
                break;
            case 2:
                z--;
                break;
            case 3:
                z++;
                break;
            case 4:
                x--;
                break;
            case 5:
                x++;
                break;

        }
        // The shifted start is recorded for undo but not set here, and the line's first block
        // lands one step beyond it.
        recordPoint(his, x, y, z);

        long playerId = ScriptManager.nativeGetPlayerEnt();
        float yaw = ScriptManager.nativeGetYaw(playerId);
        float direction = (yaw % 360 + 360) % 360;
        int drx = 1;
        int drz = 1;
        if (direction > 157.5 && direction <= 202.5) {
            drx = 0;
            drz = -1;
        } else if (direction > 202.5 && direction <= 247.5) {
            drx = 1;
            drz = -1;
        } else if (direction > 247.5 && direction <= 292.5) {
            drx = 1;
            drz = 0;
        } else if (direction > 292.5 && direction <= 337.5) {
            drx = 1;
            drz = 1;
        } else if (direction > 337.5 || direction <= 22.5) {
            drx = 0;
            drz = 1;
        } else if (direction > 22.5 && direction <= 67.5) {
            drx = -1;
            drz = 1;
        } else if (direction > 67.5 && direction <= 112.5) {
            drx = -1;
            drz = 0;
        } else if (direction > 112.5 && direction <= 157.5) {
            drx = -1;
            drz = -1;
        }
        int xx = x;
        int yy = y;
        int zz = z;
        int inc = Math.max(1, DtBuilding.lineInterval + 1);
        int count = DtBuilding.lineLength / inc;
        Log.d("Mc/Launcher", "[DtBuildingFunc] inc=" + inc + ", itemId=" + itemid + ", count=" + count);
        if (DtBuilding.lineVertical > 0) {
            int i = (DtBuilding.lineVertical == 1 ? 1 : -1);
            for (int k = 0; k < count; k++) {
                yy += i * inc;
                ScriptManager.nativeSetTile(x, yy, z, itemid, 0);
                recordPoint(his, x, yy, z);
            }
        } else {
            for (int i = 0; i < count; i++) {
                xx += drx * inc;
                zz += drz * inc;
                ScriptManager.nativeSetTile(xx, yy, zz, itemid, 0);
                recordPoint(his, xx, yy, zz);
            }
        }
        Log.d("Mc/Launcher", "finish to build line!");
    }

    public static void buildCuboid(int x, int y, int z, int itemid, int blockid, int side) {
        int xLen, yLen, zLen;
        xLen = DtBuilding.cuboidLength;//长
        yLen = DtBuilding.cuboidHeight;//高
        zLen = DtBuilding.cuboidWidth;//宽
        // A non-positive length, height or width, or cuboidType 0, means nothing is built and no
        // history entry is added.
        if (xLen <= 0 || zLen <= 0 || yLen <= 0)
            return;
        int type = DtBuilding.cuboidType;
        if (type == 0)
            return;
        Log.d("Mc/Launcher", "[DtBuildingFunc] type=" + type + "xLen=" + xLen + ", yLen=" + yLen + ", zLen=" + zLen);
        List<DtBuilding.BuildPoint> his = new ArrayList<DtBuilding.BuildPoint>();
        DtBuilding.addHistory(his);
        // The face shift is applied only when an item is held; with itemid 0 the cuboid starts at
        // the clicked block itself.
        if (itemid != 0) {
            switch (side) {
                case 0:
                    y--;
                    break;
                case 1:
                    y++;
                    break;
                case 2:
                    z--;
                    break;
                case 3:
                    z++;
                    break;
                case 4:
                    x--;
                    break;
                case 5:
                    x++;
                    break;

            }
        }
        recordPoint(his, x, y, z);
        // Far corners of the box, which grows in +x, +y and +z from the start; a length of 1 makes
        // mx equal x.
        int mx = x + xLen - 1;
        int my = y + yLen - 1;
        int mz = z + zLen - 1;
        // Type 1 fills every cell, type 2 only the six faces, type 3 only the twelve edges; any
        // other type records just the start. Cells where faces or edges meet are written and
        // recorded more than once. For 3x3x3, type 1 makes 27 writes, type 2 makes 54 writes
        // covering 26 cells, and type 3 makes 36 writes covering 20 cells.
        if (type == 1) {
            for (int dy = 0; dy < yLen; dy++) {
                for (int dz = 0; dz < zLen; dz++) {
                    for (int dx = 0; dx < xLen; dx++) {
                        ScriptManager.nativeSetTile(x + dx, y + dy, z + dz, itemid, 0);
                        recordPoint(his, x + dx, y + dy, z + dz);
                    }
                }
            }
        } else if (type == 2) {
            for (int dy = 0; dy < yLen; dy++) {
                for (int dz = 0; dz < zLen; dz++) {
                    ScriptManager.nativeSetTile(x, y + dy, z + dz, itemid, 0);
                    recordPoint(his, x, y + dy, z + dz);
                    ScriptManager.nativeSetTile(mx, y + dy, z + dz, itemid, 0);
                    recordPoint(his, mx, y + dy, z + dz);
                }
            }
            for (int dx = 0; dx < xLen; dx++) {
                for (int dz = 0; dz < zLen; dz++) {
                    ScriptManager.nativeSetTile(x + dx, y, z + dz, itemid, 0);
                    recordPoint(his, x + dx, y, z + dz);
                    ScriptManager.nativeSetTile(x + dx, my, z + dz, itemid, 0);
                    recordPoint(his, x + dx, my, z + dz);
                }
            }
            for (int dx = 0; dx < xLen; dx++) {
                for (int dy = 0; dy < yLen; dy++) {
                    ScriptManager.nativeSetTile(x + dx, y + dy, z, itemid, 0);
                    recordPoint(his, x + dx, y + dy, z);
                    ScriptManager.nativeSetTile(x + dx, y + dy, mz, itemid, 0);
                    recordPoint(his, x + dx, y + dy, mz);
                }
            }
        } else if (type == 3) {
            for (int dy = 0; dy < yLen; dy++) {
                ScriptManager.nativeSetTile(x, y + dy, z, itemid, 0);
                recordPoint(his, x, y + dy, z);
                ScriptManager.nativeSetTile(mx, y + dy, z, itemid, 0);
                recordPoint(his, mx, y + dy, z);
                ScriptManager.nativeSetTile(x, y + dy, mz, itemid, 0);
                recordPoint(his, x, y + dy, mz);
                ScriptManager.nativeSetTile(mx, y + dy, mz, itemid, 0);
                recordPoint(his, mx, y + dy, mz);
            }

            for (int dz = 0; dz < zLen; dz++) {
                ScriptManager.nativeSetTile(x, y, z + dz, itemid, 0);
                recordPoint(his, x, y, z + dz);
                ScriptManager.nativeSetTile(mx, y, z + dz, itemid, 0);
                recordPoint(his, mx, y, z + dz);
                ScriptManager.nativeSetTile(x, my, z + dz, itemid, 0);
                recordPoint(his, x, my, z + dz);
                ScriptManager.nativeSetTile(mx, my, z + dz, itemid, 0);
                recordPoint(his, mx, my, z + dz);
            }

            for (int dx = 0; dx < xLen; dx++) {
                ScriptManager.nativeSetTile(x + dx, y, z, itemid, 0);
                recordPoint(his, x + dx, y, z);
                ScriptManager.nativeSetTile(x + dx, my, z, itemid, 0);
                recordPoint(his, x + dx, my, z);
                ScriptManager.nativeSetTile(x + dx, y, mz, itemid, 0);
                recordPoint(his, x + dx, y, mz);
                ScriptManager.nativeSetTile(x + dx, my, mz, itemid, 0);
                recordPoint(his, x + dx, my, mz);
            }
        }
        Log.d("Mc/Launcher", "[DtBuildingFunc] finish to build cuboid!");
    }

    public static void buildBall(int x, int y, int z, int itemid, int blockid, int side) {
        int radius = DtBuilding.ballRadius;
        int type = DtBuilding.ballType;
        Log.d("Mc/Launcher", "[DtBuildingFunc] buildBall , radius=" + radius + ", type=" + type);
        // A zero or negative radius or type means no build and no history entry.
        if (radius <= 0 || type <= 0)
            return;
        List<DtBuilding.BuildPoint> his = new ArrayList<DtBuilding.BuildPoint>();
        DtBuilding.addHistory(his);
        
        // The centre sits radius blocks above the clicked y, so the sphere's lowest cell is level
        // with the click; there is no face shift and the start is not recorded.
        float cx = x;
        float cy = y + radius;
        float cz = z;
        // The scan box is 2r+1 on each side, starting at x-r, y, z-r, which holds every cell
        // within radius of the centre.
        float len = radius * 2 + 1;
        int outerRadiusSq = radius * radius;
        int innerRadiusSq = (radius - 1) * (radius - 1);
        int sx = x - radius;
        int sy = y;
        int sz = z - radius;
        if (type == 1) {
            for (int dy = 0; dy < len; dy++) {
                for (int dz = 0; dz < len; dz++) {
                    for (int dx = 0; dx < len; dx++) {
                        int xx = sx + dx;
                        int yy = sy + dy;
                        int zz = sz + dz;
                        float lx = xx - cx;
                        float ly = yy - cy;
                        float lz = zz - cz;
                        float distanceSq = lx * lx + ly * ly + lz * lz;
                        // Solid test keeps cells whose squared distance is at most radius squared.
                        // With radius 2, (x, y, z) has ly -2 and distance 4, so it is set, while
                        // (x+1, y, z) has 1+4 = 5 and is skipped.
                        if (distanceSq <= outerRadiusSq) {
                            ScriptManager.nativeSetTile(xx, yy, zz, itemid, 0);
                            recordPoint(his, xx, yy, zz);
                        }
                    }
                }
            }
        } else if (type == 2) {
            for (int dy = 0; dy < len; dy++) {
                for (int dz = 0; dz < len; dz++) {
                    for (int dx = 0; dx < len; dx++) {
                        int xx = sx + dx;
                        int yy = sy + dy;
                        int zz = sz + dz;
                        float lx = xx - cx;
                        float ly = yy - cy;
                        float lz = zz - cz;
                        float distanceSq = lx * lx + ly * ly + lz * lz;
                        // Shell test also requires the cell to lie beyond radius-1. With radius 2
                        // this keeps squared distances 2 to 4 and drops the centre and its six
                        // neighbours.
                        if (distanceSq <= outerRadiusSq && distanceSq > innerRadiusSq) {
                            ScriptManager.nativeSetTile(xx, yy, zz, itemid, 0);
                            recordPoint(his, xx, yy, zz);
                        }
                    }
                }
            }
        }
        Log.d("Mc/Launcher", "[DtBuildingFunc] finish to build ball!");
    }
}
