/*
 * Parses a small subset of XML by hand and reports it to an ElementHandler as element starts,
 * attributes and text. The entities &lt; and &gt; are decoded first, the text is split at every
 * '<', and each piece, holding one tag and the text after it, is classified by its shape. End tags
 * are never reported and nesting is not tracked, so a handler sees a flat sequence of calls in
 * document order.
 */
package unnamed;

import java.util.StringTokenizer;

public final class XmlParser {
    /**
     * Set at the start of each parse and read by every helper; it is shared, so parses must not
     * overlap.
     */
    private static ElementHandler handler;

    public static void parse(String text, ElementHandler h) {
        XmlParser.handler = h;

        StringBuffer output = new StringBuffer();

        // Only &lt; and &gt; are decoded, before splitting, and any other '&' is dropped from the
        // output.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any other entity loses only its '&'; for example "&amp;" becomes "amp;".
            if (c == '&') {
                if (text.startsWith("&lt;", i)) {
                    output.append('<');
                    // Skipping three here, plus the loop's own increment, moves past the
                    // four-character entity.
                    i = i + 3;
                } else if (text.startsWith("&gt;", i)) {
                    output.append('>');
                    i = i + 3;
                }
            } else {
                output.append(c);
            }
        }
        String parsed = output.toString();
        // For example "<a x=\"1\">hi</a>" yields "a x=\"1\">hi" and "/a>"; pieces starting with
        // '?', such as a declaration, are skipped.
        StringTokenizer st = new StringTokenizer(parsed, "<");
        while (st.hasMoreTokens()) {
            String element = st.nextToken();
            if (!element.startsWith("?")) {
                parseElement(element);
            }
        }
    }

    private static void parseElement(String e) {
        StringTokenizer st = new StringTokenizer(e);
        // Several whitespace-separated tokens mean either attributes (an '=' is present) or an
        // element name followed by text. A closing tag, with any text after it, is ignored below.
        if (st.countTokens() > 1 && !e.startsWith("/")) {
            if (hasEquals(e)) {
                parseAttributes(e);
                return;
            }
            if (e.indexOf(">") != -1) {
                // Splitting at '>' separates the name from the text, e.g. "b>two words" reports
                // element "b" and text "two words".
                st = new StringTokenizer(e, ">");
                handler.startElement(st.nextToken());
            }
            // Without a '>', the whitespace tokens are joined with no spaces and reported as text
            // with no element started, e.g. "a b" gives characters("ab").
            String characters = "";
            while (st.hasMoreTokens()) {
                characters = characters + st.nextToken();
            }
            handler.characters(characters);
            return;
        } else if (e.endsWith(">")) {
            // Self-closing "br/>" reports element "br", "item>" reports "item", and end tags such
            // as "/a>" report nothing.
            if (e.endsWith("/>")) {
                handler.startElement(e.substring(0, e.length() - 2));
            } else if (e.endsWith(">") && !e.startsWith("/")) {
                handler.startElement(e.substring(0, e.length() - 1));
            }
        } else if (!e.startsWith("/")) {
            // A single token without a trailing '>' is a name followed by text, e.g. "name>text";
            // a piece with no '>' at all is reported whole as an element name.
            st = new StringTokenizer(e, ">");
            handler.startElement(st.nextToken());
            if (st.hasMoreTokens()) {
                handler.characters(st.nextToken());
            }
        }
    }

    /**
     * Example: 'img src="a b.png" x="5">cap' reports element "img". The tokens 'src="a' and
     * 'b.png"' are then rejoined into one pair, giving attribute src = "a b.png", and x = "5"
     * follows. Last comes the text "cap".
     */
    private static void parseAttributes(String e) {
        int pos = e.indexOf('>');
        if (pos == -1) {
            return;
        }
        String tmp = e.substring(0, pos);
        // Text after the '>' is reported after all attributes; it is null when the '>' ends the
        // piece.
        String text = (pos + 1 < e.length()) ? e.substring(pos + 1) : null;
        String buffer = "";

        StringTokenizer st = new StringTokenizer(tmp);
        handler.startElement(st.nextToken());

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            buffer = buffer + token;
            // Tokens are rejoined with a space until the buffer holds '=' and exactly two quotes,
            // so quoted values may contain spaces.
            if (isAttributePair(buffer)) {
                StringTokenizer stNested = new StringTokenizer(buffer, "=");
                // A value that itself contains '=' splits into more than two parts, and that
                // attribute is dropped.
                if (stNested.countTokens() == 2) {
                    String name = stNested.nextToken();
                    String value = stNested.nextToken();
                    int p = value.indexOf(">");
                    if (p != -1 && p != value.length() - 1) {
                        String nestedText = value.substring(p + 1);
                        handler.characters(nestedText);
                    }
                    int startQ = value.indexOf("\"");
                    if (startQ > -1) {
                        // Keeps the text between the first quote and the last character, e.g.
                        // "\"5\"" gives "5".
                        value = value.substring(value.indexOf("\"") + 1, value.length() - 1);
                    }
                    // Each cut applies only when the mark occurs after position 0.
                    value = substringBefore(value, "\"");
                    value = substringBefore(value, ">");
                    value = substringBefore(value, "/>");
                    handler.attribute(name, value);
                }
                buffer = "";
            } else {
                buffer = buffer + " ";
            }
        }
        if (text != null) {
            handler.characters(text);
        }
    }

    private static boolean isAttributePair(String value) {
        int doubleQuoteCount = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\"') {
                doubleQuoteCount++;
            }
        }
        if (hasEquals(value) && doubleQuoteCount == 2) {
            return true;
        }
        return false;
    }

    private static boolean hasEquals(String s) {
        if (s.indexOf("=") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns s unchanged when c is absent or at index 0, e.g. ("ab\"", "\"") gives "ab".
     */
    private static String substringBefore(String s, String c) {
        int pos = s.indexOf(c);
        if (pos > 0) {
            return s.substring(0, s.indexOf(c));
        }
        return s;
    }
}
