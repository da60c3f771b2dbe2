/*
 * Finds where a screen cutout lies in landscape and works out how far a rectangle must shift to
 * clear it. init must run first. It clears earlier results, then collects cutout rectangles for
 * the current rotation: from the platform on Android P and later, or from manufacturer-specific
 * sources on Android O. It then mirrors them so that both the 90 and 270 degree lists are filled.
 * isCutout and outCutoutRect read the static frame, lists and flag left behind. outCutoutRect
 * picks the list for the rotation at call time and asks calculateDisplacement for the first
 * nonzero shift.
 */
package com.dalvevo.common.pf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ScreenUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DisplayCutoutHelper {

    public static final String TAG = "DisplayCutoutHelper";

    /**
     * Written only by init, and true only when both rotation lists end up non-empty. While it is
     * false, outCutoutRect returns null at once.
     */
    private static boolean isCutout = false;

    /**
     * Cutout rectangles in visible-frame coordinates for rotation value 1 (90 degrees) and value 3
     * (270 degrees). init fills whichever list the device reports for its current rotation and
     * derives the other by mirroring.
     */
    private static List<Rect> mRotation90_CutoutRects;
    private static List<Rect> mRotation270_CutoutRects;

    /**
     * Visible frame from the last init call that got past the null and SDK checks; it is stored
     * even when the rotation check then fails. The mirror step, the edge test in outCutoutRect and
     * the downward-room check in calculateDisplacement all measure against it.
     */
    private static Rect mVisibleFrame;

    /**
     * @return 当前设备是否存在异型屏区域,在获取刘海区域前需要先调用此接口;<br/>
     *         如果当前旋转方向不是横向,返回false
     */
    public static boolean init(Activity activity, Rect visibleFrame) {

        // Results from the previous call are cleared before any early return, so a call that bails
        // out leaves no cutout reported.
        if(mRotation90_CutoutRects != null){
            mRotation90_CutoutRects.clear();
        }

        if(mRotation270_CutoutRects != null){
            mRotation270_CutoutRects.clear();
        }

        isCutout = false;
        
        if(activity == null){
            return false;
        }
        
        if(visibleFrame == null){
            return false;
        }

        // Below Android O no source of cutout data is tried, so the answer is false.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return false;
        }

        mVisibleFrame = visibleFrame;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Only the landscape rotations 1 (Surface.ROTATION_90) and 3 (Surface.ROTATION_270)
        // continue; values 0 and 2 return false here.
        if((rotation != 1) && (rotation != 3)){
            return false;
        }

        // On Android P and later, the DisplayCutout bounding rects become the list for the current
        // rotation. A missing inset or cutout leaves the lists empty or null. Any exception is
        // printed and swallowed, so init still goes on to the mirror step.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        if (rotation == 1) {
                            mRotation90_CutoutRects = displayCutout.getBoundingRects();
                        } else if (rotation == 3) {
                            mRotation270_CutoutRects = displayCutout.getBoundingRects();
                        }
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O there is no platform cutout API, so the manufacturer string selects a
            // reflection-based branch. Other manufacturers get no rectangles, and init returns
            // false for them.
            LogUtil.d(TAG, "device manufacturer:" + android.os.Build.MANUFACTURER);
            LogUtil.d(TAG, "device model:" + android.os.Build.MODEL);
            LogUtil.d(TAG, "device brand:" + android.os.Build.BRAND);
            if ("OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                try {
                    // The device must report the vendor feature, and the visible frame must be
                    // exactly 2280 pixels wide, before the system property is read.
                    boolean isFringeScreen = (activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"));
                    LogUtil.i(TAG, "当前设备是否凹型屏 : " + isFringeScreen);
                    boolean hasFringe = isFringeScreen && ((visibleFrame.right - visibleFrame.left) == 2280);
                    LogUtil.i(TAG, "当前应用是否开启了凹型屏 : " + hasFringe);
                    if (hasFringe) {
                        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                        Method propertyGetter = systemPropertiesClass.getMethod("get", String.class);

                        // The hidden SystemProperties class is reached through reflection. A
                        // missing class or method ends in the catch below, with no rect added.
                        String notchString = (String) propertyGetter.invoke(systemPropertiesClass.newInstance(), "ro.oppo.screen.heteromorphism");
                        LogUtil.i(TAG, "value : " + notchString);

                        // The value is split at the colon into two comma lists. The first number
                        // of each list becomes top and bottom, and the second numbers give the
                        // horizontal span. For example, "10,20:30,40" at rotation 1 yields left
                        // 20, top 10, right 40, bottom 30.
                        String[] pieces = notchString.split(":");
                        if(pieces != null && pieces.length > 1){
                            String[] leftPieces = pieces[0].split(",");
                            String[] rightPieces = pieces[1].split(",");
                            // Both halves are expected to hold two numbers. A shorter or
                            // non-numeric value either skips the rect or throws into the catch.
                            if(leftPieces != null && leftPieces.length > 1 && rightPieces != null && rightPieces.length > 0){
                                Rect rect = new Rect();
                                rect.top = Integer.parseInt(leftPieces[0]);
                                rect.bottom = Integer.parseInt(rightPieces[0]);
                                if (rotation == 1) {
                                    rect.left = Integer.parseInt(leftPieces[1]);
                                    rect.right = Integer.parseInt(rightPieces[1]);
                                    if (mRotation90_CutoutRects == null) {
                                        mRotation90_CutoutRects = new ArrayList<Rect>();
                                    }
                                    mRotation90_CutoutRects.add(rect);
                                } else if (rotation == 3) {
                                    // At rotation 3 the rect is pinned to the frame's right edge
                                    // instead. For example, with frame right 2280 and a second
                                    // right-hand number of 40, the rect spans x 2240 to 2280.
                                    rect.left = visibleFrame.right - Integer.parseInt(rightPieces[1]);
                                    rect.right = visibleFrame.right;
                                    if (mRotation270_CutoutRects == null) {
                                        mRotation270_CutoutRects = new ArrayList<Rect>();
                                    }
                                    mRotation270_CutoutRects.add(rect);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                try {
                    ClassLoader classLoader = activity.getClassLoader();
                    @SuppressWarnings("rawtypes")
                    Class systemPropertiesClass = classLoader.loadClass("android.os.SystemProperties");

                    // The device counts as notched only when the property reads exactly 1. The
                    // default of 0 applies when the property is unset.
                    boolean isFringeScreen = 1 == (Integer) systemPropertiesClass.getMethod("getInt", String.class, int.class).invoke(systemPropertiesClass, new String("ro.miui.notch"), new Integer(0));
                    LogUtil.i(TAG, "当前设备是否凹型屏 : " + isFringeScreen);

                    boolean hasFringe = isFringeScreen;
                    PackageManager packageManager = activity.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(),PackageManager.GET_META_DATA);
                    if(applicationInfo != null) {
                        // When the app's meta-data sets notch.config, the notch is honoured only
                        // if that value contains "landscape". An absent or empty value keeps the
                        // device answer unchanged.
                        String notchConfig = applicationInfo.metaData.getString("notch.config");
                        if (!TextUtils.isEmpty(notchConfig)) {
                            hasFringe = isFringeScreen && notchConfig.contains("landscape");
                        }
                    }

                    LogUtil.i(TAG, "当前应用是否开启了凹型屏 : " + hasFringe);
                    if (hasFringe) {
                        Resources resources = activity.getResources();
                        // Both sizes come from framework dimen resources. A missing resource
                        // leaves its size at 0, and then no rect is added.
                        int heightResourceId = resources.getIdentifier("notch_height", "dimen", "android");
                        int notch_height = 0;
                        if (heightResourceId > 0) {
                            notch_height = resources.getDimensionPixelSize(heightResourceId);
                        }
                        int widthResourceId = resources.getIdentifier("notch_width", "dimen", "android");
                        int notch_width = 0;
                        if(widthResourceId > 0){
                            notch_width = resources.getDimensionPixelSize(widthResourceId);
                        }
                        LogUtil.i(TAG, "notch_height : " + notch_height);
                        LogUtil.i(TAG, "notch_width : " + notch_width);
                        if(notch_height > 0 && notch_width > 0){
                            // In landscape the notch width runs vertically and its height
                            // horizontally. The rect is therefore centred on half the frame height
                            // and reaches notch_height in from the left or right edge. Example:
                            // frame height 1080, notch_width 560 and notch_height 89 at rotation 1
                            // give top 260, bottom 820, left frame.left and right frame.left + 89.
                            // Integer halving drops one pixel from an odd width.
                            Rect rect = new Rect();
                            int wholeHeight = visibleFrame.bottom - visibleFrame.top;
                            rect.top = wholeHeight/2 - notch_width/2;
                            rect.bottom = wholeHeight/2 + notch_width/2;
                            if (rotation == 1) {
                                rect.left = visibleFrame.left;
                                rect.right = visibleFrame.left + notch_height;
                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList<Rect>();
                                }
                                mRotation90_CutoutRects.add(rect);
                            } else if (rotation == 3) {
                                rect.left = visibleFrame.right - notch_height;
                                rect.right = visibleFrame.right;
                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList<Rect>();
                                }
                                mRotation270_CutoutRects.add(rect);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                try {
                    ClassLoader classLoader = activity.getClassLoader();
                    @SuppressWarnings("rawtypes")
                    Class notchSizeUtilClass = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    // Notch presence comes from a vendor utility class loaded by reflection. If
                    // that class is absent, the ClassNotFoundException is printed and no rect is
                    // added.
                    boolean isFringeScreen = (boolean) notchSizeUtilClass.getMethod("hasNotchInScreen").invoke(notchSizeUtilClass);
                    LogUtil.i(TAG, "当前设备是否凹型屏 : " + isFringeScreen);

                    // The secure setting display_notch_status must read 0, which is also the
                    // default when it is unset, for the notch to be used.
                    int notchEnable = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                    boolean hasFringe = isFringeScreen && (notchEnable == 0);
                    LogUtil.i(TAG, "当前应用是否开启了凹型屏 : " + hasFringe);
                    if (hasFringe) {
                        // The returned array needs at least two values. The first sets the
                        // vertical extent, centred on half the frame height as in the branch
                        // above; the second sets how far the rect reaches in from the frame edge.
                        int[] notchSize = (int[]) notchSizeUtilClass.getMethod("getNotchSize").invoke(notchSizeUtilClass);
                        if(notchSize != null && notchSize.length > 1) {
                            int wholeHeight = visibleFrame.bottom - visibleFrame.top;
                            Rect rect = new Rect();
                            rect.top = wholeHeight/2 - notchSize[0]/2;
                            rect.bottom = wholeHeight/2 + notchSize[0]/2;
                            if (rotation == 1) {
                                rect.left = visibleFrame.left;
                                rect.right = visibleFrame.left + notchSize[1];
                                if (mRotation90_CutoutRects == null) {
                                    mRotation90_CutoutRects = new ArrayList<Rect>();
                                }
                                mRotation90_CutoutRects.add(rect);
                            } else if (rotation == 3) {
                                rect.left = visibleFrame.right - notchSize[1];
                                rect.right = visibleFrame.right;
                                if (mRotation270_CutoutRects == null) {
                                    mRotation270_CutoutRects = new ArrayList<Rect>();
                                }
                                mRotation270_CutoutRects.add(rect);
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Each rect in the filled list is turned 180 degrees within the visible frame to form the
        // other rotation's list, keeping its size. The 90-degree list is checked first, so when
        // both lists were filled, the 270-degree list is rebuilt from it. Example: frame
        // (0,0,2340,1080) and 90-degree rect (0,400,80,680) give width 80, height 280 and the
        // 270-degree rect (2260,400,2340,680).
        if(mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0){
            mRotation270_CutoutRects = new ArrayList<Rect>();
            Iterator<Rect> iterator = mRotation90_CutoutRects.iterator();
            while (iterator.hasNext()){
                Rect cutOutRect = iterator.next();
                int width = cutOutRect.right - cutOutRect.left;
                int height = cutOutRect.bottom - cutOutRect.top;
                // Rect takes left, top, right, bottom. So the value named topOffset_270 is the new
                // left (frame right minus old right), and leftOffset_270 is the new top (frame
                // bottom minus old bottom).
                int leftOffset_270 = mVisibleFrame.bottom - cutOutRect.bottom;
                int topOffset_270 = mVisibleFrame.right - cutOutRect.right;
                mRotation270_CutoutRects.add(new Rect(topOffset_270, leftOffset_270, topOffset_270+width, leftOffset_270+height));
            }
        } else if (mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0){
            // Reached only when the 90-degree list is null or empty; the same 180-degree mirror
            // fills it from the 270-degree rects.
            mRotation90_CutoutRects = new ArrayList<Rect>();
            Iterator<Rect> iterator = mRotation270_CutoutRects.iterator();
            while (iterator.hasNext()){
                Rect cutOutRect = iterator.next();
                int width = cutOutRect.right - cutOutRect.left;
                int height = cutOutRect.bottom - cutOutRect.top;
                int leftOffset_90 = mVisibleFrame.bottom - cutOutRect.bottom;
                int topOffset_90 = mVisibleFrame.right - cutOutRect.right;
                mRotation90_CutoutRects.add(new Rect(topOffset_90, leftOffset_90, topOffset_90+width, leftOffset_90+height));
            }
        }

        // Mirroring always produces a list of the same size as its source. Both lists are
        // therefore non-empty exactly when any rect was found, and only then is the flag set.
        if(mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0) {
            if(mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
                Iterator<Rect> iterator = mRotation90_CutoutRects.iterator();
                while (iterator.hasNext()) {
                    Rect cutOutRect = iterator.next();
                    LogUtil.i(TAG, "Left Rotation Rect:" + cutOutRect);
                }

                iterator = mRotation270_CutoutRects.iterator();
                while (iterator.hasNext()) {
                    Rect cutOutRect = iterator.next();
                    LogUtil.i(TAG, "Right Rotation Rect:" + cutOutRect);
                }

                isCutout = true;
            }
        }
        LogUtil.i(TAG, "isCutout:" + isCutout);
        return isCutout;
    }

    /**
     * Returns the flag from the most recent init without recomputing anything.
     */
    public static boolean isCutout(){
        LogUtil.i(TAG, "isCutout:" + isCutout);
        return isCutout;
    }

    /**
     * Returns {dx, dy} to shift thisRect off a cutout, or null when no shift is found or the
     * inputs cannot be judged. thisRect is compared directly with the visible frame and cutout
     * rects from init, so it must use the same coordinates.
     */
    public static int[] outCutoutRect(Activity activity, Rect thisRect){
        if(!isCutout){
            return null;
        }

        if(mVisibleFrame == null){
            return null;
        }

        if(activity == null){
            return null;
        }

        if(thisRect == null){
            return null;
        }

        // Empty or inverted rects are rejected.
        if((thisRect.right <= thisRect.left) || (thisRect.bottom <= thisRect.top)){
            return null;
        }

        // Only a rect reaching the frame's left or right edge can sit beside a landscape cutout,
        // so a rect strictly inside both edges returns null. For example, with a frame from 0 to
        // 2340, a rect from 100 to 2000 returns null.
        if((thisRect.left > mVisibleFrame.left) && (thisRect.right < mVisibleFrame.right)){
            return null;
        }

        // The rotation is read again here. If the device has turned since init, the mirrored list
        // prepared for the other side is used.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // The status bar height is passed on so that calculateDisplacement reserves room for it
        // when judging an upward move.
        int statusBar = ScreenUtil.getStatusHeight(activity);

        if(rotation == 1){
            if(mRotation90_CutoutRects != null && mRotation90_CutoutRects.size() > 0) {
                Iterator<Rect> iterator = mRotation90_CutoutRects.iterator();
                while (iterator.hasNext()) {
                    Rect cutOutRect = iterator.next();
                    // The first cutout giving a nonzero shift wins and later cutouts are not
                    // checked. If none moves the rect, the result is null.
                    int [] displacement = calculateDisplacement(cutOutRect, thisRect, statusBar);
                    if((displacement[0] != 0) || (displacement[1] != 0)) {
                        return displacement;
                    }
                }
                return null;
            }
        }

        // Rotation 3 uses the 270-degree list the same way; rotations 0 and 2 fall through to
        // null.
        if(rotation == 3){
            if(mRotation270_CutoutRects != null && mRotation270_CutoutRects.size() > 0) {
                Iterator<Rect> iterator = mRotation270_CutoutRects.iterator();
                while (iterator.hasNext()) {
                    Rect cutOutRect = iterator.next();
                    int [] displacement = calculateDisplacement(cutOutRect, thisRect, statusBar);
                    if((displacement[0] != 0) || (displacement[1] != 0)) {
                        return displacement;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Works out {dx, dy} for one cutout. The rect is treated as a left-edge area when it reaches
     * the frame's left edge, and otherwise as a right-edge area when it reaches the right edge.
     * Horizontal escapes use the cutout's right coordinate, or minus its width. Vertical ones line
     * up one edge of the rect with the cutout's top or bottom.
     */
    private static int[] calculateDisplacement(Rect cutoutRect, Rect usableRect, int statusBarHeight){
        int[] displacement = new int[2];

        // Without horizontal overlap no shift is needed. Because the tests are strict, a rect
        // whose edge only touches the cutout still counts as overlapping.
        if((usableRect.left > cutoutRect.right) || (usableRect.right < cutoutRect.left)){
            displacement[0] = 0;
            displacement[1] = 0;
            return displacement;
        }

        //可用区域贴住可见区域的左边
        if(usableRect.left <= mVisibleFrame.left){
            //该安全区属于异形屏的左边安全区，需要向右移动；若横向无法移动，则上下移动；

            if((usableRect.bottom < cutoutRect.top) || (usableRect.top > cutoutRect.bottom)){
                //可用区与异形区域不重叠，无需移动
                displacement[0] = 0;
                //上下位移也无需变动
                displacement[1] = 0;
                return displacement;
            }

            // The shift used here is the cutout's absolute right coordinate, which equals the
            // distance needed only when the rect starts at x 0. For example, a cutout ending at 80
            // gives dx 80.
            if((usableRect.top >= cutoutRect.top) && (usableRect.bottom <= cutoutRect.bottom)){
                //可用区域处在异型矩形范围内，直接向右移动到不与异型区重叠位置出
                displacement[0] = cutoutRect.right;
                //上下位移也无需变动
                displacement[1] = 0;
                return displacement;
            }

            // Covers a rect crossing the cutout's top edge, including one that spans the whole
            // cutout height. Moving up needs the space above the cutout to exceed the rect height
            // plus the status bar. Example: cutout top 400, rect from 300 to 500, status bar 60.
            // Since 400 > 260, dy = 400 - 500 = -100 and the rect becomes 200 to 400.
            if((usableRect.top < cutoutRect.top) && (usableRect.bottom > cutoutRect.top)){
                //异型区域上方空间是否足够放下可用区域
                boolean canUpMove = (cutoutRect.top > usableRect.bottom - usableRect.top + statusBarHeight);
                if(!canUpMove){
                    //上方空间不足，向右移动到不与异型区重叠位置出
                    displacement[0] = cutoutRect.right;
                    // Without room above, the rect moves right and its top drops to the cutout
                    // top, so dy is positive here.
                    displacement[1] = cutoutRect.top - usableRect.top;
                    return displacement;
                }

                //向上移动
                displacement[0] = 0;
                displacement[1] = cutoutRect.top - usableRect.bottom;
                return displacement;
            }

            // Covers a rect crossing only the cutout's bottom edge; no status bar term applies
            // when moving down. Example: frame bottom 1080, cutout bottom 680, rect from 600 to
            // 800. The room of 400 exceeds the height of 200, so dy = 680 - 600 = 80 and the rect
            // becomes 680 to 880.
            if((usableRect.bottom > cutoutRect.bottom) && (usableRect.top < cutoutRect.bottom)){
                //异型区域下方空间是否足够放下可用区域
                boolean canDownMove = ((mVisibleFrame.bottom - cutoutRect.bottom) > usableRect.bottom - usableRect.top);
                if(!canDownMove){
                    //下方空间不足，向右移动到不与异型区重叠位置出
                    displacement[0] = cutoutRect.right;
                    // Without room below, dy is negative: it lifts the rect's bottom to the cutout
                    // bottom while the rect moves right.
                    displacement[1] = cutoutRect.bottom - usableRect.bottom;
                    return displacement;
                }
                //向下移动
                displacement[0] = 0;
                displacement[1] = cutoutRect.bottom - usableRect.top;
                return displacement;
            }
        } else if((usableRect.right >= mVisibleFrame.right )) {
            //该安全区属于异形屏的右边安全区，需要向左移动；若横向无法移动，则上下移动；

            if ((usableRect.bottom < cutoutRect.top) || (usableRect.top > cutoutRect.bottom)) {
                //可用区与异形区域不重叠，无需移动
                displacement[0] = 0;
                //上下位移也无需变动
                displacement[1] = 0;
                return displacement;
            }

            // The right-edge cases mirror the left-edge ones, but every horizontal escape is minus
            // the cutout width. For example, a cutout from 2260 to 2340 gives dx -80.
            if ((usableRect.top >= cutoutRect.top) && (usableRect.bottom <= cutoutRect.bottom)) {
                //可用区域处在异型矩形范围内，直接向左移动到不与异型区重叠位置出
                displacement[0] = cutoutRect.left - cutoutRect.right;
                //上下位移也无需变动
                displacement[1] = 0;
                return displacement;
            }

            // Same upward-room test as the left branch, again counting the status bar.
            if ((usableRect.top < cutoutRect.top) && (usableRect.bottom > cutoutRect.top)) {
                //异型区域上方空间是否足够放下可用区域
                boolean canUpMove = (cutoutRect.top > usableRect.bottom - usableRect.top + statusBarHeight);
                if (!canUpMove) {
                    //上方空间不足，向左移动到不与异型区重叠位置出
                    displacement[0] = cutoutRect.left - cutoutRect.right;
                    displacement[1] = cutoutRect.top - usableRect.top;
                    return displacement;
                }
                //向上移动
                displacement[0] = 0;
                displacement[1] = cutoutRect.top - usableRect.bottom;
                return displacement;
            }

            // Same downward-room test as the left branch, measured against the frame bottom.
            if ((usableRect.bottom > cutoutRect.bottom) && (usableRect.top < cutoutRect.bottom)) {
                //异型区域下方空间是否足够放下可用区域
                boolean canDownMove = ((mVisibleFrame.bottom - cutoutRect.bottom) > usableRect.bottom - usableRect.top);
                if (!canDownMove) {
                    //下方空间不足，向左移动到不与异型区重叠位置出
                    displacement[0] = cutoutRect.left - cutoutRect.right;
                    displacement[1] = cutoutRect.bottom - usableRect.bottom;
                    return displacement;
                }

                //向下移动
                displacement[0] = 0;
                displacement[1] = cutoutRect.bottom - usableRect.top;
                return displacement;
            }
        }
        // Reached when the rect touches neither frame edge, or when one of its edges lines up
        // exactly with the cutout top or bottom so that no case above matches. No shift is
        // reported.
        displacement[0] = 0;
        displacement[1] = 0;
        return displacement;
    }

}
