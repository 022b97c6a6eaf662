package com.valtevel.woworker.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Patterns;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import app.model3.UserIdentity;
import app.subform.FieldStatus;
import autoplay.AutoplayState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.DocumentProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * App-wide helpers: the company colours, text templates, HTML clean-up, hashes and view tints.
 */
public final class AppUtils {

    /** Colour of the company, set from its "#RRGGBB" colour when a session loads. */
    public static int primaryColor = 0xFF1E88E5;
    /** Same company colour, as read by older screens. */
    public static int mainColor = 0xFF1E88E5;
    /** Same company colour, as read by older screens. */
    public static int colorPrimary = 0xFF1E88E5;
    /** Same company colour, as read by older screens. */
    public static int color = 0xFF1E88E5;
    /** Same company colour, as read by older screens. */
    public static int themeColor = 0xFF1E88E5;
    /** Second company colour (headers). */
    public static int colorSecondary = 0xFF1565C0;
    /** Third company colour (widgets). */
    public static int colorTertiary = 0xFFFF8F00;
    /** Accent colour: titles and highlights, distinct from the primary colour. */
    public static int accentColor = 0xFFFF8F00;
    /** Accent colour, as read by older screens. */
    public static int colorAccent = 0xFFFF8F00;
    /** Accent colour used by the tickets screens. */
    public static int ACCENT_COLOR = 0xFFFF8F00;
    /** Default colour of buttons and popup options. */
    public static int defaultColor = 0xFF1E88E5;
    /** Default colour of buttons and banners. */
    public static int DEFAULT_COLOR = 0xFF1E88E5;
    /** Default colour of form views. */
    public static int DEFAULT_VIEW_COLOR = 0xFF1E88E5;
    /** Colour of the favourite option. */
    public static int FAVOURITE_ICON = 0xFFFF8F00;
    /** Colour of the skills section. */
    public static int SKILLS = 0xFF1E88E5;
    /** Colour of the back arrow of toolbars. */
    public static int backIcon = 0xFFFFFFFF;
    /** Colour of toolbar icons. */
    public static int colorToolbarIcon = 0xFFFFFFFF;
    /** Colour of toolbar icons, as read by older screens. */
    public static int toolbarIconColor = 0xFFFFFFFF;
    /** Colour of icons drawn on the company colour. */
    public static int iconColor = 0xFFFFFFFF;
    /** Plain white. */
    public static int colorWhite = 0xFFFFFFFF;
    /** Colour of dialog buttons. */
    public static int dialogStyle = 0xFF1E88E5;
    /** Background of selected text and search matches. */
    public static int highlightColor = 0x661E88E5;
    /** Colour of labels: dark text on light backgrounds. */
    public static int labelColor = 0xFF212121;
    /** Colour of links. */
    public static int linkColor = 0xFF1E88E5;
    /** Colour of selected items. */
    public static int selectedColor = 0xFF1E88E5;
    /** Colour of the status bar. */
    public static int statusBarColor = 0xFF1565C0;
    /** Colour of pull-to-refresh spinners. */
    public static int refreshColor = 0xFF1E88E5;
    /** Colours of pull-to-refresh spinners. */
    public static int[] refreshColors = {0xFF1E88E5, 0xFF1565C0, 0xFFFF8F00};

    private static final Pattern URL_PATTERN = Pattern.compile("(https?://[^\\s<>\"']+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+)\\$[sd]|%[sd]|\\{(\\d+)\\}");

    private AppUtils() {
    }

    // ---- colours ----

