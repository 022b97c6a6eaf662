/*
 * Maps integer field-type codes to one prebuilt FormField instance per code, all created when the
 * factory is constructed and sharing the same Context, FieldCallback and FieldContainer.
 * getHandler looks up the instance for a GenericField's type, then re-aliases it and binds the
 * field to it before returning it. Each call for a given type therefore reuses and rebinds one
 * shared object.
 */
package app.form;

import android.content.Context;

import com.valtevel.woworker.beans.GenericField;

import java.util.HashMap;

import app.form.calc.CalculatedField;
import app.form.field.CalendarLinkField;
import app.form.field.DocumentField;
import app.form.field.ImageListField;
import field.ListField;
import field.LocationField;
import app.form.field.NumberField;
import app.form.field.NumericFieldView;
import app.form.field.OptionsFieldView;
import app.form.field.PlaceholderTextField;
import app.form.field.ProductListField;
import app.form.field.ProductSelectField;
import field.RatingField;
import field.SignatureField;
import app.form.field.TextAreaField;
import app.form.field.TextFormField;
import app.form.field.TimePickerField;
import app.form.field.VideoField;
import app.subform.SubformFieldView;

public class FieldHandlerFactory {
    /**
     * Keyed by type code: 0 through 14 plus 996, 997, 998 and 999 are registered, each with its
     * own instance.
     */
    private HashMap<Integer, FormField> handlers;
    private Context context;

    public FieldHandlerFactory(Context context, FieldCallback delegate,
                               FieldContainer container) {
        this.context = context;
        // The context field must be assigned before this call, because registerHandlers passes it
        // to every handler it constructs; with the order swapped, each handler would receive null.
        registerHandlers(delegate, container);
    }

    private void registerHandlers(FieldCallback delegate, FieldContainer container) {
        // A new map is created on each call, so calling this again replaces every earlier
        // registration instead of adding to it.
        handlers = new HashMap<>();
        handlers.put(0, new TextFormField(context, delegate, container));
        handlers.put(1, new TextAreaField(context, delegate, container));
        handlers.put(2,
                new ImageListField(context, delegate, container));
        handlers.put(3, new DocumentField(context, delegate, container));
        handlers.put(4, new VideoField(context, delegate, container));
        handlers.put(5, new NumericFieldView(context, delegate, container));
        handlers.put(6, new ListField(context, delegate, container));
        handlers.put(7, new LocationField(context, delegate, container));
        handlers.put(8,
                new SignatureField(context, delegate, container));
        handlers.put(9, new RatingField(context, delegate, container));
        handlers.put(10, new NumberField(context, delegate, container));
        handlers.put(11,
                new ProductSelectField(context, delegate, container));
        handlers.put(12,
                new CalculatedField(context, delegate, container));
        handlers.put(13,
                new CalendarLinkField(context, delegate, container));
        handlers.put(14, new TimePickerField(context, delegate, container));
        handlers.put(998,
                new OptionsFieldView(context, delegate, container));
        handlers.put(999,
                new PlaceholderTextField(context, delegate, container));
        handlers.put(997,
                new SubformFieldView(context, delegate, container));
        handlers.put(996,
                new ProductListField(context, delegate, container));
    }

    /**
     * Returns null for a type with no entry (for example 15) and skips the alias and bind steps in
     * that case; a null field argument throws when getType is read.
     */
    public FormField getHandler(GenericField field) {
        FormField handler = handlers.get(field.getType());
        if (handler != null) {
            // Every field of a type gets the same instance, so each call re-aliases and rebinds
            // it; a reference kept from an earlier call then reflects the most recently bound
            // field.
            handler.regenerateAlias();
            handler.bind(field);
        }
        return handler;
    }
}
