package androidx.compose.ui.graphics.colorspace;

public final class zjkjkkkz_2 {
    // Appends both parts and returns the text.
    public static String kkzkkkhz(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
