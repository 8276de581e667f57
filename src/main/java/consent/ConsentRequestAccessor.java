package consent;

/**
 * Type of ConsentRequest's last constructor parameter; always passed null.
 */
final class ConsentRequestAccessor {
}
