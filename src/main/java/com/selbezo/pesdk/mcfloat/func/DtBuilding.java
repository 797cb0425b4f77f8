/*
 * Static building options that the float window edits and the useItem and destroyBlock hooks read,
 * so a change applies from the next click. A LIFO history records each building: addHistory pushes
 * one building's points, and getLastBuilding pops the newest.
 */
package com.selbezo.pesdk.mcfloat.func;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The building settings that the float window sets.
 */
public class DtBuilding {
    public static boolean allowBuilding = false;
    /** 1 line, 2 cuboid, 3 ball */
    public static int buildType = 1;
    public static int lineLength = 0;
    public static int lineInterval = 0;
    /** 0 along the facing, 1 up, 2 down */
    public static int lineVertical = 0;
    public static int lineDestroy = 0;
    public static int cuboidLength = 0;
    public static int cuboidHeight = 0;
    public static int cuboidWidth = 0;
    /** 1 solid, 2 hollow, 3 frame */
    public static int cuboidType = 1;
    public static int ballRadius = 0;
    /** 1 solid, 2 hollow */
    public static int ballType = 1;

    /**
     * One block coordinate of a building.
     */
    static class BuildPoint {
        int x, y, z;
    }

    /**
     * Used as a stack: push and poll both work at the head, so the newest building comes first.
     * ArrayDeque rejects null, so a null list can't be stored.
     */
    private static final Deque<List<BuildPoint>> history = new ArrayDeque<List<BuildPoint>>();

    /** Keeps one building's points. */
    public static synchronized void addHistory(List<BuildPoint> points) {
        history.push(points);
    }

    /** Takes the newest building off the history, null when none. */
    public static synchronized List<BuildPoint> getLastBuilding() {
        return history.poll();
    }
}
