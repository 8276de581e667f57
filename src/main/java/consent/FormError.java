/*
 * Simple value holding an integer error code and message, both fixed at construction and exposed
 * through getters.
 */
package consent;

import androidx.annotation.RecentlyNonNull;

public class FormError {
    private final int code;
    private final String message;

    public FormError(int code, @RecentlyNonNull String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @RecentlyNonNull
    public String getMessage() {
        return message;
    }
}
