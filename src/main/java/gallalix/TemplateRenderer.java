/*
 * Scans a template for open and close delimiter pairs, copying the text between them and putting
 * the mapped value in place of each key; the delimiters are fixed per instance.
 */
package gallalix;

import java.util.Map;

/**
 * Fills placeholders such as ${key} with values; unknown keys are left as they are.
 */
public class TemplateRenderer {
    private final String open;
    private final String close;

    public TemplateRenderer(String open, String close) {
        this.open = open;
        this.close = close;
    }

    public String render(String template, Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int start;
        while ((start = template.indexOf(open, pos)) >= 0) {
            // The close is searched only after the open, so for ${a} with open ${ and close } the
            // key is a.
            int end = template.indexOf(close, start + open.length());
            if (end < 0) {
                // An open with no close after it ends the scan, and the rest of the template is
                // copied unchanged.
                break;
            }
            String key = template.substring(start + open.length(), end);
            sb.append(template, pos, start);
            sb.append(values.containsKey(key) ? values.get(key) : template.substring(start, end + close.length()));
            pos = end + close.length();
        }
        return sb.append(template.substring(pos)).toString();
    }
}
