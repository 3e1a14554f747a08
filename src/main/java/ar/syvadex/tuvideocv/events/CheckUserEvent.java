/*
 * Carries a single flag fixed at construction; the no-argument constructor sets it to false.
 */
package ar.syvadex.tuvideocv.events;

public class CheckUserEvent {

    private boolean isFromPush;

    public CheckUserEvent() {
        this(false);
    }

    public CheckUserEvent(boolean isFromPush) {
        this.isFromPush = isFromPush;
    }

    public boolean isFromPush() {
        return isFromPush;
    }
}
