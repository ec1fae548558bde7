/*
 * Public holder of two untyped lists and a label, all empty initially.
 */
package cn.uc.downloadlib.logic;

import java.util.ArrayList;
import java.util.List;

public final class TaskListHolder {
    public List names = new ArrayList();
    public List paths = new ArrayList();
    public String label = "";
}
