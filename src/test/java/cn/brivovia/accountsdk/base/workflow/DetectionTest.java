package cn.brivovia.accountsdk.base.workflow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The conditions that a work flow's path selection tests a value against. */
public class DetectionTest {

    @Test
    public void notInvertsItsCondition() {
        Detection.Equal<String> equal = new Detection.Equal<>();
        equal.values = new String[] {"a"};
        Detection.Not<String> not = new Detection.Not<>(equal);
        assertFalse(not.matches("a"));
        assertTrue(not.matches("b"));
    }
}
