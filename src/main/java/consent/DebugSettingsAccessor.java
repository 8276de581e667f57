package consent;

/**
 * Type of DebugSettings' last constructor parameter; always passed null.
 */
final class DebugSettingsAccessor {
}
