/*
 * Renders Properties as a titled text block with one key per line. Keys come from propertyNames,
 * which also includes keys held only in the defaults, and each key is right-padded to 28
 * characters. Lines end with the system line separator, or "\n" when none is set.
 */
package app.text;

import java.util.Enumeration;
import java.util.Properties;

import logging.LogTarget;

/**
 * Convierte Properties a texto multilínea.
 */
public class PropertiesFormatter {

    private static final String className = LogTarget.class.getName();

    private static final String lineSeparator = System.getProperty("line.separator", "\n");

    public static String formatProperties(Properties props, String title) {
        StringBuffer propertiesBuffer = new StringBuffer();
        Enumeration<?> e = props.propertyNames();
        String line;
        propertiesBuffer.append(lineSeparator + "==============" + " " + title + " " + "==============" + lineSeparator);
        while (e.hasMoreElements()) {
            line = (String) e.nextElement();
            // get returns the value stored directly, including non-String values; for a key that
            // only exists in the defaults, get returns null and getProperty looks it up there.
            propertiesBuffer.append(padRight(line, 28, ' ') + ":  " + (props.get(line) != null ? props.get(line) : props.getProperty(line)) + lineSeparator);
        }
        propertiesBuffer.append("==========================================" + lineSeparator);
        return propertiesBuffer.toString();
    }


    /**
     * Pads on the right up to length, and longer strings come back unchanged; for example,
     * padRight("abc", 5, ' ') gives "abc  ". A null string throws NullPointerException.
     */
    public static String padRight(String string, int length, char padChar) {
        if (string.length() >= length) {
            return string;
        }
        StringBuffer buffer = new StringBuffer(length);
        buffer.append(string);
        for (int i = length - string.length(); --i >= 0; ) {
            buffer.append(padChar);
        }
        return buffer.toString();
    }

}
