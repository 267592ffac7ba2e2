/*
 * Keeps a drop count per ID and a map from each source ID to the ID that replaces it, and stores
 * both as JSON strings in shared preferences while the drop switch is on. loadCounts merges the
 * stored counts and replacement map into the static maps, reports the raw JSON as an event, then
 * blanks the stored strings. saveAll merges stored data back in, writes it, empties the maps and
 * sets replaceDirty so the next getReplaceId reloads. recordDrop adds one to a count, resetCount
 * sets it to zero, and getReplaceId moves a source ID along its configured replacement list once
 * the count reaches the threshold.
 */
package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.StringFog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class DropReplaceTracker {

    /**
     * Preference keys for the stored count JSON and replacement JSON.
     */
    private static String countKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static String replaceKey = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * ID to drop count; emptied after each save, so it holds only counts gathered since the last
     * load.
     */
    public static Map<String, Integer> dropCounts = new HashMap<>();

    /**
     * Set by saveAll once both maps are emptied, and cleared by loadCounts; getReplaceId reloads
     * while it is set.
     */
    private static boolean replaceDirty = false;
    /**
     * Working map for getReplaceId: ID to its 1-based position in the configured replacement list,
     * or 0 when the ID is not in it.
     */
    public static Map<String, Integer> replaceIndex = new HashMap<>();
    /**
     * A -> B
     */
    public static Map<String, String> replaceMap = new HashMap<>();

    public static void loadCounts() {
        try {
            if (AdTool.getAdTool().getAdxManager().isDropSwitch()) {
                String json = SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).getString(countKey, "");
                if (!TextUtils.isEmpty(json)) {
                    BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
                    try {
                        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
                        HashMap<String, String> properties = new HashMap<>();
                        properties.put(StringFog.decrypt(new byte[]{}, new byte[]{}), json);
                        ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), properties);
                    } catch (Exception ex){
                    }
                    // A value that is not an int throws here; the outer catch then skips the
                    // blanking below, so the stored string stays, and the replacement map still
                    // loads at the end.
                    JSONObject object = new JSONObject(json);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String sID = iterator.next();
                        Integer count = object.getInt(sID);
                        // A stored count replaces any in-memory count for the same ID.
                        dropCounts.put(sID, count);
                    }
                    // Blanks the stored value so a later load does not merge the same counts
                    // again; until saveAll runs they live only in memory.
                    SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).putString(countKey, "");
                }
            }
        } catch(Exception e) {
        }
        // Runs even when the switch is off or parsing failed, because loadReplaceMap checks the
        // switch itself.
        loadReplaceMap();
        replaceDirty = false;
    }

    /**
     * Loads first so the increment lands on any stored count, e.g. stored 3 becomes 4 in memory;
     * only saveAll writes it back.
     */
    public static void recordDrop(String sID) {
        if(!AdTool.getAdTool().getAdxManager().isDropSwitch()) {
            return;
        }
        if (TextUtils.isEmpty(sID)) {
            return;
        }
        loadCounts();
        int count = 0;
        if (dropCounts.containsKey(sID)) {
            count = dropCounts.get(sID);
        }
        count++;
        dropCounts.put(sID, count);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sID + StringFog.decrypt(new byte[]{}, new byte[]{}) + count);
    }

    public static void saveAll() {
        try {
            if(!AdTool.getAdTool().getAdxManager().isDropSwitch()) {
                return;
            }
            // Returns from the whole method, so with no counts the replacement map is not saved
            // and replaceDirty keeps its value.
            if (dropCounts.size() == 0) {
                return;
            }
            {
                String prevJson = SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).getString(countKey, "");
                if(!TextUtils.isEmpty(prevJson)) {
                    JSONObject object = new JSONObject(prevJson);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String sID = iterator.next();
                        Integer count = object.getInt(sID);
                        dropCounts.put(sID, count);
                    }
                }

                // Builds the JSON from the merged map, so counts from storage and from memory are
                // written together.
                JSONObject jsonObject = new JSONObject(dropCounts);
                String json = jsonObject.toString();
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
                SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).putString(countKey, json);
                // Memory is emptied after the write; the counts come back on the next loadCounts.
                dropCounts.clear();
            }
        } catch(Exception e) {
        }

        try {
            // Same merge, write and clear as for counts, done on the replacement map.
            if(replaceMap.size() == 0) {
                return;
            }
            String prevJson = SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).getString(replaceKey, "");
            if(!TextUtils.isEmpty(prevJson)) {
                JSONObject object = new JSONObject(prevJson);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String sID = iterator.next();
                    String replaceID = object.optString(sID);
                    replaceMap.put(sID, replaceID);
                }
            }

            JSONObject jsonObject = new JSONObject(replaceMap);
            String json = jsonObject.toString();
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
            SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).putString(replaceKey, json);
            replaceMap.clear();
        } catch(Exception e) {
        }
        // Reached even when a write failed, as both try blocks catch everything.
        replaceDirty = true;
    }

    /**
     * Only IDs already in memory are zeroed; an ID whose count is only stored is left as it is.
     */
    public static void resetCount(String sID) {
        if(!AdTool.getAdTool().getAdxManager().isDropSwitch()) {
            return;
        }
        if (TextUtils.isEmpty(sID)) {
            return;
        }
        if(dropCounts.containsKey(sID)) {
            int count = 0;
            dropCounts.put(sID, count);
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sID + StringFog.decrypt(new byte[]{}, new byte[]{}) + count);
        }
    }

    /**
     * result : original id
     *          replace id
     */
    public static String getReplaceId(String sID) {
        if(!AdTool.getAdTool().getAdxManager().isDropSwitch()) {
            return sID;
        }
        // With no replacement config for this ID, the original ID is returned and no count
        // changes.
        AdSetting.Data.As.DropReplaceID dropReplaceID = AdTool.getAdTool().getAdxManager().getDropReplaceID(sID);
        if (dropReplaceID == null) {
            return sID;
        }
        if (replaceDirty) {
            loadCounts();
        }
        String id = sID;
        // Follows an earlier replacement, so the count checked is the one for the ID now in use.
        if (replaceMap.containsKey(sID)) {
            id = replaceMap.get(sID);
        }
        int count = 0;
        if (dropCounts.containsKey(id)) {
            count = dropCounts.get(id);
        }
        // Counts this request too: with getDpCnt 3 and a tracked count of 2, count becomes 3 and a
        // switch follows.
        count++;

        if (count >= 5)
            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sID + StringFog.decrypt(new byte[]{}, new byte[]{}) + count + StringFog.decrypt(new byte[]{}, new byte[]{}) + id);

        AdSetting.Data.As.DropReplaceID adxDropReplaceID = AdTool.getAdTool().getAdxManager().getDropReplaceID(sID);
        boolean dropping = false;
        // A threshold of 0 or less switches on every call.
        if (adxDropReplaceID != null && count >= adxDropReplaceID.getDpCnt()) {
            dropping = true;
        }
        if (!dropping) {
            return id;
        }


            // Finds where the current ID sits in the list: with list [x, y], ID x gives 1, ID y
            // gives 2, anything else gives 0.
            replaceIndex.put(id, 0);
            for (int i = 0; i < dropReplaceID.getSil().size(); i++) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                if (!id.equals(dropReplaceID.getSil().get(i))) {
                    replaceIndex.put(id, 0);
                } else if (id.equals(dropReplaceID.getSil().get(i))){
                    replaceIndex.put(id, i + 1);
                    break;
                }
            }
            // The position picks the next ID: 0 gives the first entry, 1 the second and 2 the
            // third; a position equal to the list size gives getSi(). Example: list [x, y] and
            // current y give position 2, equal to the size, so getSi() is used. Any other position
            // keeps sID and leaves replaceMap unchanged.
            if (replaceIndex.get(id) == 0 && dropReplaceID.getSil().size() > 0) {
                replaceMap.put(sID, dropReplaceID.getSil().get(0));
                id = dropReplaceID.getSil().get(0);
            } else if (replaceIndex.get(id) == 1 && dropReplaceID.getSil().size() > 1) {
                replaceMap.put(sID, dropReplaceID.getSil().get(1));
                id = dropReplaceID.getSil().get(1);
            } else if (replaceIndex.get(id) == 2 && dropReplaceID.getSil().size() > 2) {
                replaceMap.put(sID, dropReplaceID.getSil().get(2));
                id = dropReplaceID.getSil().get(2);
            } else if (replaceIndex.get(id) == dropReplaceID.getSil().size()){
                replaceMap.put(sID, dropReplaceID.getSi());
                id = dropReplaceID.getSi();
            } else {
                id = sID;
            }

        // The chosen ID starts from zero, so it needs a full run of drops before it is switched
        // again.
        count = 0;
        dropCounts.put(id, count);
        BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + sID + StringFog.decrypt(new byte[]{}, new byte[]{}) + id);
        return id;
    }

    /**
     * Follows the same pattern as the count load: report the stored JSON, merge it into
     * replaceMap, then blank the stored string.
     */
    private static void loadReplaceMap() {
        try {
            if(!AdTool.getAdTool().getAdxManager().isDropSwitch()) {
                return;
            }
            String json = SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).getString(replaceKey, "");
            if (TextUtils.isEmpty(json)) {
                return;
            }

            try {
                BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
                HashMap<String, String> properties = new HashMap<>();
                properties.put(StringFog.decrypt(new byte[]{}, new byte[]{}), json);
                ReportHandler.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), properties);
            } catch (Exception ex){
            }

            BLogger.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + json);
            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String sID = iterator.next();
                // optString turns any stored value into text, so a number becomes its string form.
                String replaceID = object.optString(sID);
                replaceMap.put(sID, replaceID);
            }
            // Reached only when the whole JSON parsed; after a parse failure the stored string
            // stays.
            SharedPreferencesHelper.getInstance(AdUnionTool.getAdTool().getContext()).putString(replaceKey, "");
        } catch(Exception e) {
        }
    }
}
