package app.table;

/**
 * Parameter type of the package constructors of the registries.
 */
final class AccessToken {
    private AccessToken() {
    }
}
