/*
 * Contract for fetching options remotely; setView must come before load so results have a
 * receiver.
 */
package formfield;

import app.genericfield.GenericFieldSource;

public interface FieldLoader {
    void setView(FieldPresenter view);
    void load(GenericFieldSource service);
}