    /** Sets the company colours from its three "#RRGGBB" colours; unparsable ones keep their value. */
    public static void setThemeColors(String mainColor, String secondColor, String thirdColor) {
        Integer main = parseColor(mainColor);
        Integer second = parseColor(secondColor);
        Integer third = parseColor(thirdColor);
        if (main != null) {
            int c = main;
            primaryColor = c;
            AppUtils.mainColor = c;
            colorPrimary = c;
            color = c;
            themeColor = c;
            defaultColor = c;
            DEFAULT_COLOR = c;
            DEFAULT_VIEW_COLOR = c;
            SKILLS = c;
            dialogStyle = c;
            linkColor = c;
            selectedColor = c;
            refreshColor = c;
            highlightColor = (c & 0x00FFFFFF) | 0x66000000;
        }
        if (second != null) {
            colorSecondary = second;
            statusBarColor = second;
        }
        if (third != null) {
            colorTertiary = third;
            accentColor = third;
            colorAccent = third;
            ACCENT_COLOR = third;
            FAVOURITE_ICON = third;
        }
        refreshColors = new int[]{primaryColor, colorSecondary, accentColor};
    }

    private static Integer parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        if (!text.startsWith("#")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- text templates ----

    /**
     * Fills a template's placeholders ("%s", "%1$s", "{0}") with the values, in order.
     */
    public static String formatText(String template, String... values) {
        if (template == null) {
            return "";
        }
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer out = new StringBuffer();
        int next = 0;
        while (m.find()) {
            int index;
            if (m.group(1) != null) {
                index = Integer.parseInt(m.group(1)) - 1;
            } else if (m.group(2) != null) {
                index = Integer.parseInt(m.group(2));
            } else {
                index = next++;
            }
            String value = values != null && index >= 0 && index < values.length ? values[index] : m.group();
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Fills a template with one name, shown in bold. */
    public static Spannable formatSingle(String template, String name) {
        return boldValues(template, name);
    }

    /** Fills a template with two names, each shown in bold. */
    public static Spannable formatDouble(String template, String first, String second) {
        return boldValues(template, first, second);
    }

    private static Spannable boldValues(String template, String... values) {
        String text = formatText(template, values);
        SpannableString result = new SpannableString(text);
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            int start = text.indexOf(value);
            if (start >= 0) {
                result.setSpan(new StyleSpan(Typeface.BOLD), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** Fills a message with the user's full name and the company name. */
    public static String formatMessageWithNames(String template, String fullName, String companyName) {
        return formatText(template, fullName, companyName);
    }

    /** Picks the text for none, one or many and fills in the count. */
    public static String formatCount(String none, String one, String many, int count) {
        String template = count == 0 ? none : count == 1 ? one : many;
        return formatText(template, String.valueOf(count));
    }

    /** Formats a number of seconds as hours and minutes, "HH:mm". */
    public static String formatDuration(long seconds) {
        long minutes = Math.max(0L, seconds) / 60L;
        return String.format(Locale.US, "%02d:%02d", minutes / 60L, minutes % 60L);
    }

    /** Formats seconds since midnight as "HH:mm". */
    public static String formatTime(long secondsOfDay) {
        long minutes = Math.max(0L, secondsOfDay) / 60L;
        return formatTime((int) ((minutes / 60L) % 24L), (int) (minutes % 60L));
    }

    /** Formats an hour and a minute as "HH:mm". */
    public static String formatTime(int hour, int minute) {
        return twoDigits(hour) + ":" + twoDigits(minute);
    }

    /** Pads a number to two digits: 7 gives "07". */
    public static String twoDigits(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Formats a hashtag as a search term: "#", then the tag in lower case without accents. */
    public static String formatTag(String tag) {
        if (tag == null) {
            return "";
        }
        String text = normalizeText(tag.trim()).toLowerCase(Locale.ROOT);
        return text.startsWith("#") ? text : "#" + text;
    }

    /** Removes accents and other combining marks from a text; null gives "". */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }

    /** Returns the initials of the first two words of a name, in upper case. */
    public static String getInitials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder initials = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && initials.length() < 2) {
                initials.appendCodePoint(word.codePointAt(0));
            }
        }
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    /** Formats a size in bytes (as text) in megabytes with two decimals; bad input gives "0.00". */
    public static String toMegabytes(String bytes) {
        double value = 0d;
        try {
            value = Double.parseDouble(bytes.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // keeps 0
        }
        return String.format(Locale.getDefault(), "%.2f", value / (1024d * 1024d));
    }

    // ---- HTML and spans ----

    /** Removes scripts, styles and comments from HTML. */
    public static String cleanHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?s)<!--.*?-->", "");
    }

    /** Turns paragraph and list tags into line breaks that Html.fromHtml keeps compact. */
    public static String fixHtmlTags(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<p[^>]*>", "")
                .replaceAll("(?i)</p>", "<br>")
                .replaceAll("(?i)<li[^>]*>", "&#8226; ")
                .replaceAll("(?i)</li>", "<br>")
                .replaceAll("(?i)</?(ul|ol)[^>]*>", "");
    }

    /** Collapses runs of line breaks and strips breaks at the end of HTML. */
    public static String formatHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)(<br\\s*/?>\\s*){3,}", "<br><br>")
                .replaceAll("(?i)(<br\\s*/?>\\s*)+$", "")
                .trim();
    }

    /** Normalizes HTML: non-breaking spaces as spaces, and "\n" as line breaks. */
    public static String normalizeHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("&nbsp;", " ").replace("\r\n", "\n").replace("\n", "<br>");
    }

