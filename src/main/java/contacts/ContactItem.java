package contacts;

import java.io.Serializable;

/**
 * A person a shared item goes to: an id and a display name.
 */
public class ContactItem implements Serializable {

    private final String id;
    private final String name;

    public ContactItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
