package api.parser;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import java.util.Locale;
import org.xml.sax.XMLReader;

/**
 * Handles the list and strike-through tags that Html.fromHtml leaves out: list items start on a
 * new line with a bullet, and strike, s and del text is struck through.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private int strikeStart = -1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase(Locale.ROOT);
        if (name.equals("ul") || name.equals("ol")) {
            newLine(output);
        } else if (name.equals("li")) {
            newLine(output);
            if (opening) {
                output.append("\u2022 ");
            }
        } else if (name.equals("strike") || name.equals("s") || name.equals("del")) {
            if (opening) {
                strikeStart = output.length();
            } else if (strikeStart >= 0 && strikeStart < output.length()) {
                output.setSpan(new StrikethroughSpan(), strikeStart, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strikeStart = -1;
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
