/*
 * Holds one section of records as Gson parses it: its id, name, image URL and record list. The
 * string fields take defaults from StringDecoder when their keys are missing.
 */
package app.model3;

import com.valtevel.woworker.beans.Record;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

/**
 * Bean that's containing a section of records
 */
public class RecordSection extends ServiceResponse {

    @SerializedName("id")
    private String sectionId = StringDecoder.decode( -566322961780157L );
    @SerializedName("name")
    private String sectionName = StringDecoder.decode( -566327256747453L );
    @SerializedName("image")
    private String imageUrl = StringDecoder.decode( -566331551714749L );
    @SerializedName("records")
    private ArrayList<Record> records = new ArrayList<>();

    /**
     * Get the records
     *
     * @return the list of records
     */
    public ArrayList<Record> getRecords() {
        // Rebuilds the list when the reply carried a null "records", so callers can iterate it
        // without a null check.
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }
}
