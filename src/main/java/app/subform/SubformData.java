/*
 * Serializable base for subform results; by default the title is empty and there is no image.
 */
package app.subform;

import java.io.Serializable;

public class SubformData implements Serializable {

    public CharSequence getTitle(){
        return "";
    }

    public String getImageId(){
        return null;
    }
}
