/*
 * Declares an empty public class with no fields or methods.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

public class ValidatorFactory {
}
