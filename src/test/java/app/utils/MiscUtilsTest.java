/*
 * Pins down what each MiscUtils helper returns or changes, as seen only through its results: map
 * and list fillers, StringBuilder appenders and concatenators, log writers read back through
 * ShadowLog, ad item and response helpers, settings read from system properties, and small value
 * builders. Most checks compare against a literal, so each doubles as a worked example of the
 * helper's argument order.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ResponseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilsTest {
    @Test
    public void mapsAndLists() {
        HashMap map = new HashMap();
        // Each int comes just before its key: 1→a, 2→b, 3→a, 4→c. The later "a" overwrites the
        // first, which gives a=3, b=2, c=4.
        MiscUtils.putIntEntries(1, map, "a", 2, "b", 3, "a", 4, "c");
        assertEquals(Map.of("a", 3, "b", 2, "c", 4), map);
        ArrayList list = new ArrayList();
        // The list passed in is the one stored under "list" and returned, with "x" and "y" added
        // to it.
        assertEquals(List.of("x", "y"), MiscUtils.putListAndCreateList(map, "list", list, "x", "y"));
        assertSame(list, map.get("list"));
        HashMap inner = new HashMap();
        // The same inner map is stored and returned, and it stays empty.
        assertTrue(MiscUtils.putMapAndCreate(map, "map", inner, 4).isEmpty());
        assertSame(inner, map.get("map"));
        assertEquals(Map.of("k", "v"), MiscUtils.singleEntryMap("k", "v"));
        assertEquals(Map.of("k", "v", "k2", "v2"), MiscUtils.twoEntryMap("k", "v", "k2", "v2"));
        MiscUtils.addFour(list, "1", "2", "3", "4");
        assertEquals(List.of("1", "2", "3", "4"), list);
        // Checked by class name, since the synchronized wrapper type is not public.
        Map synchronizedMap = MiscUtils.newSynchronizedMap();
        synchronizedMap.put("k", 1);
        assertEquals("java.util.Collections$SynchronizedMap", synchronizedMap.getClass().getName());
    }

    @Test
    public void stringsAndBuilders() throws Exception {
        StringBuilder builder = new StringBuilder(">");
        MiscUtils.appendWithSeparator(builder, "a", ',', "b");
        MiscUtils.appendFour(builder, "1", "2", "3", "4");
        // Each append helper writes into the builder passed in and returns its whole text, so
        // later calls see everything written before.
        assertEquals(">a,b1234xy", MiscUtils.appendTwo(builder, "x", "y"));
        assertEquals(">a,b1234xyxyz", MiscUtils.appendThree(builder, "x", "y", "z"));
        assertEquals("7s", MiscUtils.appendIntAndString(new StringBuilder(), 7, "s"));
        // A null Integer is appended as the text "null".
        assertEquals("nulls", MiscUtils.appendIntegerAndString(new StringBuilder(), null, "s"));
        assertEquals("s!?", MiscUtils.appendStringAndChars(new StringBuilder(), "s", '!', '?'));
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // The label is expected to start with a space after the existing text, then the view's
        // class name and brace, and to include its adapter, layout and context.
        String label = MiscUtils.appendExceptionLabel(view, new StringBuilder("label:"));
        assertTrue(label, label.startsWith("label: " + RecyclerView.class.getName() + "{"));
        assertTrue(label, label.contains(", adapter:null, layout:null, context:"));

        assertEquals("a1", MiscUtils.concatStringInt("a", 1));
        assertEquals("a1b", MiscUtils.concatStringIntString("a", 1, "b"));
        // A value above the int range must come through whole.
        assertEquals("a10000000000", MiscUtils.concatStringLong("a", 10000000000L));
        // A null Fragment is appended as "null"; a real one starts with "Fragment{".
        assertEquals("anullb", MiscUtils.concatFragment("a", null, "b"));
        assertTrue(MiscUtils.concatFragment("a", new Fragment(), "b").startsWith("aFragment{"));
        assertEquals("a/tmp", MiscUtils.concatFile("a", new File("/tmp")));
        assertEquals("a/tmpb", MiscUtils.concatFileString("a", new File("/tmp"), "b"));
        assertEquals("ab", MiscUtils.concatTwo("a", "b"));
        assertEquals("abc", MiscUtils.concatThree("a", "b", "c"));
        assertEquals("a", MiscUtils.newBuilderWith("a").toString());
        assertEquals("a1b", MiscUtils.newBuilderWithIntAndString("a", 1, "b").toString());
        assertEquals("a1b2c", MiscUtils.newBuilderWithFields("a", 1, "b", 2, "c").toString());
        assertEquals("a3b", MiscUtils.newBuilderWithLong("a", 3L, "b").toString());
        assertEquals("ab", MiscUtils.newBuilderTwo("a", "b").toString());
        assertEquals("abc", MiscUtils.newBuilderThree("a", "b", "c").toString());
        assertEquals("abcde", MiscUtils.newBuilderFive("a", "b", "c", "d", "e").toString());
    }

    /**
     * Reads the last entry logged under the tag and checks its level; it throws if nothing was
     * logged under that tag.
     */
    private static String lastLog(String tag, int type) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        assertEquals(type, item.type);
        return item.msg;
    }

    @Test
    public void logging() {
        StringBuilder builder = new StringBuilder("failed: ");
        // The message is appended to the builder before logging, so the caller's builder is left
        // holding the logged text.
        MiscUtils.logErrorWithMessage(new Exception("boom"), builder, "ad");
        assertEquals("failed: boom", lastLog("ad", Log.ERROR));
        assertEquals("failed: boom", builder.toString());
        MiscUtils.logErrorConcat("failed: ", new Exception("e"), "ad");
        // Here the exception's toString() is used, so the class name is part of the logged text.
        assertEquals("failed: java.lang.Exception: e", lastLog("ad", Log.ERROR));
        MiscUtils.logWarningWithMessage(new Exception(), new StringBuilder("w "), "open");
        // An exception built with no message gives "null" in the logged text.
        assertEquals("w null", lastLog("open", Log.WARN));
        MiscUtils.logWarningThrowable(new Error("t"), new StringBuilder("w "), "open");
        assertEquals("w t", lastLog("open", Log.WARN));
        MiscUtils.logVerboseFragment("fragment ", null, "ui");
        assertEquals("fragment null", lastLog("ui", Log.VERBOSE));
        MiscUtils.logWarningConcat("a", "b", "ui");
        assertEquals("ab", lastLog("ui", Log.WARN));
    }

    @Test
    public void adItemData() {
        HashMap map = new HashMap();
        ADItemData item = new ADItemData(new ADItemData.Material("m1"), new ADItemData.Video("v1"));
        MiscUtils.putMaterialId(item, map, "material");
        MiscUtils.putVideoId(item, map, "video");
        assertEquals(Map.of("material", "m1", "video", "v1"), map);
        ResponseBean bean = MiscUtils.createResponseBean("none", 200, true);
        assertEquals(Arrays.asList("none", 200, true), Arrays.asList(bean.getError(), bean.getCode(), bean.isSuccess()));

        // An item with no material makes putMaterialId throw NullPointerException.
        assertThrows(NullPointerException.class, () -> MiscUtils.putMaterialId(new ADItemData(null, null), map, "material"));
    }

    @Test
    public void adSettingsOrTheirDefaults() {
        // GDTADManager's settings read these system properties: a setting under its own key, and a
        // placement's setting under placementId.key.
        System.setProperty("splashTimeout", "5");
        System.setProperty("p1.splashTimeout", "9");
        assertEquals(5, MiscUtils.getIntegerSetting("splashTimeout", 3));
        assertEquals(9, MiscUtils.getPlacementInteger("p1", "splashTimeout", 3));
        assertEquals(3, MiscUtils.getIntegerSetting("unset", 3));
        // p2 has no property of its own, so the default 3 comes back even though p1's property is
        // set.
        assertEquals(3, MiscUtils.getPlacementInteger("p2", "splashTimeout", 3));
    }

    @Test
    public void values() throws Exception {
        RelativeLayout.LayoutParams params = MiscUtils.createLayoutParams(10, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
        assertEquals(10, params.width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.height);
        // The rule is stored at its index in the rules array with the value RelativeLayout.TRUE.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(11, MiscUtils.interpolate(13, 10, 2, 5), 0);
        JSONObject json = new JSONObject("{\"n\": 4}");
        // The key's value 4 wins over the default; the default string is used only when the key is
        // missing.
        assertEquals(4, MiscUtils.optIntFromJson("7", json, "n"));
        assertEquals(7, MiscUtils.optIntFromJson("7", json, "missing"));
        // The default string is parsed even when the key exists, so a bad default throws.
        assertThrows(NumberFormatException.class, () -> MiscUtils.optIntFromJson("x", json, "n"));
    }
}
