/*
 * Holds a list of conditions, each a test on one value paired with a WorkFlow.JumpWork. Equal
 * compares with values[0] and Not inverts another condition. The numeric conditions compare
 * against bounds from values, converted to the tested value's boxed type: RangeIn excludes both
 * ends, BoundIn includes them, and LessThan and GreaterThan use values[0] only.
 */
package cn.brivovia.accountsdk.base.workflow;

import java.util.ArrayList;
import java.util.List;

public class Detection {
    final List<Condition> conditions = new ArrayList<Condition>();

    abstract static class Condition<T> {
        /**
         * No constructor here sets values or jumpWork; they must be assigned before matches or
         * getJumpWork is used.
         */
        protected T[] values;
        protected WorkFlow.JumpWork jumpWork;

        protected abstract boolean matches(T t);

        public WorkFlow.JumpWork getJumpWork() {
            return jumpWork;
        }
    }

    public static class Equal<T> extends Condition<T> {

        @Override
        protected boolean matches(T t) {
            // A null t gives false, while a null values[0] throws NullPointerException.
            return values[0].equals(t);
        }
    }

    public static class Not<T> extends Condition<T> {
        private Condition<T> condition;

        public Not(Condition<T> condition) {
            this.condition = condition;
        }

        @Override
        protected boolean matches(T t) {
            // Inverts the condition given to the constructor.
            return !condition.matches(t);
        }
    }

    public static class RangeIn<T extends Number & Comparable> extends NumberCondition<T> {
        @Override
        protected boolean matches(T t) {
            // Example: Integer 5 with values {1, 10} gives Integer bounds 1 and 10, and 1 < 5 < 10
            // matches; for 10, RangeIn fails while BoundIn matches.
            Class clazz = t.getClass();
            return t.compareTo(getBound(clazz, 0)) > 0
                    && t.compareTo(getBound(clazz, 1)) < 0;
        }
    }

    public static class BoundIn<T extends Number & Comparable> extends NumberCondition<T> {
        @Override
        protected boolean matches(T t) {
            Class clazz = t.getClass();
            return t.compareTo(getBound(clazz, 0)) >= 0
                    && t.compareTo(getBound(clazz, 1)) <= 0;
        }
    }

    public static class LessThan<T extends Number & Comparable> extends NumberCondition<T> {
        @Override
        protected boolean matches(T t) {
            Class clazz = t.getClass();
            return t.compareTo(getBound(clazz, 0)) < 0;
        }
    }

    public static class GreaterThan<T extends Number & Comparable> extends NumberCondition<T> {
        @Override
        protected boolean matches(T t) {
            Class clazz = t.getClass();
            return t.compareTo(getBound(clazz, 0)) > 0;
        }
    }

    private static abstract class NumberCondition<T extends Number & Comparable> extends Condition<T> {
        protected Object getBound(Class clazz, int i) {
            final Number[] values = (Number[]) this.values;
            final Number value = values[i];
            // Bounds are converted so compareTo compares like types; a Double bound of 2.7 becomes
            // Integer 2 here. Byte and other Number types get null, and a boxed number's
            // compareTo(null) throws NullPointerException.
            if (clazz == Integer.class) {
                return value.intValue();
            } else if (clazz == Long.class) {
                return value.longValue();
            } else if (clazz == Short.class) {
                return value.shortValue();
            } else if (clazz == Float.class) {
                return value.floatValue();
            } else if (clazz == Double.class) {
                return value.doubleValue();
            }
            return null;
        }
    }
}
