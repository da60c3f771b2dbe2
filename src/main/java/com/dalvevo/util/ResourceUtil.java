package com.dalvevo.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 有了res/values/integer.xml文件后正常使用方法
 * <pre>
 * {@code
 *      int maxRetryCount = context.getResources().getInteger(R.integer.integer_max_retry);
 *      int maxRetryVideoCount = context.getResources().getInteger(R.integer.integer_max_retry_video);
 *  }
 *  </pre>
 * 使用本工具类获取资源id
 * <pre>
 * {@code
 *     int maxRetryCount = getIdByName(context, "integer_max_retry", RES_TYPE_INTEGER);
 *     int maxRetryVideoCount = getIdByName(context, "integer_max_retry_video", RES_TYPE_INTEGER);
 * }
 * </pre>
 * <p>
 * <br>资源类型说明
 * <br>{@link R.drawable}: 包含图片文件(PNG, 9.PNG, JPG and GIF)<br>
 * {@link R.layout}: 包含xml文件, 用来定义某一个页面. <br>
 * {@link R.anim}: 包含xml文件, 定义Tweened动画. <br>
 * {@link R.color}: 包含xml文件, 定义color状态列表. <br>
 * {@link R.menu}: 包含xml文件, 定义应用程序菜单. <br>
 * {@link R.raw}: 包含任意的raw文件, raw文件通过资源id以InputStream方式打开
 * {@link R.mipmap}: 包含变量图片文件
 */
public class ResourceUtil {

    private static final String TAG = ResourceUtil.class.getSimpleName();

    //===============================资源类型===============================start
    /**
     * res/drawable/   <br>
     * 普通PNG图像<br>
     * 手机不同分辨率可以根据文件夹命名来取不同的图片<br>
     */
    public static final String RES_TYPE_DRAWABLE = "drawable";
    /**
     * res/mipmap/
     * 变量图片<br>
     */
    public static final String RES_TYPE_MIPMAP = "mipmap";
    /**
     * res/layout/
     * 页面布局<br>
     */
    public static final String RES_TYPE_LAYOUT = "layout";
    /**
     * res/anim/
     * 补间动画<br>
     */
    public static final String RES_TYPE_ANIM = "anim";
    /**
     * res/color/
     * color状态列表<br>
     */
    public static final String RES_TYPE_COLOR = "color";
    /**
     * res/values/<br>
     * XML字符串<br>
     *
     * <pre>
     *   {@code
     *   <item type="string">
     *   <string name="string_name">string</string>
     *   <string name="string_name_html"><![CDATA[<a href="http://www.baidu.com" target="_blank">string</a>]]></string>
     *   }
     *   </pre>
     */
    public static final String RES_TYPE_STRING = "string";
    /**
     * res/values/<br>
     * XML布尔值<br>
     */
    public static final String RES_TYPE_BOOL = "bool";
    /**
     * res/values/<br>
     * XML整型值<br>
     */
    public static final String RES_TYPE_INTEGER = "integer";
    /**
     * res/values/<br>
     * XML数组<br>
     */
    public static final String RES_TYPE_ARRAY = "array";
    /**
     * res/values/<br>
     * XML尺寸值<br>
     */
    public static final String RES_TYPE_DIMEN = "dimen";
    /**
     * res/values/<br>
     * XML资源值定义标识,
     * <br/>用法:
     * <br/>在xml文件中使用：android:id="@+id/text1" / android:id=“@id/text1”, 或者TextView mTxt = (TextView)findViewById(R.id.text1); android中用android:R.id.text1来进行引用
     * <br/>Java例如public void Fun(@IdRes int textId)函数的用法, 使用方式
     * <code>
     * <pre>{@code
     *   Fun(R.id.text1);
     *   }
     * </pre>
     * </code>
     */
    public static final String RES_TYPE_ID = "id";
    /**
     * res/values/<br>
     * 自定义属性<br>
     *
     * <pre>
     *   {@code
     *    <!--默认属性-->
     *     <attr name="isFoo" format="boolean" />
     *     <!--私有属性是不需要format属性的-->
     *     <attr name="prvStr" />
     *   }
     *   </pre>
     */
    public static final String RES_TYPE_ATTR = "attr";
    /**
     * res/values/<br>
     * 自定义整个控件的属性，而不是单个属性<br>
     *
     * <pre>
     *   {@code
     *     <declare-styleable name="MyView">
     *         <attr name="myString" format="enum">
     *             <enum name="enumString1" value="0"/>
     *             <enum name="enumString2" value="1"/>
     *             <enum name="enumString3" value="2"/>
     *         </attr>
     *         <attr name="isFoo" />
     *         <attr name="prvStr"/>
     *     </declare-styleable>
     *   }
     *   </pre>
     */
    public static final String RES_TYPE_STYLEABLE = "styleable";
    /**
     * res/values/<br>
     * XML样式<br>
     */
    public static final String RES_TYPE_STYLE = "style";

