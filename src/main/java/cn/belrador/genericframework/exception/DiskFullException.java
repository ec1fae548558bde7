/*
 * Checked exception for an operation that failed because storage ran low; the three-argument
 * constructor also records the module being handled.
 */
package cn.belrador.genericframework.exception;

import cn.belrador.genericframework.module.ModuleInfo;

/**
 * 磁盘空间不足时抛出的异常
 */
public class DiskFullException extends Exception {

    /**
     * Set only by the three-argument constructor and null otherwise.
     */
    public ModuleInfo mModuleInfo;

    public DiskFullException(String detailMessage) {
        super(detailMessage);
    }

    public DiskFullException(){
        super();
    }

    public DiskFullException(ModuleInfo moduleInfo, String detailMessage){
        super(detailMessage);
        mModuleInfo = moduleInfo;
    }
}