    /** Removes scripts, styles, comments and inline event handlers from HTML. */
    public static String sanitizeHtml(String html) {
        return cleanHtml(html).replaceAll("(?i)\\son\\w+\\s*=\\s*(\"[^\"]*\"|'[^']*')", "");
    }

    /** Makes text ready for Html.fromHtml: plain text gets its line breaks as tags. */
    public static String toHtmlText(String text) {
        if (text == null) {
            return "";
        }
        if (text.contains("<")) {
            return fixHtmlTags(text);
        }
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    /** Removes "&nbsp;" and zero-width characters from a text. */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&nbsp;", " ").replaceAll("[\\u200B\\u200C\\u200D\\uFEFF]", "");
    }

    /** Replaces non-breaking spaces in spanned text and trims it, keeping its spans. */
    public static CharSequence cleanText(Spanned text) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            if (builder.charAt(i) == '\u00A0') {
                builder.replace(i, i + 1, " ");
            }
        }
        return trimSpanned(builder);
    }

    /** Removes white space, line breaks included, from both ends of spanned text. */
    public static CharSequence trimSpanned(Spanned text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** Turns HTML into plain text. */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        return trimSpanned(android.text.Html.fromHtml(html)).toString();
    }

    /** Returns a text whose web addresses, e-mails and phone numbers are links. */
    public static CharSequence toLinkedText(String text) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Linkify.addLinks(result, Linkify.ALL);
        return result;
    }

    /** Wraps a text in a SpannableString. */
    public static SpannableString toSpannable(CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }

    /** Joins field messages one per line; invalid ones in red. */
    public static CharSequence buildStyledText(List<FieldStatus> fields) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (fields == null) {
            return builder;
        }
        for (FieldStatus field : fields) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            int start = builder.length();
            builder.append(field.getMessage() == null ? "" : field.getMessage());
            if (!field.isValid()) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** Returns the web addresses found in a text, in order. */
    public static ArrayList<String> extractUrls(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher m = URL_PATTERN.matcher(text);
        while (m.find()) {
            urls.add(m.group(1));
        }
        return urls;
    }

    // ---- files and URLs ----

    /** Returns the lower-case extension of a path or URL, without the dot; "" if none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Returns the last path segment of a URL, without its query. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Returns the kind of a media URL: "image", "video", "audio" or "file". */
    public static String getFileType(String url) {
        String extension = getExtension(url);
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp": case "heic":
                return "image";
            case "mp4": case "mov": case "m4v": case "3gp": case "webm": case "mkv":
                return "video";
            case "mp3": case "m4a": case "aac": case "wav": case "ogg":
                return "audio";
            default:
                return "file";
        }
    }

    /** Tells whether a URL points at an image file. */
    public static boolean isImageUrl(String url) {
        return "image".equals(getFileType(url));
    }

    /** Returns a document URL as the form lists it: trimmed, without its query; null gives "". */
    public static String getFullUrl(String url) {
        if (url == null) {
            return "";
        }
        String text = url.trim();
        int cut = text.indexOf('?');
        return cut < 0 ? text : text.substring(0, cut);
    }

    /** Adds the company id to a media URL, as a query parameter. */
    public static String buildMediaUrl(String url, String companyId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(companyId)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "company_id=" + android.net.Uri.encode(companyId);
    }

    /** Returns the key a profile document is cached under: its container, "/", its file name. */
    public static String getDocumentLink(DocumentProfile document) {
        if (document == null) {
            return "";
        }
        String container = document.getContainer() == null ? "" : document.getContainer();
        String fileName = document.getFileName() == null ? "" : document.getFileName();
        return container.isEmpty() ? fileName : container + "/" + fileName;
    }

    /** Returns the free space of the app's storage in megabytes. */
    public static float getStoragePercent() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() / (1024f * 1024f);
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    // ---- hashes and encodings ----

    /** Returns the SHA-256 digest of a text, as 64 lower-case hex digits. */
    public static String hash(String text) {
        byte[] digest = sha256(text);
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /** Returns the SHA-256 digest of a text in Base64, as the server sends it back to compare. */
    public static String computeHash(String text) {
        return Base64.encodeToString(sha256(text), Base64.NO_WRAP);
    }

    /** Encodes a text as Base64 of its UTF-8 bytes, without line breaks. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static byte[] sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the claims of a JWT's payload (its second, Base64 URL part); a bad token gives empty claims. */
    public static UserIdentity parseIdentity(String idToken) {
        Gson gson = new Gson();
        if (idToken != null) {
            String[] parts = idToken.split("\\.");
            if (parts.length >= 2) {
                try {
                    byte[] json = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    UserIdentity identity = gson.fromJson(new String(json, StandardCharsets.UTF_8), UserIdentity.class);
                    if (identity != null) {
                        return identity;
                    }
                } catch (RuntimeException e) {
                    // falls through to empty claims
                }
            }
        }
        return gson.fromJson("{}", UserIdentity.class);
    }

    // ---- validation and flags ----

    /** Tells whether a text is a well-formed e-mail address. */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Tells whether an e-mail's domain is in a comma, semicolon or space separated list of domains. */
    public static boolean isAllowedDomain(String email, String domains) {
        if (email == null || TextUtils.isEmpty(domains)) {
            return false;
        }
        int at = email.lastIndexOf('@');
        String domain = (at < 0 ? email : email.substring(at + 1)).trim().toLowerCase(Locale.ROOT);
        for (String allowed : domains.split("[,;\\s]+")) {
            String item = allowed.trim().toLowerCase(Locale.ROOT);
            if (item.startsWith("@")) {
                item = item.substring(1);
            }
            if (!item.isEmpty() && domain.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /** Tells whether a password matches a policy given as a regular expression; no policy accepts any. */
    public static boolean isPasswordValid(String policy, String password) {
        if (TextUtils.isEmpty(policy)) {
            return true;
        }
        try {
            return password != null && Pattern.compile(policy).matcher(password).matches();
        } catch (PatternSyntaxException e) {
            return true;
        }
    }

    /** Reads an int flag of the server: any value but 0 is true. */
    public static boolean intToBoolean(int value) {
        return value != 0;
    }

    /** Returns a flag as it is. */
    public static boolean isTrue(boolean value) {
        return value;
    }

    /** Returns the value, or the default when it is null. */
    public static int nullToDefault(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** Reads a stored autoplay setting: a state name or ordinal; anything else is AUTO. */
    public static AutoplayState parseAutoplayState(String value) {
        if (!TextUtils.isEmpty(value)) {
            String text = value.trim();
            for (AutoplayState state : AutoplayState.values()) {
                if (state.name().equalsIgnoreCase(text) || String.valueOf(state.ordinal()).equals(text)) {
                    return state;
                }
            }
        }
        return AutoplayState.AUTOPLAY_STATE_AUTO;
    }

    // ---- sizes ----

    /** Returns the height that keeps a ratio for a width: 1600 at 16:9 gives 900. */
    public static int getHeightForRatio(int width, int ratioWidth, int ratioHeight) {
        if (ratioWidth == 0) {
            return 0;
        }
        return Math.round(width * (float) ratioHeight / ratioWidth);
    }

    /** Returns the height of a 16:9 banner as wide as the screen. */
    public static float getBannerHeight(int screenWidth) {
        return screenWidth * 9f / 16f;
    }

    // ---- weekdays ----

    /** Converts a day 1..7 (Monday first) to a Calendar day of the week. */
    public static int toWeekday(int dayIndex) {
        return dayIndex % 7 + 1;
    }

    /** Returns the key of a Calendar day of the week: "monday" to "sunday". */
    public static String toWeekdayKey(int calendarDay) {
        int iso = calendarDay == Calendar.SUNDAY ? 7 : calendarDay - 1;
        if (iso < 1 || iso > 7) {
            return "";
        }
        return DayOfWeek.of(iso).name().toLowerCase(Locale.ROOT);
    }

    // ---- areas and categories ----

    /** Returns the area of the company's home, with the company's home icon. */
    public static CompanyArea createHomeArea(String homeIcon) {
        CompanyArea area = newArea(-7);
        area.setIcon(homeIcon);
        return area;
    }

    /** Returns the area of the social wall. */
    public static CompanyArea getSocialArea() {
        return newArea(-7);
    }

    /** Returns the area of the company wall. */
    public static CompanyArea createWallArea() {
        return newArea(-2);
    }

    /** Returns the area listing the groups. */
    public static CompanyArea createGroupsArea() {
        return newArea(-5);
    }

    /** Returns the area of the chats. */
    public static CompanyArea createChatArea() {
        return newArea(-8);
    }

    /** Returns the area of the messenger session: the chats. */
    public static CompanyArea getSession() {
        return createChatArea();
    }

    /** Returns the area of the events. */
    public static CompanyArea createEventsArea() {
        return newArea(-6);
    }

    /** Returns the area of the surveys. */
    public static CompanyArea createSurveysArea() {
        return newArea(-9);
    }

    /** Returns the area of posts without a group (group id 0). */
    public static CompanyArea getDefaultArea() {
        return newArea(0);
    }

    private static CompanyArea newArea(int id) {
        CompanyArea area = new CompanyArea();
        area.setId(String.valueOf(id));
        area.setType(String.valueOf(id));
        area.setName("");
        area.setCategories(new ArrayList<>());
        return area;
    }

    /** Returns the category of posts without a group. */
    public static Category getDefaultCategory() {
        return newCategory(0, 0);
    }

    /** Returns the default category of polls: the company wall's page (area -2), type 3 (wall). */
    public static Category getDefaultPoll() {
        return newCategory(-2, 3);
    }

    /** Returns the default category of offers: the groups' page (area -5), the area list. */
    public static Category getDefaultOffers() {
        return newCategory(-5, -5);
    }

    /** Returns the default category of the blog: the chats' page (area -8), the area list. */
    public static Category getDefaultBlog() {
        return newCategory(-8, -8);
    }

    /** Returns the category of the magazine: the home's page (area -7), type 3 (wall). */
    public static Category getMagazine() {
        return newCategory(-7, 3);
    }

    /** Returns the default category of surveys. */
    public static Category getDefaultSurvey() {
        return newCategory(-9, -9);
    }

    /** Returns the default category of self-service books. */
    public static Category getDefaultSelfBook() {
        return newCategory(-10, -10);
    }

    private static Category newCategory(int id, int type) {
        Category category = new Category();
        category.setId(String.valueOf(id));
        category.setType(type);
        category.setName("");
        category.setCreateEnabled(1);
        category.setInteractiveEnabled(1);
        return category;
    }

    /** Returns the categories the user can publish in. */
    public static List<Category> getVisibleCategories(List<Category> categories) {
        List<Category> visible = new ArrayList<>();
        if (categories != null) {
            for (Category category : categories) {
                if (category != null && category.isCreateEnabled()) {
                    visible.add(category);
                }
            }
        }
        return visible;
    }

    /** Returns the name of a category type, as the detail screens receive it. */
    public static String getCategoryName(boolean plural, int categoryType) {
        return (plural ? "categories_" : "category_") + categoryType;
    }

    /** Tells whether posts of a category type are news: shareable by URL, not written by users. */
    public static boolean isNewsCategory(int categoryType) {
        return categoryType == 1 || categoryType == 2;
    }

    /** Returns the banner asking for the storage permission (type -2). */
    public static Banner createStorageBanner() {
        return newBanner(-2);
    }

    /** Returns the banner asking to leave battery optimisation (type -1). */
    public static Banner createBatteryBanner() {
        return newBanner(-1);
    }

    private static Banner newBanner(int type) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(type));
        json.addProperty("type", type);
        return new Gson().fromJson(json, Banner.class);
    }

    // ---- view tints ----

    /** Tints an edit text's underline and cursor handles with the company colour. */
    public static void styleEditText(EditText editText) {
        styleEditText(editText, primaryColor);
    }

    /** Tints an edit text's underline with a colour. */
    public static void styleEditText(EditText editText, int tint) {
        if (editText == null) {
            return;
        }
        Drawable background = editText.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
        }
        editText.setHighlightColor((tint & 0x00FFFFFF) | 0x66000000);
    }

    /** Tints a spinner's arrow with the company colour. */
    public static void styleSpinner(Spinner spinner) {
        if (spinner == null) {
            return;
        }
        Drawable background = spinner.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /** Tints a check box with the company colour. */
    public static void tintCheckBox(CompoundButton checkBox) {
        tintCheckBox(checkBox, primaryColor);
    }

    /** Tints a check box with a colour. */
    public static void tintCheckBox(CompoundButton checkBox, int tint) {
        if (checkBox != null) {
            checkBox.setButtonTintList(ColorStateList.valueOf(tint));
        }
    }

    /** Tints a check box or switch grey when off and in a colour when checked. */
    public static void tintCompoundButton(CompoundButton button, int uncheckedColor, int checkedColor) {
        if (button == null) {
            return;
        }
        ColorStateList states = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{checkedColor, uncheckedColor});
        button.setButtonTintList(states);
    }

    /** Tints a switch's thumb and track with a colour. */
    public static void tintSwitch(CompoundButton switchView, int tint) {
        if (switchView == null) {
            return;
        }
        if (switchView instanceof android.widget.Switch) {
            android.widget.Switch s = (android.widget.Switch) switchView;
            s.setThumbTintList(ColorStateList.valueOf(tint));
            s.setTrackTintList(ColorStateList.valueOf((tint & 0x00FFFFFF) | 0x66000000));
        } else if (switchView instanceof androidx.appcompat.widget.SwitchCompat) {
            androidx.appcompat.widget.SwitchCompat s = (androidx.appcompat.widget.SwitchCompat) switchView;
            s.setThumbTintList(ColorStateList.valueOf(tint));
            s.setTrackTintList(ColorStateList.valueOf((tint & 0x00FFFFFF) | 0x66000000));
        } else {
            switchView.setButtonTintList(ColorStateList.valueOf(tint));
        }
    }
}