    /**
     * 根据资源名和资源类型，在当前包中查找资源id
     *
     * @param context 上下文
     * @param resName 资源名
     * @param resType 资源类型
     * @return 资源id, 找不到返回0
     */
    public static int getIdByName(Context context, String resName, String resType) {
        // Lookup fails soft: a null context, an empty name or an unknown name all return 0. Zero
        // is never a valid resource id, so callers test against 0.
        if (context == null) {
            LogUtil.e(TAG, "getIdByName: context == null ,resName: " + resName);
            return 0;
        }
        if (TextUtils.isEmpty(resName)) {
            LogUtil.e(TAG, "getIdByName: resName is empty!");
            return 0;
        }
        Resources resources = context.getResources();
        // Searches the app's own package at runtime, so resources are found by name whichever
        // module declared them. getIdentifier is a slow name lookup, so cache the id when calling
        // repeatedly. resType must match the resource folder kind, e.g. "string" or "layout".
        int id = resources.getIdentifier(resName, resType, context.getPackageName());
        if (id == 0) {
            LogUtil.e(TAG, "getIdByName: no such resource was found,resName: " + resName);
        }
        return id;
    }


    /**
     * 根据资源名称获取id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getColorIdByName(Context context, String resName) {
        // Each getXxxIdByName below only fixes the type argument and keeps the 0-when-missing
        // rule.
        return getIdByName(context, resName, RES_TYPE_COLOR);
    }

    /**
     * 根据资源名称获取id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getDimenIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_DIMEN);
    }

    /**
     * 根据资源名称获取id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getDrawableIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_DRAWABLE);
    }

    /**
     * 根据资源名称获取id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getLayoutIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_LAYOUT);
    }

    /**
     * 根据资源名称获取id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getMipmapIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_MIPMAP);
    }

    /**
     * 获取数组id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getArrayIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_ARRAY);
    }

    /**
     * 获取布尔值id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getBoolIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_BOOL);
    }

    /**
     * 获取字符串id
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 资源id
     */
    public static int getStringIdByName(Context context, String resName) {
        return getIdByName(context, resName, RES_TYPE_STRING);
    }

    /**
     * string 中的字符串
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return string 中的字符串
     */
    public static String getStringByName(Context context, String resName) {
        // Returns null when the name is unknown or getString throws. Use the three-argument
        // overload for a fallback.
        int stringId = getStringIdByName(context, resName);
        if (stringId != 0) {
            try {
                return context.getResources().getString(stringId);
            } catch (Exception e) {
                LogUtil.e(TAG, "getStringByName: Exception", e);
            }
        }
        return null;
    }

    /**
     * string 中的字符串
     *
     * @param context      上下文
     * @param resName      资源名称
     * @param defaultValue 默认值
     * @return string 中的字符串
     */
    public static String getStringByName(Context context, String resName, String defaultValue) {
        String string = getStringByName(context, resName);
        // An empty string resource is treated like a missing one and replaced by defaultValue.
        return !TextUtils.isEmpty(string) ? string : defaultValue;
    }

    /**
     * 布尔值
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 布尔值
     */
    public static boolean getBoolByName(Context context, String resName) {
        int boolId = getBoolIdByName(context, resName);
        if (boolId != 0) {
            try {
                return context.getResources().getBoolean(boolId);
            } catch (Exception e) {
                LogUtil.e(TAG, "getBoolByName: Exception", e);
            }
        }
        // false is both a possible stored value and the not-found result, so the two cannot be
        // told apart here.
        return false;
    }

}
