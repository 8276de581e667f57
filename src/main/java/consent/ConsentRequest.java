/*
 * Read-only consent request holding a host id, an under-age flag and optional debug settings, all
 * copied out of a Builder once at construction. Only Builder.build creates it, and it passes a
 * null accessor. An untouched builder yields null host id and debug settings and a false flag.
 */
package consent;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public class ConsentRequest {
  private final DebugSettings debugSettings;
  private final String hostId;
  private final boolean underAgeOfConsent;

  /**
   * Fields are copied here, so later changes to the builder do not reach this request.
   */
  ConsentRequest(Builder builder, ConsentRequestAccessor accessor) {
    this.underAgeOfConsent = Builder.isUnderAgeOfConsent(builder);
    this.hostId = Builder.getHostId(builder);
    this.debugSettings = Builder.getDebugSettings(builder);
  }

  @RecentlyNullable
  public DebugSettings getDebugSettings() {
    return debugSettings;
  }

  @RecentlyNullable
  public final String getHostId() {
    return hostId;
  }

  public boolean isUnderAgeOfConsent() {
    return underAgeOfConsent;
  }

  public static final class Builder {
    private DebugSettings debugSettings;
    private String hostId;

    private boolean underAgeOfConsent;

    /**
     * These static readers let the outer constructor pull private builder fields.
     */
    static DebugSettings getDebugSettings(Builder builder) {
      return builder.debugSettings;
    }

    static String getHostId(Builder builder) {
      return builder.hostId;
    }

    static boolean isUnderAgeOfConsent(Builder builder) {
      return builder.underAgeOfConsent;
    }

    @RecentlyNonNull
    public ConsentRequest build() {
      return new ConsentRequest(this, null);
    }
  }
}
