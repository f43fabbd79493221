package lib.text.format.builder;

import android.util.Log;

public class TextBuilder {

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends the end to the builder and logs its text under the tag.
     */
    public static void logBuilder(StringBuilder builder, String end, String tag) {
        builder.append(end);
        Log.d(tag, builder.toString());
    }
}
