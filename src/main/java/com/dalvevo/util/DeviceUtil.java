/*
 * Collects device, locale, display, storage, memory and install facts as static helpers. Most
 * helpers return raw Build or Locale values, or labels derived from Configuration and
 * DisplayMetrics bits. The central path is getUUID(Context): it caches an identifier in mUUID and
 * asks isPrivateUUID whether to keep it only internally or also on external storage. It then reads
 * and writes that identifier through SPUtil, CipherUtil and FileUtil. Total RAM is read once from
 * /proc/meminfo and cached in totalRamInBytes, and both caches are filled inside synchronized
 * static methods.
 */
package com.dalvevo.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceUtil {

    /**
     * Unit multipliers for /proc/meminfo values; the gigabyte value 1073741824 still fits in an
     * int, and convertMemInfoToBytes multiplies it by a long, so the product does not overflow
     * int.
     */
    private static final int BYTES_IN_A_KILOBYTE = 1024;
    private static final int BYTES_IN_A_MEGABYTE = 1024 * BYTES_IN_A_KILOBYTE;
    private static final int BYTES_IN_A_GIGABYTE = 1024 * BYTES_IN_A_MEGABYTE;

    /**
     * Identifier cache shared by both getUUID overloads; it stays empty until getUUID(Context)
     * finds or creates a value.
     */
    private static String mUUID = "";
    /**
     * Labels returned by the screen size, format and density helpers; NORMAL is shared by
     * getScreenSize and getScreenFormat.
     */
    private static String LARGE = "large";
    private static String XLARGE = "xlarge";
    private static String NORMAL = "normal";
    private static String SMALL = "small";
    private static String LONG = "long";
    private static String MEDIUM = "medium";
    private static String HIGH = "high";
    private static String LOW = "low";

    /**
     * SPUtil file name and key under which the encrypted identifier is kept in internal storage.
     */
    private static final String FILENAME = "user.db";
    private static final String BOHEMIAN = "bohemian";

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getDeviceType() {
        String deviceType = Build.MANUFACTURER + "@@" + Build.MODEL;
        deviceType = deviceType.replaceAll(" ", "");
        return deviceType;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns only the cached value, so it is empty until getUUID(Context) has stored one in this
     * process.
     */
    public static String getUUID() {
        return mUUID;
    }

    /**
     * 私有方式下uuid只保存在内部存储；否则同时保存到对外存储区域
     *
     * @return 获取唯一标识
     */
    public synchronized static String getUUID(Context context) {
        // A cached value is reused only when it is longer than 30 characters; a random UUID string
        // has 36, so a shorter cached value is looked up again.
        if (!TextUtils.isEmpty(mUUID) && mUUID.length() > 30) {
            return mUUID;
        }
        // Without a context no storage can be read, so an empty string is returned and the cache
        // is left untouched.
        if (null == context) {
            return "";
        }
        // Decryption runs only on a non-empty stored value; if the result is still empty, a new
        // random UUID replaces it and is saved in encrypted form.
        if (isPrivateUUID(context)) {
            String encryptUUID = "";
            encryptUUID = SPUtil.getString(context, FILENAME, BOHEMIAN);
            if (!TextUtils.isEmpty(encryptUUID)) {
                //本次使用优先从内部存储读取
                encryptUUID = CipherUtil.decryptDES(encryptUUID);
            }

            if (TextUtils.isEmpty(encryptUUID)) {
                encryptUUID = UUID.randomUUID().toString();
                SPUtil.putString(context, FILENAME, BOHEMIAN, CipherUtil.encryptDES(encryptUUID));
            }
            mUUID = encryptUUID;
            return mUUID;
        } else {
            //对外存储区域是否可用
            boolean isSdcardEnableVal =
                    Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED;

            // Lookup order is internal storage, then the encrypted copy at pathCn, then the plain
            // copy at pathGp, then a new random UUID; the pathGp value is used as read, without
            // decryption.
            if (isSdcardEnableVal) {
                String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String pathGp = sdcardPath + File.separator + "Android" + File.separator + "data" + File.separator +
                        "efun" + File.separator + "efundata-uuid.txt";
                String pathCn = sdcardPath + File.separator + "system" + File.separator + "user.properties";
                String encryptUUID = "";
                encryptUUID = SPUtil.getString(context, FILENAME, BOHEMIAN);
                if (!TextUtils.isEmpty(encryptUUID)) {
                    //本次使用优先从内部存储读取
                    encryptUUID = CipherUtil.decryptDES(encryptUUID);
                }
                if (TextUtils.isEmpty(encryptUUID)) {
                    //从SD卡中读取
                    encryptUUID = FileUtil.readString(pathCn);
                    if (!TextUtils.isEmpty(encryptUUID)) {
                        encryptUUID = CipherUtil.decryptDES(encryptUUID);

                    }
                    if (TextUtils.isEmpty(encryptUUID)) {
                        encryptUUID = FileUtil.readString(pathGp);
                    }
                    if (TextUtils.isEmpty(encryptUUID)) {
                        encryptUUID = UUID.randomUUID().toString();

                    }
                }
                // Whichever source supplied the value, all three copies are rewritten on every
                // such call so they converge: encrypted in SPUtil and pathCn, plain text in
                // pathGp.
                String uuidRecord = CipherUtil.encryptDES(encryptUUID);
                SPUtil.putString(context, FILENAME, BOHEMIAN, uuidRecord);
                FileUtil.writeString(pathCn, uuidRecord);
                FileUtil.writeString(pathGp, encryptUUID);
                mUUID = encryptUUID;
            } else {
                // If nothing is stored internally, mUUID keeps its prior value, possibly empty,
                // and that is what is returned.
                String encryptUUID = SPUtil.getString(context, FILENAME, BOHEMIAN);
                if (!TextUtils.isEmpty(encryptUUID)) {
                    //对外存储不可用时从内部存储读取；不新生成，以免盖掉对外存储里已有的uuid
                    mUUID = CipherUtil.decryptDES(encryptUUID);
                }
            }
            return mUUID;
        }
    }


    /**
     * 是否使用随机生成的uuid
     */
    public static boolean isPrivateUUID(Context context) {
        // Above Android 10, private mode is chosen before any resource or region check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return true;
        }

        // A null context selects the shared mode after logging.
        if (null == context) {
            LogUtil.w("Call 'isPrivateUUID' with null Context!!!");
            return false;
        }

        //当前包 适配Q版本
        String idValue = ResourceUtil.getStringByName(context, "e_config_uuid_private");
        // Only the exact resource value "YES" forces private mode; any other or missing value
        // falls through to the region check.
        if (TextUtils.isEmpty(idValue) == false && "YES".equals(idValue)) {
            return true;
        }

        // The region "CN" from ConfigUtil always selects private mode.
        boolean isCN = "CN".equals(ConfigUtil.getRegion(context));

        if (isCN) {
            return true;
        } else {
            //Android 10 且 targetSdkVersion >= 29 时使用私有方式
            boolean isAndroidQ = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
            // Below Android 10 isAndroidQ is false, so the result is false even with a high
            // targetSdk; a failed package lookup also ends in false.
            int targetSdk = 0;
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                targetSdk = applicationInfo.targetSdkVersion;
                return isAndroidQ && targetSdk >= Build.VERSION_CODES.Q;


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return false;
        }


    }

    /**
     * Holds whatever setADID last stored; empty until then.
     */
    private static String mADID = "";

    public static void setADID(String adid) {
        mADID = adid;
    }

    public static String getADID() {
        return mADID;
    }

    public static String getOsCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getOsLocaleString() {
        return Locale.getDefault().toString();
    }

    /**
     * Returns true when any interface that is up has a name containing "tun", "ppp" or "pptp"; any
     * exception while listing interfaces is logged and gives false.
     */
    public static boolean isUseVpn() {
        try {
            List<NetworkInterface> nifs = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : nifs) {
                if (nif.isUp()) {
                    String ifName = nif.getName();
                    if (ifName.contains("tun") || ifName.contains("ppp") || ifName.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (final Exception ex) {
            LogUtil.d(ex.getMessage());
        }
        return false;
    }

    /**
     * Presence is tested by asking PackageManager for the package info, and NameNotFoundException
     * means it is absent; an empty name or null context gives false without a lookup.
     */
    public static boolean isAppInstall(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        if (context == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getBuildName() {
        return Build.ID;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * From Lollipop on, the first entry of SUPPORTED_ABIS, the preferred ABI, is returned; older
     * versions use the single CPU_ABI field.
     */
    public static String getABI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * Masks out the size bits of a Configuration.screenLayout value; SCREENLAYOUT_SIZE_UNDEFINED
     * or any unlisted value gives null.
     */
    public static String getScreenSize(int screenLayout) {
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return SMALL;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return NORMAL;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return XLARGE;
            default:
                return null;
        }
    }

    /**
     * Only the long bits are read: "long" for SCREENLAYOUT_LONG_YES, "normal" for LONG_NO, null
     * when undefined.
     */
    public static String getScreenFormat(int screenLayout) {
        switch (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) {
            case Configuration.SCREENLAYOUT_LONG_YES:
                return LONG;
            case Configuration.SCREENLAYOUT_LONG_NO:
                return NORMAL;
            default:
                return null;
        }
    }

    public static String getDisplayWidth(DisplayMetrics metrics) {
        return String.valueOf(metrics.widthPixels);
    }

    public static String getDisplayHeight(DisplayMetrics metrics) {
        return String.valueOf(metrics.heightPixels);
    }

    /**
     * Buckets densityDpi as below 140 low, above 200 high, 140 through 200 inclusive medium, and 0
     * null; e.g. 160 gives "medium" and 240 gives "high".
     */
    public static String getScreenDensity(DisplayMetrics metrics) {
        int density = metrics.densityDpi;

        if (density == 0) {
            return null;
        } else if (density < 140) {
            return LOW;
        } else if (density > 200) {
            return HIGH;
        } else {
            return MEDIUM;
        }
    }

    /**
     * Formats firstInstallTime with the shared TimeUtil formatter; any failure, including a null
     * context, returns null.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getAppInstallTime(Context context) {
        try {
            PackageInfo pakageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            return TimeUtil.dateFormatter.format(new Date(pakageInfo.firstInstallTime));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getAppInstallTime but formats lastUpdateTime.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getAppUpdateTime(Context context) {
        try {
            PackageInfo pakageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            return TimeUtil.dateFormatter.format(new Date(pakageInfo.lastUpdateTime));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Capacity of the data partition as block count times block size; e.g. 1,000,000 blocks of
     * 4096 bytes give 4,096,000,000.
     */
    public static long getRomTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * Same calculation for the primary external storage directory; a StatFs failure gives 0.
     */
    public static long getSDTotalSize() {
        File path = Environment.getExternalStorageDirectory();
        try {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return totalBlocks * blockSize;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * -1 means "not read yet"; after the first call it holds the parsed size, or 0 if parsing
     * failed, so a failure is not retried.
     */
    private static long totalRamInBytes = -1;
    public static synchronized long getTotalRamInBytes() {
        if (totalRamInBytes == -1) {
            long ram = 0;
            // A typical line "MemTotal:   3891424 kB" yields "3891424 kB", which is upper-cased to
            // "3891424 KB" so the suffix checks below match.
            String memTotal = extractFieldFromSystemFile(new File("/proc/meminfo"), "MemTotal");
            if (!TextUtils.isEmpty(memTotal)) {
                memTotal = memTotal.toUpperCase(Locale.US);
                try {
                    if (memTotal.endsWith("KB")) {
                        // E.g. "3891424 KB" split on "KB" leaves "3891424 ", which is trimmed and
                        // multiplied by 1024 to give 3984818176 bytes.
                        ram = convertMemInfoToBytes(memTotal, "KB", BYTES_IN_A_KILOBYTE);
                    } else if (memTotal.endsWith("MB")) {
                        ram = convertMemInfoToBytes(memTotal, "MB", BYTES_IN_A_MEGABYTE);
                    } else if (memTotal.endsWith("GB")) {
                        ram = convertMemInfoToBytes(memTotal, "GB", BYTES_IN_A_GIGABYTE);
                    } else {
                        LogUtil.d("Unexpected meminfo format while computing RAM: " + memTotal);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.d("Unexpected meminfo format while computing RAM: " + memTotal);
                }
            }
            totalRamInBytes = ram;
        }
        return totalRamInBytes;
    }

    /**
     * Parses the text before the first occurrence of units as a long; a non-numeric prefix throws
     * NumberFormatException, which the caller catches.
     */
    private static long convertMemInfoToBytes(final String memInfo, final String units, final int bytesPerUnit) {
        return Long.parseLong(memInfo.split(units)[0].trim()) * bytesPerUnit;
    }

    /**
     * Returns the value part of the first line whose name exactly equals fieldName; a missing
     * file, read error or absent field gives null.
     */
    private static String extractFieldFromSystemFile(File file, String fieldName) {
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file), 1024);
                // Splits on a colon with any surrounding whitespace, limit 2 so colons inside the
                // value survive; "MemTotal:   3891424 kB" gives ["MemTotal", "3891424 kB"], and a
                // line without a colon is skipped.
                Pattern p = Pattern.compile("\\s*:\\s*");
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] stringArray = p.split(line, 2);
                    if (stringArray.length > 1 && stringArray[0].equals(fieldName)) {
                        return stringArray[1];
                    }
                }
            } catch (Exception e) {
                LogUtil.d("Error parsing " + file);
            } finally {
                // Closing in finally releases the reader whether the field was found, missing or
                // an exception occurred.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    LogUtil.d("close Failed");
                }
            }
        }
        return null;
    }

    /**
     * Returns true at the first of three signs: build tags containing "test-keys", Superuser.apk
     * in /system/app, or an su binary in /system/xbin.
     */
    public static boolean isRooted(Context context) {
        //校验1
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        //校验2
        File file = new File("/system/app/Superuser.apk");
        if (file.exists()) {
            return true;
        }

        //检验3
        File file1 = new File("/system/xbin/su");
        return file1.exists();
    }

    /**
     * Reads the same size bits as getScreenSize, but collapses small and normal to "phone" and
     * large and xlarge to "tablet"; an undefined size gives null.
     */
    public static String getDeviceScale(int screenLayout) {
        switch (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "phone";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "tablet";
            default:
                return null;
        }
    }
}
