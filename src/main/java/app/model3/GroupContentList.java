/*
 * Holds a list of group contents and always returns a non-null list, even after a null has been
 * set.
 */
package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.GroupContentHome;

import java.util.ArrayList;

public class GroupContentList extends ServiceResponse {

    /**
     *  Service response properties
     */

    private ArrayList<GroupContentHome> groupContents;

    /**
     *  Constructor
     */

    public GroupContentList() {
        groupContents = new ArrayList<>();
    }

    /**
     *  Getters and setters
     */

    public ArrayList<GroupContentHome> getGroupContents() {
        // Covers a null stored through setGroupContents or read from the reply.
        if(groupContents == null) {
            groupContents = new ArrayList<>();
        }
        return groupContents;
    }

    public void setGroupContents(ArrayList<GroupContentHome> groupContents) {
        this.groupContents = groupContents;
    }
}
