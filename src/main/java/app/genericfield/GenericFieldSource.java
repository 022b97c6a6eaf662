/*
 * Describes one source of generic form fields: its field type, label, hint, required flag and URL,
 * plus lookup of a field in a list, option lists, setting answers, copying, and filling fields
 * from a body object.
 */
package app.genericfield;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.ArrayList;

public interface GenericFieldSource {
    <T>Class<T> getFieldType();
    GenericField findField(GenericField field, ArrayList<GenericField> fields);
    GenericFieldSource copy();
    String getLabel();
    String getHint();
    boolean isRequired();
    String getUrl();
    void setAnswers(ArrayList<GenericFieldAnswer> answers);
    ArrayList<GenericField> getFieldOptions(GenericField field);
    ArrayList<GenericField> fillFields(Object body, ArrayList<GenericField> fields);
}
