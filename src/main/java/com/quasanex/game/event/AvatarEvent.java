/*
 * Event carrying an enabled flag and an avatar URL in public fields.
 */
package com.quasanex.game.event;

public class AvatarEvent {
    public boolean enabled;
    public String avatarUrl;
    public AvatarEvent(boolean enabled,String avatarUrl){
        this.enabled = enabled;
        this.avatarUrl = avatarUrl;
    }
}
