package operations;

import android.text.TextUtils;

import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.List;

import app.form.FormField;

/**
 * Applies one operation of a calculated form field. The running value is combined, in order,
 * with the numeric answer of each field and then with the constant: "+" adds, "-" subtracts,
 * "*" multiplies and "/" divides (a zero divisor is skipped). Answers that are not numbers count
 * as 0 when adding or subtracting and are skipped otherwise. An unknown operator leaves the value
 * as it is.
 */
public class OperationCalculator {

    public OperationCalculator() {
    }

    public float calculate(String operator, List<FormField> fields, Float constant, float currentValue) {
        float value = currentValue;
        if (fields != null) {
            for (FormField field : fields) {
                value = apply(operator, value, readValue(field));
            }
        }
        if (constant != null) {
            value = apply(operator, value, constant);
        }
        return value;
    }

    private static float apply(String operator, float value, Float operand) {
        if (operator == null) {
            return value;
        }
        switch (operator.trim()) {
            case "+":
                return value + (operand == null ? 0f : operand);
            case "-":
                return value - (operand == null ? 0f : operand);
            case "*":
                return operand == null ? value : value * operand;
            case "/":
                return operand == null || operand == 0f ? value : value / operand;
            default:
                return value;
        }
    }

    /** The field's answer as a number, or null when it has none. */
    private static Float readValue(FormField field) {
        GenericFieldAnswer answer = field.getAnswer();
        if (answer == null || TextUtils.isEmpty(answer.getValue())) {
            return null;
        }
        try {
            return Float.parseFloat(answer.getValue().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
