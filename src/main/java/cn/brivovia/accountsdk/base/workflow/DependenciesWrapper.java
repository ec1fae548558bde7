/*
 * Abstract Dependency whose output type is itself; getDependencies returns a new empty list on
 * each call unless a subclass overrides it.
 */
package cn.brivovia.accountsdk.base.workflow;

import java.util.ArrayList;
import java.util.List;

abstract class DependenciesWrapper implements Dependency<DependenciesWrapper> {

    public List<AbstractWork> getDependencies() {
        return new ArrayList<AbstractWork>();
    }
}
