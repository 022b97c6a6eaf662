/*
 * Base data source with defaults: a fixed name, always enabled and no items. joinWithSeparator
 * joins prefix, group and conditions with fixed pieces, choosing the first piece by whether the
 * prefix is empty.
 */
package app.model;

import com.valtevel.woworker.beans.BaseData;

import strings.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseDataSource implements Serializable {

    public String getName() {
        return StringDecoder.decode(-327857787571645L);
    }

    protected String joinWithSeparator(String prefix, String group, String conditions) {
        return (prefix.isEmpty() ? prefix + StringDecoder.decode(-327862082538941L) :
                prefix + StringDecoder.decode(-327870672473533L)) + group
                + StringDecoder.decode(-327883557375421L) + conditions;
    }

    public boolean isEnabled() {
        return true;
    }

    public ArrayList<BaseData> createItems() {
        return new ArrayList<>();
    }
}
