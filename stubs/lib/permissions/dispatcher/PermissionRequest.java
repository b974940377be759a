// Stand-in for PermissionsDispatcher (not served here): only the members this app calls.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
