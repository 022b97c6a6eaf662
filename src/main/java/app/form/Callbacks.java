package app.form;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.TriggerConditionalField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Bookkeeping of conditional fields for FormView. The map holds, for each dependent field that is
 * shown, the triggers that show it: the trigger field's id (section) and the chosen option's id
 * (field). A dependent stays shown while at least one trigger remains.
 */
final class Callbacks {

    private static final Gson GSON = new Gson();

    private Callbacks() {
    }

    /** Records that choosing field in source shows the dependent field shown. */
    static void addTrigger(HashMap<GenericField, ArrayList<TriggerConditionalField>> map,
                           GenericField shown, GenericField source, GenericField field) {
        if (shown == null || source == null || field == null) {
            return;
        }
        ArrayList<TriggerConditionalField> triggers = map.get(findKey(map, shown));
        if (triggers == null) {
            triggers = new ArrayList<>();
            map.put(shown, triggers);
        }
        if (indexOf(triggers, source.getId(), field.getId()) < 0) {
            JsonObject json = new JsonObject();
            json.addProperty("section", source.getId());
            json.addProperty("field", field.getId());
            triggers.add(GSON.fromJson(json, TriggerConditionalField.class));
        }
    }

    /** The dependent field shown by choosing field in trigger, or null. */
    static GenericField findTrigger(HashMap<GenericField, ArrayList<TriggerConditionalField>> map,
                                    GenericField trigger, GenericField field) {
        if (trigger == null || field == null) {
            return null;
        }
        for (Map.Entry<GenericField, ArrayList<TriggerConditionalField>> entry : map.entrySet()) {
            if (indexOf(entry.getValue(), trigger.getId(), field.getId()) >= 0) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Drops the trigger (trigger, field) of dependent. True when it was recorded and no other
     * trigger keeps the dependent shown, so the dependent must be hidden.
     */
    static boolean isTriggerActive(HashMap<GenericField, ArrayList<TriggerConditionalField>> map,
                                   GenericField dependent, GenericField trigger, GenericField field) {
        if (trigger == null || field == null) {
            return false;
        }
        return isTriggerActive(map, dependent, trigger.getId(), field.getId());
    }

    /** As above, with the trigger's and the option's ids. */
    static boolean isTriggerActive(HashMap<GenericField, ArrayList<TriggerConditionalField>> map,
                                   GenericField dependent, String section, String field) {
        ArrayList<TriggerConditionalField> triggers = map.get(findKey(map, dependent));
        if (triggers == null) {
            return false;
        }
        int index = indexOf(triggers, section, field);
        if (index < 0) {
            return false;
        }
        triggers.remove(index);
        if (triggers.isEmpty()) {
            map.remove(findKey(map, dependent));
            return true;
        }
        return false;
    }

    /** Whether some trigger currently shows the field. */
    static boolean isShown(HashMap<GenericField, ArrayList<TriggerConditionalField>> map, GenericField field) {
        ArrayList<TriggerConditionalField> triggers = map.get(findKey(map, field));
        return triggers != null && !triggers.isEmpty();
    }

    /**
     * The dependents shown through trigger, each with a copy of its triggers that come from
     * trigger, so the caller may drop them while walking the result.
     */
    static HashMap<GenericField, ArrayList<TriggerConditionalField>> collectTriggers(
            HashMap<GenericField, ArrayList<TriggerConditionalField>> map,
            GenericField trigger, ArrayList<GenericField> fields) {
        HashMap<GenericField, ArrayList<TriggerConditionalField>> collected = new HashMap<>();
        if (trigger == null) {
            return collected;
        }
        for (Map.Entry<GenericField, ArrayList<TriggerConditionalField>> entry : map.entrySet()) {
            ArrayList<TriggerConditionalField> fromTrigger = new ArrayList<>();
            for (TriggerConditionalField cond : entry.getValue()) {
                if (equal(trigger.getId(), cond.getSection())) {
                    fromTrigger.add(cond);
                }
            }
            if (!fromTrigger.isEmpty()) {
                collected.put(entry.getKey(), fromTrigger);
            }
        }
        return collected;
    }

    /** The map's key for the field, matched by id, or the field itself. */
    private static GenericField findKey(HashMap<GenericField, ArrayList<TriggerConditionalField>> map,
                                        GenericField field) {
        if (field == null || map.containsKey(field)) {
            return field;
        }
        Iterator<GenericField> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            GenericField key = keys.next();
            if (equal(key.getId(), field.getId())) {
                return key;
            }
        }
        return field;
    }

    private static int indexOf(ArrayList<TriggerConditionalField> triggers, String section, String field) {
        for (int i = 0; i < triggers.size(); i++) {
            TriggerConditionalField cond = triggers.get(i);
            if (equal(cond.getSection(), section) && equal(cond.getField(), field)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
