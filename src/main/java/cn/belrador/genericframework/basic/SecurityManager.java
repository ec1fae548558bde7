package cn.belrador.genericframework.basic;

/** Security manager forwards security related checks to its ISecurityDelegate */
public class SecurityManager implements ISecurityDelegate {

    private ISecurityDelegate delegate;

    @Override
    public boolean checkPermission(String permissionName) {

        // With no delegate set, every permission check returns false.
        return delegate != null && delegate.checkPermission(permissionName);
    }

    @Override
    public boolean isValid() {
        // Unlike checkPermission, this has no fallback and throws when no delegate is set.
        if (delegate == null) {
            throw new RuntimeException("SecurityManager#isRootedSecurity(), Delegate should not be null");
        }

        return delegate.isValid();
    }

    /**
     * Set security delegate
     * @param delegate
     */
    public void setDelegate(ISecurityDelegate delegate) {
        this.delegate = delegate;
    }
}
