package alnevik.afu.core.hook;

import alnevik.afu.core.version.AfuVersionInfo;

/**
 * Description: Injector
 */
public interface Injector {

    /**
     * inject
     *
     * @param versionInfo versionInfo
     * @return use time
     * @throws Throwable throw
     */
    long inject(AfuVersionInfo versionInfo) throws Throwable;

    /**
     * restore the Instance you hooked
     *
     * @param versionInfo versionInfo
     */
    void restore(AfuVersionInfo versionInfo);

    /**
     * @return get name of injector
     */
    String getName();

}
