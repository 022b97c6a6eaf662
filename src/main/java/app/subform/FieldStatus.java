/*
 * Immutable pair of a message and a validity flag, both set at construction and only read after
 * that.
 */
package app.subform;

public class FieldStatus {

    private final String message;
    private final boolean valid;

    public FieldStatus(String message, boolean valid){
        this.message=message;
        this.valid=valid;
    }

    public String getMessage(){
        return message;
    }

    public boolean isValid() {
        return valid;
    }
}
