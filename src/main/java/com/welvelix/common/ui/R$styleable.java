/*
 * Holds arrays of attribute ids for obtainStyledAttributes. The position of an id in its array is
 * the index used to read that attribute back from the resulting TypedArray.
 */
package com.welvelix.common.ui;

public final class R$styleable {
    /**
     * Each array lists its ids in ascending order, as obtainStyledAttributes expects. emptyAttrs
     * has no entries, and separatorAttrs and listSeparatorAttrs hold the same two ids.
     */
    public static final int[] toggleViewAttrs = {2130968692, 2130968693, 2130969835};
    public static final int[] bottomCornerRadiusAttrs = {2130968694, 2130968695};
    public static final int[] topCornerRadiusAttrs = {2130968698, 2130968699};
    public static final int[] borderAttrs = {2130969069, 2130969070, 2130969071, 2130969072, 2130969073};
    public static final int[] quadrangleEdgeAttrs = {2130969319, 2130969320, 2130969322, 2130969323};
    public static final int[] titleColorAttrs = {2130969721};
    public static final int[] progressTitleColorAttrs = {2130969722};
    public static final int[] separatorAttrs = {2130969106, 2130969541};
    public static final int[] listSeparatorAttrs = {2130969106, 2130969541};
    public static final int[] emptyAttrs = {};
    public static final int[] iconTitleAttrs = {2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039,
            2130970040, 2130970041, 2130970042, 2130970043};
}
