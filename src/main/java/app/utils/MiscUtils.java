/*
 * Static helpers that fill maps and lists, build strings, write log messages, read integer
 * settings from the GDTADManager singleton and call a non-public RecyclerView method. None of them
 * keeps state; each works only on its arguments. Several write into a StringBuilder, map or list
 * that the caller passes in, and that object stays changed after the call. Methods that return a
 * builder's text return its whole content, including anything the caller appended before.
 */
package app.utils;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.comm.managers.GDTADManager;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MiscUtils {
    /**
     * Values come before their keys, and the first value comes ahead of the first key; the ints
     * are boxed to Integer. A repeated key keeps the later value, so if firstKey equals fourthKey
     * the map holds fourthValue.
     */
    public static void putIntEntries(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey, int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }
    /**
     * Stores whatever getAdMaterial().f() returns; if getAdMaterial returns null, this throws
     * NullPointerException.
     */
    public static void putMaterialId(ADItemData data, HashMap map, String key) {
        map.put(key, data.getAdMaterial().f());
    }
    public static void putVideoId(ADItemData data, HashMap map, String key) {
        map.put(key, data.getVideo().getVideoId());
    }
    /**
     * Appends the exception message to the caller's builder, which stays changed afterwards; a
     * null message appends the text null.
     */
    public static void logErrorWithMessage(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        VADLog.e(tag, builder.toString());
    }
    public static void logWarningWithMessage(Exception e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        VOpenLog.w(tag, builder.toString());
    }
    public static void logVerboseFragment(String prefix, Fragment fragment, String tag) {
        Log.v(tag, prefix + fragment);
    }
    public static void logErrorConcat(String prefix, Exception e, String tag) {
        VADLog.e(tag, prefix + e);
    }
    public static void logWarningConcat(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }
    /**
     * rule is a RelativeLayout verb such as CENTER_IN_PARENT, which this addRule overload sets
     * without an anchor view.
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
    /**
     * Writes text, the separator and text2 with no spaces, so "a", ':' and "b" give a:b.
     */
    public static void appendWithSeparator(StringBuilder builder, String text, char separator, String text2) {
        builder.append(text);
        builder.append(separator);
        builder.append(text2);
    }
    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
    /**
     * Same as logWarningWithMessage, but accepts any Throwable.
     */
    public static void logWarningThrowable(Throwable e, StringBuilder builder, String tag) {
        builder.append(e.getMessage());
        VOpenLog.w(tag, builder.toString());
    }
    public static void addFour(ArrayList list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }
    public static ResponseBean createResponseBean(String error, int code, boolean success) {
        return new ResponseBean().setError(error).setCode(code).setSuccess(success);
    }
    /**
     * getDeclaredMethod throws NoSuchMethodException if RecyclerView does not declare the method,
     * and invoke wraps anything the method throws in InvocationTargetException; both are
     * ReflectiveOperationException.
     */
    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) throws ReflectiveOperationException {
        // exceptionLabel() is package-private in androidx, so it is reached by reflection.
        Method exceptionLabel = RecyclerView.class.getDeclaredMethod("exceptionLabel");
        exceptionLabel.setAccessible(true);
        builder.append(exceptionLabel.invoke(view));
        return builder.toString();
    }
    /**
     * Plain string concatenation, so a null argument appears as the text null instead of throwing.
     */
    public static String concatStringInt(String text, int number) {
        return text + number;
    }
    public static String concatStringIntString(String text, int number, String suffix) {
        return text + number + suffix;
    }
    public static String concatStringLong(String text, long number) {
        return text + number;
    }
    /**
     * Shifts by start, scales, then offsets: value 5, start 2, scale 3 and offset 1 give (5 − 2) ×
     * 3 + 1 = 10.
     */
    public static float interpolate(float value, float start, float scale, float offset) {
        return (value - start) * scale + offset;
    }
    public static int getIntegerSetting(String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getInteger(key, defaultValue);
    }
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }
    public static String concatFile(String prefix, File file) {
        return prefix + file;
    }
    public static String concatFileString(String prefix, File file, String suffix) {
        return prefix + file + suffix;
    }
    public static String concatTwo(String first, String second) {
        return first + second;
    }
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
    public static String appendIntAndString(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }
    /**
     * A null Integer is appended as the text null rather than throwing.
     */
    public static String appendIntegerAndString(StringBuilder builder, Integer number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }
    public static String appendStringAndChars(StringBuilder builder, String text, char first, char second) {
        builder.append(text);
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
    /**
     * Same lookup as getIntegerSetting, but scoped by passing placementId as well.
     */
    public static int getPlacementInteger(String placementId, String key, int defaultValue) {
        return GDTADManager.getInstance().getSM().getIntegerForPlacement(placementId, key, defaultValue);
    }
    /**
     * Returns the builder rather than its text, so callers can keep appending.
     */
    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }
    public static StringBuilder newBuilderWithIntAndString(String text, int number, String suffix) {
        return new StringBuilder().append(text).append(number).append(suffix);
    }
    public static StringBuilder newBuilderWithFields(String text, int number, String text2, int number2, String text3) {
        return new StringBuilder().append(text).append(number).append(text2).append(number2).append(text3);
    }
    public static StringBuilder newBuilderWithLong(String text, long number, String suffix) {
        return new StringBuilder().append(text).append(number).append(suffix);
    }
    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
    public static StringBuilder newBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
    public static StringBuilder newBuilderFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
    /**
     * The returned list is new and holds only first and second; it is not the list just stored in
     * the map.
     */
    public static ArrayList putListAndCreateList(HashMap map, String key, ArrayList list, String first, String second) {
        map.put(key, list);
        ArrayList result = new ArrayList();
        result.add(first);
        result.add(second);
        return result;
    }
    public static HashMap singleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
    public static HashMap twoEntryMap(String key, String value, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key, value);
        map.put(key2, value2);
        return map;
    }
    /**
     * The default is parsed before optInt runs, so a non-numeric defaultValue throws
     * NumberFormatException even when key is present. With defaultValue "5" and a missing key, the
     * result is 5.
     */
    public static int optIntFromJson(String defaultValue, JSONObject object, String key) {
        return object.optInt(key, Integer.parseInt(defaultValue));
    }
    /**
     * capacity sets only the initial capacity of the returned empty map, which has no link to
     * value.
     */
    public static HashMap putMapAndCreate(HashMap map, String key, HashMap value, int capacity) {
        map.put(key, value);
        return new HashMap(capacity);
    }
    /**
     * Each call returns a separate map that locks on every single operation; iterating over it
     * still needs a synchronized block on the map.
     */
    public static Map newSynchronizedMap() {
        return Collections.synchronizedMap(new HashMap());
    }
}
