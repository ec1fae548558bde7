package cn.belrador.genericframework.basic;

import cn.belrador.genericframework.config.FrameWorkConfig;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Security manager forwards security related checks to its ISecurityDelegate */
public class SecurityManager implements ISecurityDelegate {

    private ISecurityDelegate delegate;

    /**
     * Paths of the module files the framework itself extracted.
     */
    private final Set<String> registeredFiles = Collections.synchronizedSet(new HashSet<String>());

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

    /**
     * Module files are checked against their signature in release mode.
     */
    public boolean isVerifyEnabled() {
        return FrameWorkConfig.releaseMode;
    }

    public void registerFile(String path) {
        registeredFiles.add(path);
    }
}
