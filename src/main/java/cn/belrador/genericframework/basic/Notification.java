/*
 * Carries only the ID string that NotificationCenter matches against observer registrations.
 */
package cn.belrador.genericframework.basic;

public class Notification {

    public String notificationId;      // notification name

    public Notification(){

    }

}
