package app.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Constants shared by the app packages. */
public final class AppConstants {
    /**
     * Fixed to UTF-8, so text encoding never follows the device's default charset.
     */
    public static final Charset charset = StandardCharsets.UTF_8;
}
